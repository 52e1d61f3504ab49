/*
 * Shows one comment in the home-screen list: the author's name, avatar, role label, date, text,
 * reply count, like count and whether the current user has liked it. Tapping the reply area opens
 * a reply dialog for this comment. Tapping the like area sends a like request once the login check
 * passes, and on success updates both the row and the bean. The comment ID and user ID live in
 * fields shared by setData, the click handlers and addSupport.
 */
package com.example.reader.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.reader.R;
import com.example.reader.bean.DiscussBean;
import com.example.reader.bean.WriteComentBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.CommonUtils;
import com.example.reader.utils.PrefUtils;
import com.example.reader.view.MyDialog;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CommentHomeViewHolder extends BaseViewHolder<DiscussBean> {
    private  TextView tv_name;
    private ImageView comment_head;
    private TextView evaluate;
    private TextView time;
    private TextView role;
    private TextView comment;
    private LinearLayout ll_comment;
    private LinearLayout ll_support;
    private  TextView supportCount;
    private  ImageView iv_support;
    private boolean isShowMore = false;
    private String userID, id,resid;//当前登录用户的ID，评论ID，资源ID
    public CommentHomeViewHolder(ViewGroup parent,String resid) {
        super(parent, R.layout.comment_item_home);
        this.resid=resid;
        // userID starts as the stored value, or "" if none is stored, and afterwards is refreshed
        // only by a like tap.
        userID= PrefUtils.getString(getContext(),"userID","");
        tv_name= (TextView)$(R.id.tv_name);
        comment_head= (ImageView)$(R.id.comment_head);
        evaluate = (TextView)$(R.id.evaluate);
        time = (TextView)$(R.id.time);
        role = (TextView)$(R.id.role);
        comment = (TextView)$(R.id.comment);
        ll_comment = (LinearLayout)$(R.id.ll_comment);
        ll_support = (LinearLayout)$(R.id.ll_support);
        supportCount = (TextView)$(R.id.supportCount);
        iv_support = (ImageView)$(R.id.iv_support);
    }

    @Override
    public void setData(final DiscussBean bean) {
        time.setText(bean.getCreateDate());
        tv_name.setText(bean.getUserName());
        evaluate.setText(bean.getContent());//评论内容
        comment.setText(bean.getAnswerCount());//回复数量
        String supportcount = bean.getSupportCount();//点赞数量
        // An empty like count is shown as "0", which keeps the text parseable when addSupport
        // later adds one to it.
        if(supportcount.length()>0){
            supportCount.setText(supportcount);
        }else{
            supportCount.setText("0");
        }
        // The role string must parse as an integer. 0 and 1 get their own labels, and any other
        // value, such as 2 or -1, is labelled as an institution.
        int userRole = Integer.parseInt(bean.getUserRole());//角色
        if(userRole == 0){//普通用户
            role.setText("普通用户");
        }else if(userRole==1){//作者
            role.setText("作者专家");
        }else{
            role.setText("机构");//机构
        }
        //当前用户是否点过赞，如果点过换成实心，没有点过默认的
        // The filled icon marks a comment this user has already liked.
        if(bean.getAddSupport()){
            iv_support.setImageResource(R.drawable.img6);
        }else{
            iv_support.setImageResource(R.drawable.x2);
        }
        ImageLoader.getInstance().displayImage(Global.BaseUrl+bean.getLogoPath(), comment_head, ImageLoaderOptions.round);
        // Stored in a field so the reply handler and addSupport send this comment's ID; each bind
        // overwrites it with the comment now shown.
        id = bean.getID();//评论ID
        final String commentUserId = bean.getUserId();//回复者的ID
        //点击回复
        ll_comment.setOnClickListener(new View.OnClickListener() {
            // The reply dialog gets userID as it was last read, either at construction or on a
            // like tap; it is not reread here.
            @Override
            public void onClick(View view) {
                //评论(1)
                MyDialog.commentDialog(1, getContext(), userID, resid, 0, id,commentUserId);
            }
        });
        //点赞
        ll_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like is sent only when needsLogin returns false. userID is reread first, so
                // an account that logged in after this holder was built is the one used.
                boolean needsLogin= CommonUtils.needsLogin(getContext());
                if(!needsLogin){
                    userID=PrefUtils.getString(getContext(),"userID","");
                    addSupport(bean);
                }
            }
        });
    }

    /**
     * 点赞
     */

    private void addSupport(final DiscussBean bean) {
        // Sends a GET to the comment endpoint with action praisecomment, the comment ID and the
        // user ID. Inside the callback, the int id parameter shadows the comment-ID field and is
        // not used.
        OkHttpUtils.get()
                .url(Global.CommentUrl)
                .addParams("action","praisecomment")
                .addParams("commentid",id)
                .addParams("userid",userID)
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
                            // A body that Gson cannot parse ends the callback with no message to
                            // the user.
                            return;
                        }
                        // Besides status "1", status "2" means the user had already liked this
                        // comment. Any other status, or a false flag, gives no feedback.
                        if (writeComentBean != null && writeComentBean.getFlag()){
                            //status为1时表示点赞成功
                            if ("1".equals(writeComentBean.getStatus())){
                                // The new count is the displayed text plus one, so "4" becomes 5.
                                // The count and the liked flag are written back to the bean, so a
                                // later setData with the same bean shows the filled icon and the
                                // new count.
                                int num= Integer.parseInt(supportCount.getText().toString())+1;
                                supportCount.setText(""+num);
                                iv_support.setImageResource(R.drawable.img6);
                                bean.setSupportCount(""+num);
                                bean.setAddSupport(true);
                            }else if ("2".equals(writeComentBean.getStatus())){
                                Toast.makeText(getContext(), "您已经点赞过了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
