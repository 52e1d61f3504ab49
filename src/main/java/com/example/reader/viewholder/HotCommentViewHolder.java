/*
 * Shows one hot comment with its replies and wires the expand, reply and like actions. setData
 * fills the texts, maps the numeric role to a label and picks the like icon. It then rebuilds the
 * reply list by adding one TextView per reply into ll_contain, and stores the comment id in a
 * field. Tapping the text toggles between two lines and no limit. Tapping reply opens
 * MyDialog.commentDialog. Tapping like sends a praisecomment request through addSupport unless
 * CommonUtils.needsLogin returns true. On success, addSupport raises the shown count and writes
 * the change back into the bean.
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
import com.example.reader.bean.HotCommentBean;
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

/**
 *  热门评论
 */
public class HotCommentViewHolder extends BaseViewHolder<HotCommentBean.ResultBean> {

    /**
     * Expanded state of the evaluate text for this holder; setData never changes it, only the
     * click handler does.
     */
    private boolean isShowMore = false;

    private TextView tv_name;

    private final ImageView comment_head;

    private final TextView evaluate;

    private final TextView time;

    private final TextView role;

    private final TextView comment;

    private final TextView supportCount;

    private final ImageView iv_support;

    private final LinearLayout ll_contain;

    /**
     * Set in setData and read by addSupport as the commentid parameter, so a like always targets
     * the most recently bound comment.
     */
    private String id;

    private LinearLayout ll_comment;

    private LinearLayout ll_support;

    /**
     * Reloaded from preferences just before each reply or like action, so a login made after
     * binding is picked up.
     */
    private String userID;

    /**
     * The resource id given at construction and passed on to the comment dialog.
     */
    private String resid;

    public HotCommentViewHolder(ViewGroup parent,String resid) {
        super(parent, R.layout.hotcomment_item);

        tv_name = (TextView) $(R.id.tv_name);

        comment_head = (ImageView) $(R.id.comment_head);

        evaluate = (TextView) $(R.id.evaluate);

        time = (TextView) $(R.id.time);

        role = (TextView) $(R.id.role);

        comment = (TextView) $(R.id.comment);

        supportCount = (TextView) $(R.id.supportCount);

        iv_support = (ImageView) $(R.id.iv_support);

        ll_contain = (LinearLayout) $(R.id.ll_contain);

        ll_comment = (LinearLayout) $(R.id.ll_comment);

        ll_support = (LinearLayout) $(R.id.ll_support);

        userID = PrefUtils.getString(getContext(), "userID", "");

        this.resid = resid;
    }

    @Override
    public void setData(final HotCommentBean.ResultBean bean) {

        time.setText(bean.getCreateDate());

        tv_name.setText(bean.getUserName());

        evaluate.setText(bean.getContent());

        comment.setText(bean.getAnswerCount());

        String supportcount = bean.getSupportCount();

        id = bean.getID();

        // Integer.parseInt throws on a non-numeric role; 0 maps to the ordinary-user label, 1 to
        // the author-expert label, and any other number to the organisation label.
        int userRole = Integer.parseInt(bean.getUserRole());

        if (userRole == 0 ) {
            role.setText("普通用户");

        } else if (userRole == 1 ) {

            role.setText("作者专家");
        } else {

            role.setText("机构");
        }

        // This final local shadows the id field so the reply listener can capture the value of
        // this bind.
        final String id = bean.getID();

        final String commentUserId = bean.getUserId();

        // getAddSupport true shows the filled icon img6, the same one addSupport sets after a
        // successful like; false shows x2.
        if (bean.getAddSupport()) {
            iv_support.setImageResource(R.drawable.img6);
        } else {
            iv_support.setImageResource(R.drawable.x2);
        }

        // An empty count is shown as "0", which keeps the later Integer.parseInt in addSupport
        // working on the TextView text.
        if (supportcount.length() > 0) {
            supportCount.setText(supportcount);
        } else {
            supportCount.setText("0");
        }

        ImageLoader.getInstance().displayImage(Global.BaseUrl + bean.getLogoPath(), comment_head, ImageLoaderOptions.round);

        List<HotCommentBean.ResultBean.ComBean> com = bean.getCom();

        // The holder is reused across rows, so replies added for an earlier comment are cleared
        // before this comment's replies are added.
        ll_contain.removeAllViews();

        if (com != null && com.size() > 0) {

            // Shared by every reply after the first: full width, with 80dp left, 10dp top and 20dp
            // right margins, converted to pixels.
            LinearLayout.LayoutParams parame = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            parame.setMargins(DensityUtils.dip2px(getContext(), 80), DensityUtils.dip2px(getContext(), 10),
                    DensityUtils.dip2px(getContext(), 20), 0);
            for (int i = 0; i < com.size(); i++) {

                TextView text = new TextView(getContext());

                text.setBackgroundColor(Color.parseColor("#F2F2F2"));

                // Padding is 10dp left, 15dp top, 15dp right and 10dp bottom, each converted by
                // DensityUtils.dip2px.
                text.setPadding(DensityUtils.dip2px(getContext(), 10), DensityUtils.dip2px(getContext(), 15), DensityUtils.dip2px(getContext(), 15), DensityUtils.dip2px(getContext(), 10));
                // Each reply is shown as the user name, a full-width colon, then the content.
                text.setText(com.get(i).getUserName() + "：" + com.get(i).getContent());

                // The first reply gets its own params with the same side margins but no top
                // margin, so only later replies are spaced apart by 10dp.
                if (i == 0) {
                    LinearLayout.LayoutParams parame1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    parame1.setMargins(DensityUtils.dip2px(getContext(), 80), 0,
                            DensityUtils.dip2px(getContext(), 20), 0);
                    text.setLayoutParams(parame1);
                } else {
                    text.setLayoutParams(parame);
                }

                ll_contain.addView(text);

            }
        }

        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips between a two-line limit and Integer.MAX_VALUE, which means no
                // limit.
                if (isShowMore) {

                    evaluate.setMaxLines(2);

                    // requestLayout makes the new maximum line count apply to the view's measured
                    // height.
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
            public void onClick(View view) {
                userID = PrefUtils.getString(getContext(), "userID", "");
                // Passes the resource id, the comment id and the commenter's user id captured in
                // this bind, together with the freshly read user id.
                MyDialog.commentDialog(1, getContext(), userID, resid, 0, id, commentUserId);
            }
        });

        ll_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When needsLogin returns true, the tap does nothing further here.
                if (!CommonUtils.needsLogin(getContext())) {
                    userID = PrefUtils.getString(getContext(), "userID", "");
                    addSupport(bean);
                }
            }
        });
    }

    private void addSupport(final HotCommentBean.ResultBean bean) {
        // Uses the id field for commentid and the user id reloaded by the click handler.
        OkHttpUtils.get().url(Global.CommentUrl)
                .addParams("action", "praisecomment")
                .addParams("commentid", id)
                .addParams("userid", userID)
                .build()
                .execute(new StringCallback() {

                    private WriteComentBean writeComentBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the count, icon and bean stay unchanged.
                        Toast.makeText(getContext(), "网络错误，操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();

                        try {
                            writeComentBean = gson.fromJson(response, WriteComentBean.class);

                        } catch (Exception e) {
                            // A response Gson cannot parse is dropped silently.
                            return;
                        }

                        // An empty body parses to null and is ignored like an unparseable one.
                        if (writeComentBean != null && writeComentBean.getFlag()) {
                            String status = writeComentBean.getStatus();
                            if ("1".equals(status)) {
                                // The new count is read back from the TextView and incremented, so
                                // a shown "12" becomes 13.
                                int num = Integer.parseInt(supportCount.getText().toString()) + 1;

                                supportCount.setText(num + "");

                                iv_support.setImageResource(R.drawable.img6);

                                // The bean is updated too, so rebinding this comment shows the new
                                // count and the filled icon.
                                bean.setSupportCount(num + "");

                                bean.setAddSupport(true);
                            } else if ("2".equals(status)) {
                                // Status "2" only shows a toast, and any other status or a false
                                // flag does nothing.
                                Toast.makeText(getContext(), "您已经点赞过了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
