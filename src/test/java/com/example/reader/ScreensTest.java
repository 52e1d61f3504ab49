package com.example.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.example.reader.activity.BannerWebActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.login.LoginActivity;
import com.example.reader.activity.personcenter.MyFavoriteActivity;
import com.example.reader.activity.searchactivity.Search1Activity;
import com.example.reader.utils.FirstEvent;
import com.example.reader.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;


/** The screens of issue 7 that no job test covers: the 我的 tab's login state, search's refusal, the web page. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }


    private static void login(String userID, String name) {
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userID", userID);
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userName", name);
    }

    @Test
    public void personalTab_showsTheLoginAndFollowsLogoutAndAsksForLogin() {
        login("u1", "小读者");
        MainActivity main = Jobs.startMain(null);
        main.changeGroup(R.id.rb_personal);
        Jobs.waitForText(main, "小读者");

        // SettingsActivity's logout
        PrefUtils.setString(main, "userID", "00000000-0000-0000-0000-000000000000");
        EventBus.getDefault().post(new FirstEvent("FirstEvent btn clicked"));
        Jobs.waitForText(main, "点击登录");

        // a screen that needs a login shows the login dialog, whose 登录 opens the login screen
        main.findViewById(R.id.personal_favorite_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("u1", "小读者");
        main.findViewById(R.id.personal_favorite_view).performClick();
        assertEquals(MyFavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void search_refusesAnEmptyKeyword() {
        Search1Activity search = Robolectric.buildActivity(Search1Activity.class).setup().get();
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((android.widget.ListView) search.findViewById(R.id.lv_search)).getCount());
    }

    @Test
    public void bannerWeb_loadsTheUrlAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerWebActivity.class).putExtra("webUrl", "http://localhost:8765/files/page.html");
        BannerWebActivity web = Robolectric.buildActivity(BannerWebActivity.class, intent).setup().get();
        assertEquals("http://localhost:8765/files/page.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.titlebar_cate_back_btn).performClick();
        assertTrue(web.isFinishing());
    }
}
