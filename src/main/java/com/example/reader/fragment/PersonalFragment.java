/*
 * Shows the stored login state and opens the person-centre screens, reading userID, userName and
 * userPic from PrefUtils. showUser draws the header and remembers which userID it drew. onResume
 * compares that id with the stored value and redraws when they differ or when isReFresh is "true";
 * the EventBus handler redraws on demand. Rows other than the header, messages and settings check
 * CommonUtils.needsLogin first, and the profile screen's result updates the name and avatar in
 * place.
 */
package com.example.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.activity.login.LoginActivity;
import com.example.reader.activity.personcenter.MyActionActivity;
import com.example.reader.activity.personcenter.MyFavoriteActivity;
import com.example.reader.activity.personcenter.MyFeedbackActivity;
import com.example.reader.activity.personcenter.MyFirstReadActivity;
import com.example.reader.activity.personcenter.MyImformationActivity;
import com.example.reader.activity.personcenter.MyIntegralLevleActivity;
import com.example.reader.activity.personcenter.MyMessageActivity;
import com.example.reader.activity.personcenter.MyWatchlistActivity;
import com.example.reader.activity.personcenter.PersonInfomationActivity;
import com.example.reader.activity.personcenter.RecentlyBrowseActivity;
import com.example.reader.activity.personcenter.SettingsActivity;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.CommonUtils;
import com.example.reader.utils.FirstEvent;
import com.example.reader.utils.PrefUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 我的: the stored login (avatar and name, or a prompt that opens the login screen) and one row
 * for each person-centre screen. It shows the stored state again after a login and after the
 * FirstEvent that SettingsActivity posts at logout.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tags the profile screen's launch so onActivityResult handles only that screen's reply.
     */
    private static final int REQUEST_CODE_INFOMATION = 100;
    /**
     * A stored userID equal to this counts as not logged in, the same as an empty one.
     */
    private static final String NO_USER = "00000000-0000-0000-0000-000000000000";
    private ImageView iv_head;
    private TextView tv_name;
    /**
     * The userID that showUser last drew; onResume compares the stored value against it.
     */
    private String shownUserID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach onEvent for the whole
        // life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_personal, null);
        iv_head = view.findViewById(R.id.iv_personal_head);
        tv_name = view.findViewById(R.id.tv_personal_name);
        int[] ids = {R.id.ll_personal_head, R.id.personal_infomation_view, R.id.personal_imformation_view,
                R.id.personal_message_view, R.id.personal_action_view, R.id.personal_first_read_view,
                R.id.personal_favorite_view, R.id.personal_watchlist_view, R.id.personal_recently_view,
                R.id.personal_integral_view, R.id.personal_feedback_view, R.id.personal_settings_view};
        // Every row uses this fragment as its listener and onClick tells the rows apart by id. A
        // new row needs its id here and a case in onClick or loginScreen.
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void initData() {
        // showUser uses the views that initView found, so it needs initView to have run.
        showUser();
    }

    /**
     * Back from another screen: LoginActivity sets isReFresh after a login, and opening it logs
     * the user out, which changes the stored userID.
     */
    @Override
    public void onResume() {
        super.onResume();
        // If the header last drew id A and the stored id is now B, the header redraws even when
        // isReFresh is not "true". When neither has changed, nothing is redrawn.
        if ("true".equals(PrefUtils.getString(mActivity, "isReFresh", "")) || !PrefUtils.getString(mActivity, "userID", "").equals(shownUserID)) {
            // Reset before drawing so that one set flag causes only one redraw.
            PrefUtils.setString(mActivity, "isReFresh", "false");
            showUser();
        }
    }

    /** 注销后刷新 */
    public void onEvent(FirstEvent event) {
        // Redraws from PrefUtils, so the header shows whatever the poster stored there before it
        // posted.
        showUser();
    }

    @Override
    public void onDestroy() {
        // Balances the register in onCreate; without it the bus would keep delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean loggedIn() {
        String userID = PrefUtils.getString(mActivity, "userID", "");
        // An empty string means no id is stored, and both that and NO_USER give false.
        return userID.length() > 0 && !NO_USER.equals(userID);
    }

    private void showUser() {
        // Stored before the check so onResume sees the value this draw used, whether logged in or
        // not.
        shownUserID = PrefUtils.getString(mActivity, "userID", "");
        if (loggedIn()) {
            tv_name.setText(PrefUtils.getString(mActivity, "userName", ""));
            // The avatar address is localUrl2 followed by the stored userPic; an empty userPic
            // leaves just the base address.
            ImageLoader.getInstance().displayImage(Global.localUrl2 + PrefUtils.getString(mActivity, "userPic", ""), iv_head, ImageLoaderOptions.round);
        } else {
            tv_name.setText("点击登录");
            // Cancels any avatar load still running, so it cannot replace the default icon after
            // that icon is set.
            ImageLoader.getInstance().cancelDisplayTask(iv_head);
            iv_head.setImageResource(R.mipmap.ic_launcher);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_personal_head:
                // The header opens the profile when logged in and the login screen otherwise,
                // without calling needsLogin.
                if (loggedIn()) {
                    startActivityForResult(new Intent(mActivity, PersonInfomationActivity.class), REQUEST_CODE_INFOMATION);
                } else {
                    myStartActivity(LoginActivity.class);
                }
                break;
            case R.id.personal_infomation_view:
                // Opens the profile only when needsLogin returns false, with the same screen and
                // request code as the header.
                if (!CommonUtils.needsLogin(mActivity)) {
                    startActivityForResult(new Intent(mActivity, PersonInfomationActivity.class), REQUEST_CODE_INFOMATION);
                }
                break;
            case R.id.personal_message_view:
                // Messages and settings open without any login check.
                myStartActivity(MyMessageActivity.class);
                break;
            case R.id.personal_settings_view:
                myStartActivity(SettingsActivity.class);
                break;
            default:
                // 以下页面需要登录
                if (!CommonUtils.needsLogin(mActivity)) {
                    // The eight remaining registered rows land here, and loginScreen maps each id
                    // to its screen.
                    myStartActivity(loginScreen(v.getId()));
                }
                break;
        }
    }

    private Class loginScreen(int id) {
        switch (id) {
            case R.id.personal_imformation_view:
                return MyImformationActivity.class;
            case R.id.personal_action_view:
                return MyActionActivity.class;
            case R.id.personal_first_read_view:
                return MyFirstReadActivity.class;
            case R.id.personal_favorite_view:
                return MyFavoriteActivity.class;
            case R.id.personal_watchlist_view:
                return MyWatchlistActivity.class;
            case R.id.personal_recently_view:
                return RecentlyBrowseActivity.class;
            case R.id.personal_integral_view:
                return MyIntegralLevleActivity.class;
            // Of the registered rows only personal_feedback_view reaches here, so any other id
            // would also open the feedback screen.
            default:
                return MyFeedbackActivity.class;
        }
    }

    /** PersonInfomationActivity returns "name" and/or "path" (the new avatar file) when they changed. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or null data leaves the header as it was.
        if (requestCode == REQUEST_CODE_INFOMATION && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getStringExtra("name") != null) {
                // The name is stored before it is shown, so a later showUser draws the new name.
                PrefUtils.setString(mActivity, "userName", data.getStringExtra("name"));
                tv_name.setText(data.getStringExtra("name"));
            }
            if (data.getStringExtra("path") != null) {
                // Shows the new avatar from the local file. The path is not stored in PrefUtils,
                // so a later showUser loads the avatar from the stored userPic.
                ImageLoader.getInstance().displayImage("file://" + data.getStringExtra("path"), iv_head, ImageLoaderOptions.round);
            }
        }
    }
}
