/*
 * Shows one row of the user's followed-author list and lets the user unfollow that author or open
 * the author's page. setData fills the texts and two images, stores the author id in a field, and
 * attaches two click handlers that both read that field. The delete handler sends a delfollow GET
 * request. When the reply succeeds, the bound bean is removed from the FollowAdapter that was
 * passed in. The row handler starts AuthorDetailsActivity through the hosting MyWatchlistActivity,
 * so setData must run before either click can work.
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
import com.example.reader.activity.AuthorDetailsActivity;
import com.example.reader.activity.personcenter.MyWatchlistActivity;
import com.example.reader.adapter.FollowAdapter;
import com.example.reader.bean.FollowBean;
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
 *  我的关注
 */
public class FollowViewHolder extends BaseViewHolder<FollowBean.ResultBean> {

    private Intent intent;

    /**
     * Read once in the constructor from preferences under "userID", with an empty-string default,
     * and never reloaded in this class.
     */
    private String userID;

    /**
     * The adapter that owns this row, used both to look up the author id at bind time and to
     * remove the item after a successful unfollow.
     */
    private FollowAdapter followAdapter;

    /**
     * Overwritten on every setData and shared by the delete request and the row click, so both act
     * on the author of the latest bind.
     */
    private String authorid;
    private LinearLayout ll_delete;

    private final RelativeLayout rl_contain;

    private final TextView name;

    private final TextView author;

    private final TextView brief;

    private final ImageView icon;

    private final ImageView levelImg;

    public FollowViewHolder(ViewGroup parent, FollowAdapter adapter) {
        super(parent, R.layout.activity_my_watchlist_item);

        ll_delete = (LinearLayout) $(R.id.ll_delete);

        rl_contain = (RelativeLayout) $(R.id.rl_contain);

        name = (TextView) $(R.id.my_watchlist_item_name_text);

        author = (TextView) $(R.id.my_watchlist_item_author_text);

        brief = (TextView) $(R.id.my_watchlist_item_brief_text);

        icon = (ImageView) $(R.id.my_watchlist_item_img);

        levelImg = (ImageView) $(R.id.my_watchlist_item_level_img);

        this.followAdapter = adapter;

        // Because this is read only here, each holder keeps the user id that was stored when the
        // holder was created.
        userID = PrefUtils.getString(getContext(), "userID", "");


    }

    @Override
    public void setData(final FollowBean.ResultBean followBean) {

        author.setText(followBean.getUserTitle());

        name.setText(followBean.getUserName());

        brief.setText(followBean.getIntrduct());

        // Image paths from the bean are relative and are joined onto Global.BaseUrl; the grade
        // value is loaded the same way, as an image path.
        ImageLoader.getInstance().displayImage(Global.BaseUrl + followBean.getLogoPath(), icon, ImageLoaderOptions.options);

        ImageLoader.getInstance().displayImage(Global.BaseUrl + followBean.getGrade(), levelImg, ImageLoaderOptions.options);

        // Taken from the adapter's item at this holder's current position rather than from
        // followBean, so it depends on that position being valid during binding.
        authorid = followAdapter.getItem(getAdapterPosition()).getID();

        // A new listener replaces the old one on each bind and captures this bind's followBean,
        // which the reply handler later compares by reference.
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deleteFollowData(followBean);

            }
        });

        rl_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(getContext(), AuthorDetailsActivity.class);

                // The adapter position is used as the request code, and the cast below requires
                // the holder's context to be a MyWatchlistActivity.
                intent.putExtra("authorid", authorid);

                ((MyWatchlistActivity) getContext()).startActivityForResult(intent, getAdapterPosition());
            }
        });
    }

    /**
     * Sends the unfollow request. The row of followBean is removed only when flag is true and
     * status is "1".
     */
    private void deleteFollowData(final FollowBean.ResultBean followBean) {
        // The request sends the authorid field, not followBean.getID(), together with the
        // preference user id.
        OkHttpUtils.get().url(Global.MySelf)
                .addParams("action", "delfollow")
                .addParams("userid", userID)
                .addParams("authorid", authorid)
                .build()
                .execute(new StringCallback() {

                    private WriteComentBean writeComentBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast and leaves the list unchanged.
                        Toast.makeText(getContext(), "网络错误，操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();

                        try {
                            writeComentBean = gson.fromJson(response, WriteComentBean.class);

                        } catch (Exception e) {
                            // A body that Gson cannot parse is dropped with no message to the
                            // user.
                            return;
                        }
                        if (writeComentBean != null && writeComentBean.getFlag()) {
                            String status = writeComentBean.getStatus();
                            if ("1".equals(status)) {
                                Toast.makeText(getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();

                                // The item's row is looked up when the reply arrives, as the list
                                // may have changed or this holder been rebound since the tap.
                                for (int i = 0; i < followAdapter.getCount(); i++) {
                                    // The match is by object identity, so only the exact bean
                                    // captured at bind time is removed; if it is no longer in the
                                    // adapter, nothing changes.
                                    if (followAdapter.getItem(i) == followBean) {
                                        followAdapter.remove(i);
                                        break;
                                    }
                                }

                            }
                        }
                    }
                });
    }
}
