/*
 * Binds one comment from the video play data into a list row and wires its reply and praise
 * actions. setData fills the text views, role label, praise icon and round avatar, then stores the
 * comment's ids in fields. The two click listeners read those fields when clicked: the reply area
 * opens a comment dialog, and the praise area, once past the login check, calls addSupport.
 * addSupport sends a GET praise request and, on a success status, raises the shown count and
 * writes the new count and praised flag back into the bean.
 */
package com.example.reader.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.reader.R;
import com.example.reader.bean.VideoPlayBean;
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

/**
 * The holder is reused across rows, so every per-row value it keeps is overwritten on each setData
 * call.
 */
public class VideoCommentViewHolder extends BaseViewHolder<VideoPlayBean.CommentBean> {
    private TextView tv_name;
    private ImageView comment_head;
    private TextView evaluate;
    private TextView time;
    private final TextView role;
    private final TextView comment;
    private LinearLayout ll_comment;
    private final TextView supportCount;
    private LinearLayout ll_support;
    private ImageView iv_support;
    private String id;
    private String commentId;
    /**
     * This is read once, when the holder is created. The reply and praise clicks read it again, so
     * a login after creation is picked up.
     */
    private String userID = PrefUtils.getString(getContext(), "userID", "");
    private boolean isShowMore = false;
    private String resid;

    public VideoCommentViewHolder(ViewGroup parent, String resid) {
        super(parent, R.layout.comment_item);
        this.resid=resid;
        tv_name = $(R.id.tv_name);
        comment_head = $(R.id.comment_head);
        evaluate = $(R.id.evaluate);
        time = $(R.id.time);
        role = $(R.id.role);
        comment = $(R.id.comment);
        ll_comment = $(R.id.ll_comment);
        supportCount = $(R.id.supportCount);
        ll_support = $(R.id.ll_support);
        iv_support = $(R.id.iv_support);
    }

    @Override
    public void setData(final VideoPlayBean.CommentBean bean) {
        time.setText(bean.getCreatDate());
        tv_name.setText(bean.getUserName());
        evaluate.setText(bean.getCountent());
        comment.setText(bean.getRenum());
        String supportcount = bean.getSupportcount();
        // An empty count string is shown as "0", so the praise handler can always parse the text
        // as a number.
        if (supportcount.length() > 0) {
            supportCount.setText(supportcount);
        } else {
            supportCount.setText("0");
        }
        // A role of 0 gives the ordinary-user label and 1 the author/expert label. Any other
        // number, such as 2, falls through to the institution label.
        int userRole = Integer.parseInt(bean.getUserRole());
        if (userRole == 0) {
            role.setText("普通用户");
        } else if (userRole == 1) {
            role.setText("作者专家");
        } else {
            role.setText("机构");
        }
        // The filled icon marks a comment this user has already praised, and it is kept in step
        // with the bean's flag.
        if (bean.getAddSupport()) {
            iv_support.setImageResource(R.drawable.img6);
        } else {
            iv_support.setImageResource(R.drawable.x2);
        }
        ImageLoader.getInstance().displayImage(Global.BaseUrl + bean.getLogoPath(), comment_head, ImageLoaderOptions.round);
        // These are fields rather than locals because the listeners and addSupport read them at
        // click time. On a reused holder, they then refer to the row bound most recently.
        id = bean.getID();
        commentId = bean.getCommentid();
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userID = PrefUtils.getString(getContext(), "userID", "");
                MyDialog.commentDialog(2, getContext(), userID, resid, 0, id, commentId);
            }
        });
        ll_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The praise request only goes out when no login is needed. The user id is re-read
                // right before it so the request carries the current id.
                if (!CommonUtils.needsLogin(getContext())) {
                    userID = PrefUtils.getString(getContext(), "userID", "");
                    addSupport(bean);
                }
            }
        });
    }

    /**
     * Sends action praisecomment with the comment's ID field and the user id, and passes the bean
     * so a success can be saved back into it.
     */
    private void addSupport(final VideoPlayBean.CommentBean bean) {
        OkHttpUtils.get()
                .url(Global.CommentUrl)
                .addParams("action", "praisecomment")
                .addParams("commentid", id)
                .addParams("userid", userID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getContext(), "网络错误，操作失败", Toast.LENGTH_SHORT).show();
                    }

                    private WriteComentBean writeComentBean;

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // A response that is not valid JSON for this bean ends the callback
                        // without a message or any change.
                        try {
                            writeComentBean = gson.fromJson(response, WriteComentBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (writeComentBean != null && writeComentBean.getFlag()) {
                            if ("1".equals(writeComentBean.getStatus())) {
                                // The new count comes from the shown text, not the bean. For
                                // example, "5" becomes 6, and the bean is set to "6" and marked
                                // praised so a later rebind shows the same.
                                int i = Integer.parseInt(supportCount.getText().toString());
                                i++;
                                supportCount.setText("" + i);
                                iv_support.setImageResource(R.drawable.img6);
                                bean.setSupportcount("" + i);
                                bean.setAddSupport(true);
                            } else if ("2".equals(writeComentBean.getStatus())) {
                                Toast.makeText(getContext(), "您已经点赞过了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
