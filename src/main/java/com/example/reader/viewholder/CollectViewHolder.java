/*
 * Shows one favorite in the user's collection list and handles its two actions. Tapping the row
 * opens the item's details for a result, and tapping the delete area asks the server to remove the
 * favorite. setData stores the item's ID in a field, and the click handlers and the delete request
 * read that field when they run. The user ID is read from preferences once, when the holder is
 * built. A successful delete removes the row through the adapter passed in at construction.
 */
package com.example.reader.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.activity.personcenter.MyFavoriteActivity;
import com.example.reader.adapter.CollectAdapter;
import com.example.reader.bean.CollectBean;
import com.example.reader.bean.WriteComentBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.PrefUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的收藏页面 ViewHolder
 */
public class CollectViewHolder extends BaseViewHolder<CollectBean.ResultBean> {
    private LinearLayout ll_delete= (LinearLayout)$(R.id.ll_delete);
    private RelativeLayout rl_contain= (RelativeLayout)$(R.id.rl_contain);
    private TextView name = (TextView) $(R.id.my_feedback_item_name_text);
    private  TextView brief = (TextView) $(R.id.my_feedback_item_brief_text);;
    private TextView tvAuthor = (TextView) $(R.id.tv_author);
    private ImageView icon = (ImageView) $(R.id.my_feedback_item_img);
    private CollectAdapter collectAdapter;
    private String userID,activityid;
    private Intent intent;
    public CollectViewHolder(ViewGroup parent,CollectAdapter adapter) {
        super(parent,R.layout.item_list);
        this.collectAdapter = adapter;
        // The user ID is read only here, once per holder, and is "" when no user ID is stored.
        userID= PrefUtils.getString(getContext(),"userID","");
    }

    @Override
    public void setData(CollectBean.ResultBean bean) {
        name.setText(bean.getName());
        // Every newline is removed so the introduction reads as one run of text; for example,
        // "a\nb" shows as "ab".
        String s = bean.getIntroduction().replaceAll("\n", "");
        brief.setText(s);
        ImageLoader.getInstance().displayImage(Global.BaseUrl+bean.getCoverPic(), icon, ImageLoaderOptions.options);
        // Kept in a field because the click handlers and deleteCollectData read it at click time,
        // so they always use the most recently bound item.
        activityid = bean.getID();
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCollectData();
            }
        });
        rl_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be a MyFavoriteActivity for the cast below. The row's adapter
                // position is passed as the request code, so the activity's result callback can
                // tell which row was opened.
                intent = new Intent(getContext(),
                        ActiveDetailsActivity.class);
                intent.putExtra("ID", activityid);
                ((MyFavoriteActivity)getContext()).startActivityForResult(intent,getAdapterPosition());
            }
        });
    }
    //取消收藏活动
    private void deleteCollectData() {
        // Sends a GET with action delcollect plus the user and item IDs. The callback below runs
        // once the request finishes or fails.
        OkHttpUtils.get()
                .url(Global.MySelf)
                .addParams("action","delcollect")
                .addParams("userid", userID)
                .addParams("activityid", activityid)
                .build()
                .execute(new StringCallback(){
                    private WriteComentBean writeComentBean;
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getContext(), "网络错误，操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson=new Gson();
                        try {
                            writeComentBean=gson.fromJson(response,WriteComentBean.class);
                        }catch (Exception e){
                            // A response that cannot be parsed as WriteComentBean ends the
                            // callback without any message to the user.
                            return;
                        }
                        // Only a true flag together with status "1" counts as deleted. Every other
                        // parsed response, including a null result, shows the failure toast.
                        if (writeComentBean != null && writeComentBean.getFlag()){
                            //status为1时表示删除活动成功
                            if ("1".equals(writeComentBean.getStatus())){
                                Toast.makeText(getContext(), "删除活动成功", Toast.LENGTH_SHORT).show();
                                // The position is read when the response arrives, so it is where
                                // this holder sits at that moment, not when delete was tapped.
                                collectAdapter.remove(getAdapterPosition());//删除成功刷新
                            }else {
                                Toast.makeText(getContext(), "删除活动失败", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getContext(), "删除活动失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
