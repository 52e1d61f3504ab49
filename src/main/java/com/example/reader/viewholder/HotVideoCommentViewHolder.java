/*
 * Binds one hot video comment into a row and wires its three click handlers. The row shows the
 * author name, date, text, the value from getRenum, the like count, a role label, an avatar and a
 * stack of replies. Tapping the text switches it between two lines and no limit. Tapping the
 * comment area opens a reply dialog, and tapping the like area sends a praise request whose
 * response updates both the row and the bound bean. The id and userID fields are shared state:
 * setData writes id on every bind, and the handlers read it only when clicked.
 */
package com.example.reader.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.reader.R;
import com.example.reader.bean.VideoHotCommentBean;
import com.example.reader.bean.WriteComentBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.CommonUtils;
import com.example.reader.utils.DensityUtils;
import com.example.reader.utils.PrefUtils;
import com.example.reader.view.MyDialog;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class HotVideoCommentViewHolder extends BaseViewHolder<VideoHotCommentBean.ResultBean> {
    /**
     * True while the comment text is expanded; the click handler on evaluate flips it together
     * with the line limit.
     */
    private boolean isShowMore=false;
    /**
     * Field initializers run after the super constructor has inflated the layout, so $() can look
     * up views here.
     */
    private TextView tv_name=$(R.id.tv_name);
    private ImageView comment_head=$(R.id.comment_head);
    private TextView evaluate=$(R.id.evaluate);
    private TextView time=$(R.id.time);
    private final TextView role =$(R.id.role);
    private final TextView comment =$(R.id.comment);
    private final TextView supportCount =$(R.id.supportCount);
    private LinearLayout ll_contain=$(R.id.ll_contain);
    private LinearLayout ll_comment=$(R.id.ll_comment);
    private LinearLayout ll_support;
    private ImageView iv_support;
    /**
     * Comment id of the item bound last; the reply dialog and the praise request read it at click
     * time, not at bind time.
     */
    private String id;
    /**
     * Resource id given to the constructor and passed on to the reply dialog.
     */
    private String resid;
    /**
     * Read once when the holder is built. The reply and like handlers read it again so a login made
     * after binding is used.
     */
    private String userID= PrefUtils.getString(getContext(),"userID","");
    public HotVideoCommentViewHolder(ViewGroup parent,String resid) {
        super(parent, R.layout.hotcomment_item);
        this.resid=resid;
        ll_support = $(R.id.ll_support);
        iv_support = $(R.id.iv_support);
    }

    @Override
    public void setData(final VideoHotCommentBean.ResultBean bn) {
        time.setText(bn.getCreatDate());
        tv_name.setText(bn.getUserName());
        evaluate.setText(bn.getCountent());
        comment.setText(bn.getRenum());
        String supportcount = bn.getSupportcount();
        // An empty count string shows "0", which the praise handler later parses and increments.
        if(supportcount.length()>0){
            supportCount.setText(supportcount);
        }else {
            supportCount.setText("0");
        }
        // 0 and 1 pick the first two labels; any other number falls through to the third.
        int userRole = Integer.parseInt(bn.getUserRole());
        if(userRole==0){
            role.setText("普通用户");
        }else if(userRole==1){
            role.setText("作者专家");
        }else {
            role.setText("机构");
        }
        id = bn.getId();
        final String commentUserId = bn.getUid();
        // The liked flag picks the filled or plain icon; the praise handler sets the flag to true,
        // so a later rebind keeps the liked icon.
        if(bn.getAddSupport()){
            iv_support.setImageResource(R.drawable.img6);
        }else{
            iv_support.setImageResource(R.drawable.x2);
        }
        // The avatar URL is the base URL plus the item's logo path, drawn with the round display
        // options.
        ImageLoader.getInstance().displayImage(Global.BaseUrl+bn.getLogoPath(),comment_head, ImageLoaderOptions.round);
        List<VideoHotCommentBean.ResultBean.AnswerBean> answer = bn.getAnswer();
        // The holder is reused across items, so the old reply views must be cleared or they would
        // pile up under the next comment.
        ll_contain.removeAllViews();
        if(answer!=null&&answer.size()>0){
            // Replies after the first get a 10dp top gap.
            LinearLayout.LayoutParams lp_all = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are 80 left, 10 top and 20 right; this one LayoutParams object is shared by
            // every reply after the first.
            lp_all.setMargins(DensityUtils.dip2px(getContext(),80),DensityUtils.dip2px(getContext(),10),DensityUtils.dip2px(getContext(),20),0);
            for (int i = 0; i < answer.size(); i++) {
                TextView tv = new TextView(getContext());
                tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
                tv.setPadding(DensityUtils.dip2px(getContext(),10),DensityUtils.dip2px(getContext(),15),DensityUtils.dip2px(getContext(),15),DensityUtils.dip2px(getContext(),10));
                // Each reply shows as the user name, a full-width colon, then its content.
                tv.setText(answer.get(i).getUserName()+"："+answer.get(i).getCountent());
                // Only the first reply gets its own params, with a zero top margin; its left and
                // right margins match lp_all.
                if(i==0){
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtils.dip2px(getContext(),80),0,DensityUtils.dip2px(getContext(),20),0);
                    tv.setLayoutParams(lp);
                }else{
                    tv.setLayoutParams(lp_all);
                }
                ll_contain.addView(tv);
            }
        }
        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanded text goes back to two lines and collapsed text gets no line limit;
                // requestLayout makes the row measure its height again.
                if (isShowMore) {
                    evaluate.setMaxLines(2);
                    evaluate.requestLayout();
                    isShowMore = false;
                } else {
                    evaluate.setMaxLines(Integer.MAX_VALUE);
                    evaluate.requestLayout();
                    isShowMore = true;
                }
            }
        });
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the id of the latest bind and the author uid captured for this item. The user
                // id is read again so a login made after binding is used.
                userID= PrefUtils.getString(getContext(),"userID","");
                MyDialog.commentDialog(2,getContext(),userID,resid,0,id,commentUserId);
            }
        });
        ll_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When needsLogin returns true, the click stops here and no request is sent.
                if (CommonUtils.needsLogin(getContext())){
                    return;
                }
                userID= PrefUtils.getString(getContext(),"userID","");
                // Passes the bean so that a successful praise can write the new count and liked
                // flag back to it.
                addSupport(bn);
            }
        });
    }

    /**
     * 点赞
     */
    private void addSupport(final VideoHotCommentBean.ResultBean bn) {
        // GET to the comment URL with action praisecomment, the id field as the comment id and the
        // freshly read userID; the outcome arrives through the callback below.
        OkHttpUtils.get().url(Global.CommentUrl).addParams("action","praisecomment").addParams("commentid", id).addParams("userid", userID).build().execute(new StringCallback() {

            private WriteComentBean writeComentBean;

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; the count and icon stay as they were.
                Toast.makeText(getContext(), "网络错误，操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                final Gson gson = new Gson();
                try{
                    // A response that Gson cannot parse is dropped without any message.
                    writeComentBean = gson.fromJson(response, WriteComentBean.class);
                }catch (Exception e){
                    return;
                }
                if(writeComentBean!=null&&writeComentBean.getFlag()){
                    // Status "1" reads the shown count back and adds one, so "12" becomes "13",
                    // then updates the icon and the bean to match. Status "2" shows the
                    // already-liked toast. Any other status, or a false flag, changes nothing.
                    if("1".equals(writeComentBean.getStatus())){
                        int num = Integer.parseInt(supportCount.getText().toString())+1;
                        supportCount.setText(num+"");
                        iv_support.setImageResource(R.drawable.img6);
                        bn.setSupportcount(num+"");
                        bn.setAddSupport(true);
                    }else if("2".equals(writeComentBean.getStatus())){
                        Toast.makeText(getContext(), "您已经点赞过了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
