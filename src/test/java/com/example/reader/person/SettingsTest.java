/*
 * Drives the feedback and settings screens opened from the personal tab. Settings dialogs are
 * found with dialogOf, which keeps only a showing dialog whose context unwraps to that settings
 * activity. The test then presses a dialog button and checks the effect: a toast, a
 * DownloadManager request, an emptied cache directory, or a logged-out personal tab.
 */
package com.example.reader.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.personcenter.AboutActivity;
import com.example.reader.activity.personcenter.MyFeedbackActivity;
import com.example.reader.activity.personcenter.SettingsActivity;
import com.example.reader.common.Global;
import com.example.reader.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** 意见反馈 and 设置 from the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        main = Person.personalTab();
    }

    /**
     * All texts of the activity's window, read fresh on each call.
     */
    private static String text(Activity activity) {
        return Jobs.texts(activity.getWindow().getDecorView());
    }

    private static String cacheSize(SettingsActivity settings) {
        // Only the last line of the cache row's texts is returned; for a row whose texts are
        // "A\nB", that is "B".
        String[] lines = Jobs.texts(settings.findViewById(R.id.activity_settings_clear_cache_view)).split("\n");
        return lines[lines.length - 1];
    }

    /** The shown dialog of the screen (the home tab's own update offer may show too). */
    private static Dialog dialogOf(SettingsActivity settings) {
        // Each dialog's context is unwrapped through getBaseContext until it reaches the settings
        // activity or a context that is not a ContextWrapper.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c != settings && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == settings) {
                return d;
            }
        }
        // Returns null while no matching dialog is showing, which is what the waitFor in the
        // update test polls on.
        return null;
    }

    @Test
    public void feedback_refusesEmptyTextAndSendsIt() {
        MyFeedbackActivity feedback = Person.open(main, R.id.personal_feedback_view, MyFeedbackActivity.class);
        EditText edit = feedback.findViewById(R.id.my_feedback_edit);
        // Text made only of spaces counts as empty and must be refused with the 内容不能为空！ toast.
        edit.setText("   ");
        feedback.findViewById(R.id.my_feedback_btn).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());

        Jobs.waitFor(() -> true); // the button's debounce lets go on the next frame
        // The nanoTime suffix makes each sent feedback text distinct.
        edit.setText("希望多些绘本 " + System.nanoTime());
        feedback.findViewById(R.id.my_feedback_btn).performClick();
        Jobs.waitFor(() -> "感谢您的建议~~~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateCheck_offersTheNewerVersionAndDownloadsIt() {
        SettingsActivity settings = Person.open(main, R.id.personal_settings_view, SettingsActivity.class);
        // The installed version "1.0" must appear on the settings screen.
        assertTrue(text(settings).contains("1.0"));
        settings.findViewById(R.id.activity_settings_check_update_view).performClick();
        Jobs.waitFor(() -> dialogOf(settings) != null);
        AlertDialog offer = (AlertDialog) dialogOf(settings);
        assertTrue(Jobs.texts(offer.getWindow().getDecorView()).contains("更新提示"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with its storage
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 立刻更新
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download must be enqueued, and its URI must be Global.Host followed by
        // "media/app.apk".
        Jobs.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(Global.Host + "media/app.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void clearCache_confirmsAndEmptiesTheCache() throws Exception {
        // A 4096-byte file in the cache directory makes the shown size something other than "0M"
        // before clearing.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "page.tmp"))) {
            out.write(new byte[4096]);
        }
        SettingsActivity settings = Person.open(main, R.id.personal_settings_view, SettingsActivity.class);
        assertNotEquals("0M", cacheSize(settings));
        settings.findViewById(R.id.activity_settings_clear_cache_view).performClick();
        // The confirm dialog is looked up right after the click, without waiting, so it must
        // already be showing.
        AlertDialog confirm = (AlertDialog) dialogOf(settings);
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确认
        Jobs.waitFor(() -> !confirm.isShowing());
        assertEquals("0M", cacheSize(settings));
        // The label alone is not trusted; the cache directory itself must be left with no files.
        assertEquals(0, main.getCacheDir().list().length);
    }

    @Test
    public void logout_confirmsAndThePersonalTabShowsItAtOnce() {
        // "小读者" is the user name stored by Person.personalTab.
        assertTrue(text(main).contains("小读者"));
        SettingsActivity settings = Person.open(main, R.id.personal_settings_view, SettingsActivity.class);
        settings.findViewById(R.id.activity_settings_cancel_btn).performClick();
        dialogOf(settings).findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals("您已成功注销...", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertEquals("00000000-0000-0000-0000-000000000000", PrefUtils.getString(main, "userID", ""));
        // The personal tab must switch to "点击登录" without being reopened, so main has to react to
        // the logout itself.
        assertTrue(text(main).contains("点击登录"));

        SettingsActivity again = Person.open(main, R.id.personal_settings_view, SettingsActivity.class);
        again.findViewById(R.id.activity_settings_cancel_btn).performClick();
        // A second logout attempt, with no user logged in, is refused with the 您还未登录 toast.
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void about_opensFromSettings() {
        SettingsActivity settings = Person.open(main, R.id.personal_settings_view, SettingsActivity.class);
        settings.findViewById(R.id.activity_settings_about_view).performClick();
        // The about screen is the activity that settings started, reached with Jobs.follow, and
        // its title must be visible.
        AboutActivity about = Jobs.follow(settings, AboutActivity.class);
        assertTrue(about.findViewById(R.id.titlebar_title_txtv).isShown());
    }
}
