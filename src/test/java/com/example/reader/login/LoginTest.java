/*
 * Covers the login screen's password and third-party paths and the WeChat entry activity under
 * Robolectric. Results are checked through toasts, the activity's finishing flag and the userID
 * and userName values PrefUtils stores. Each test starts with Jobs.newProcess and ends with
 * Jobs.finish, network-backed steps are waited on with Jobs.waitFor or Jobs.waitForToast, and
 * Jobs.answer swaps the reply for a try block. The package-level tap helper idles the main looper
 * before each click, and RegisterTest reuses it.
 */
package com.example.reader.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.login.FlashActivity;
import com.example.reader.activity.login.LoginActivity;
import com.example.reader.utils.PrefUtils;
import com.example.reader.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/** Logging in and the WeChat entry screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * userID value that the password test stores before opening the personal tab, and that the
     * third-party test asserts before each platform's tap and expects to see replaced after it.
     */
    private static final String LOGGED_OUT = "00000000-0000-0000-0000-000000000000";

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    private static String pref(String key) {
        // An absent key reads as the given default rather than null, so the assertions can compare
        // strings directly.
        return PrefUtils.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Clicks as a user would, one tap a frame (ButterKnife's listener ignores a second tap in the same frame). */
    static void tap(android.view.View v) {
        // Running the tasks already queued on the main looper lets work posted by earlier clicks
        // finish before this click arrives.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    @Test
    public void passwordLogin_fromTheMyTab_waitsForBothFieldsRefusesAWrongPasswordAndStoresTheUser() {
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userID", LOGGED_OUT);
        MainActivity main = Jobs.startMain(null);
        // Switches to the personal tab by its id instead of clicking the radio button.
        main.changeGroup(R.id.rb_personal);
        Jobs.waitForText(main, "点击登录");
        main.findViewById(R.id.ll_personal_head).performClick();
        // The login screen is built from the intent recorded when the head view was clicked, so it
        // receives whatever extras the personal tab sent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Button button = login.findViewById(R.id.btn_login_login);
        EditText phone = login.findViewById(R.id.et_login_name);
        EditText password = login.findViewById(R.id.et_login_password);

        phone.setText("13800138000");
        // The button is not clickable yet, but performClick still reaches its listener, which
        // answers with the empty-field toast.
        assertFalse(button.isClickable());
        tap(button);
        assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());

        password.setText("654321");
        assertTrue(button.isClickable());
        tap(button);
        // The refusal depends on the server's reply, so the toast is polled for, and a wrong
        // password must leave the screen open.
        Jobs.waitFor(() -> "用户名或密码不正确！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        password.setText("123456");
        tap(button);
        Jobs.waitFor(login::isFinishing);
        // The correct password finishes the screen and stores the user id u1, with isReFresh saved
        // as the string "true".
        assertEquals("u1", pref("userID"));
        assertEquals("true", pref("isReFresh"));
    }

    @Test
    public void thirdPartyLogin_signsInThroughEachPlatformAndLogsInAsItsUser() {
        // platforms and names are parallel arrays: the i-th button must yield a userName beginning
        // with the i-th prefix, e.g. index 1, the QQ button, expects "QZone_".
        int[] platforms = {R.id.ll_login_weixin, R.id.ll_login_qq, R.id.ll_login_sina};
        String[] names = {"Wechat_", "QZone_", "SinaWeibo_"};
        for (int i = 0; i < platforms.length; i++) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
            assertEquals(LOGGED_OUT, pref("userID"));
            tap(login.findViewById(platforms[i]));
            Jobs.waitFor(login::isFinishing);
            assertNotEquals(LOGGED_OUT, pref("userID"));
            // The stored userName is passed as the assertion message, so a failure shows the
            // actual name.
            assertTrue(pref("userName"), pref("userName").startsWith(names[i]));
        }
    }

    @Test
    public void login_anEmptyOrBrokenAnswerFailsWithoutACrashAndEndsTheWait() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        // The empty reply is scoped to this try block through its AutoCloseable.
        try (AutoCloseable empty = Jobs.answer(null, "")) {
            tap(login.findViewById(R.id.btn_login_login));
            Jobs.waitForToast("用户名或密码不正确！");
        }
        // An empty body and a body that is not JSON are both sent to the WeChat login, and neither
        // may crash the screen.
        for (String body : new String[]{"", "<html>"}) {
            try (AutoCloseable answer = Jobs.answer(null, body)) {
                tap(login.findViewById(R.id.ll_login_weixin));
                Dialog wait = ShadowDialog.getLatestDialog();
                // The wait dialog must already be showing right after the tap, and it must be
                // dismissed once the bad answer is handled.
                assertTrue(wait.isShowing());
                Jobs.waitFor(() -> !wait.isShowing());
            }
        }
        // None of the three failed answers may close the screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatEntry_aRequestStartsTheAppAndAnAppMessageShowsItsText() {
        Application app = RuntimeEnvironment.getApplication();
        // With TYPE_GET the entry activity launches the app, which it does by starting
        // FlashActivity.
        Intent get = new Intent(app, WXEntryActivity.class).putExtra(WechatHandlerActivity.EXTRA_TYPE, WechatHandlerActivity.TYPE_GET);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
        assertEquals(FlashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        Intent show = new Intent(app, WXEntryActivity.class).putExtra(WechatHandlerActivity.EXTRA_TYPE, WechatHandlerActivity.TYPE_SHOW)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信的消息");
        Robolectric.buildActivity(WXEntryActivity.class, show).setup();
        // With TYPE_SHOW the entry activity toasts the ext info text exactly as it was sent.
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
    }
}
