/*
 * Drives the profile screen opened from the personal tab and checks each edit against the member
 * record read back over HTTP. Edits go three ways: through dialogs taken from
 * ShadowDialog.getLatestDialog, through activity results fed in with ShadowActivity.receiveResult,
 * or through UpdateNickNameActivity screens reached with Jobs.follow. setUp waits for the phone
 * number to show, so the profile's answer is on screen before any test clicks.
 */
package com.example.reader.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.personcenter.PersonInfomationActivity;
import com.example.reader.activity.personcenter.UpdateNickNameActivity;
import com.example.reader.common.Global;
import com.example.reader.utils.PrefUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 个人资料 (PersonInfomationActivity) from the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The personal-tab activity, which later receives the profile's result.
     */
    private MainActivity main;
    /**
     * The profile screen under test, opened fresh before each test.
     */
    private PersonInfomationActivity profile;

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        main = Person.personalTab();
        profile = Person.open(main, R.id.personal_infomation_view, PersonInfomationActivity.class);
        // Waiting for the phone number ensures the profile data has been bound before a test reads
        // or edits it.
        Jobs.waitForText(profile, "13800138000");
    }

    /**
     * Fetches the memberinfo record for userid u1 and returns its "result" object. Person.get
     * turns any fetch or parse failure into an AssertionError, so a failed read fails the test.
     */
    private static JsonObject member() {
        return Person.get(Global.MySelf + "?action=memberinfo&userid=u1").getAsJsonObject("result");
    }

    /**
     * The screen's texts are read anew on each call, so they reflect edits made since the last
     * read.
     */
    private String shown() {
        return Jobs.texts(profile.getWindow().getDecorView());
    }

    @Test
    public void profile_showsTheMemberInfo() {
        JsonObject m = member();
        for (String field : new String[]{"userName", "email", "birthday"}) {
            // The field name is the assertion message, so a failure names the missing field.
            assertTrue(field, shown().contains(m.get(field).getAsString()));
        }
        // A sex value of "1" must show as 女 and any other value as 男; for example, "0" expects 男.
        assertTrue(shown().contains("1".equals(m.get("sex").getAsString()) ? "女" : "男"));
    }

    @Test
    public void sexAndBirthday_areSavedFromTheirDialogs() {
        // The test picks the opposite of the stored sex, so the save always changes the record
        // whatever earlier tests left there.
        boolean female = "1".equals(member().get("sex").getAsString());
        profile.findViewById(R.id.person_infomation_sex_view).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(female ? R.id.dialog_add_lodger_tv_sex_man : R.id.dialog_add_lodger_tv_sex_women).performClick();
        sex.findViewById(R.id.dialog_add_lodger_sex_select_ok).performClick();
        // The record is read only after the dialog has closed.
        Jobs.waitFor(() -> !sex.isShowing());
        assertEquals(female ? "0" : "1", member().get("sex").getAsString());
        assertTrue(shown().contains(female ? "男" : "女"));

        // The remainder is taken modulo 28, so the day stays within February 2011; for example, a
        // remainder of 4 gives day 5 and "2011-02-05".
        int day = 1 + (int) (System.nanoTime() % 28);
        String birthday = String.format("2011-02-%02d", day);
        profile.findViewById(R.id.person_infomation_birthday_view).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.dialog_date_select_datepicker)).updateDate(2011, 1, day);
        date.findViewById(R.id.dialog_date_select_ok).performClick();
        Jobs.waitFor(() -> !date.isShowing());
        assertEquals(birthday, member().get("birthday").getAsString());
        assertTrue(shown().contains(birthday));
    }

    @Test
    public void avatar_picksCropsUploadsAndReturnsThePath() {
        // The previous logo path is kept so the upload can be shown to change it.
        String before = member().get("logoPath").getAsString();
        profile.findViewById(R.id.person_infomation_head_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_head_img_selector_camera_text).performClick();
        ShadowActivity shadow = shadowOf(profile);
        // The first result answers the image picker with a content URI. The next started activity,
        // the crop, then gets a 150×150 bitmap in its "data" extra.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Bitmap face = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888); // cropped
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", face));
        Jobs.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(before, member().get("logoPath").getAsString());

        // Leaving the profile must return RESULT_OK with a "path" extra ending in "/head.png".
        profile.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getStringExtra("path").endsWith("/head.png"));
    }

    @Test
    public void profile_aCancelledCropNoCropAppAndEmptyAnswersFailQuietly() throws Exception {
        ShadowActivity shadow = shadowOf(profile);
        // Round 0 picks an image and then cancels the crop. Round 1 turns on activity checking, so
        // starting a crop with no app to resolve it fails; there is therefore no crop result to
        // feed in that round.
        for (int i = 0; i < 2; i++) {
            // Idling the main looper first lets work left over from the previous round finish
            // before the next click.
            shadowOf(Looper.getMainLooper()).idle();
            profile.findViewById(R.id.person_infomation_head_img).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_head_img_selector_camera_text).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(i == 1); // 2nd round: no app crops
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            if (i == 0) {
                shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
            }
        }
        // Activity checking is turned off again before the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());

        try (AutoCloseable empty = Jobs.answer(null, "")) {
            PersonInfomationActivity blank = Person.open(main, R.id.personal_infomation_view, PersonInfomationActivity.class);
            // The real-time pause gives the second profile's empty answer time to arrive before
            // the sex dialog is used.
            Thread.sleep(300);
            blank.findViewById(R.id.person_infomation_sex_view).performClick(); // the profile's empty answer comes first
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_add_lodger_sex_select_ok).performClick();
            Jobs.waitForToast("上传失败");
            // After the empty profile answer, the phone field shows its "请填写号码" placeholder.
            assertTrue(Jobs.texts(blank.getWindow().getDecorView()).contains("请填写号码"));
        }
    }

    @Test
    public void nickNameAndEmail_areEditedAndTheTabShowsTheName() {
        // The nanoTime suffix makes the new name differ from the stored one in most runs.
        String name = "读者" + System.nanoTime() % 100000;
        profile.findViewById(R.id.person_infomation_nick_view).performClick();
        UpdateNickNameActivity edit = Jobs.follow(profile, UpdateNickNameActivity.class);
        ((EditText) edit.findViewById(R.id.et_update_name)).setText(name);
        edit.findViewById(R.id.titlebar_title_ok_txtv).performClick();
        Jobs.waitFor(edit::isFinishing);
        assertEquals(name, member().get("userName").getAsString());
        // The editor's result code and intent are handed to the profile by hand, so the profile's
        // result handling runs and shows the new name.
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(shown().contains(name));

        // The e-mail is derived from the fresh name, so it also changes between runs.
        String email = name.hashCode() + "@example.com";
        profile.findViewById(R.id.person_infomation_email_view).performClick();
        UpdateNickNameActivity editEmail = Jobs.follow(profile, UpdateNickNameActivity.class);
        ((EditText) editEmail.findViewById(R.id.et_update_name)).setText(email);
        editEmail.findViewById(R.id.titlebar_title_ok_txtv).performClick();
        Jobs.waitFor(editEmail::isFinishing);
        assertEquals(email, member().get("email").getAsString());
        // Unlike the name step, RESULT_OK is passed directly instead of the editor's own result
        // code.
        shadowOf(profile).receiveResult(editEmail.getIntent(), Activity.RESULT_OK, shadowOf(editEmail).getResultIntent());
        assertTrue(shown().contains(email));

        // back on the personal tab, the returned name shows at once and is kept for the next start
        profile.findViewById(R.id.titlebar_cate_back_btn).performClick();
        // The profile's result is handed on to main. Main must show the name at once and store it
        // under "userName" for the next start.
        shadowOf(main).receiveResult(profile.getIntent(), shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertTrue(Jobs.texts(main.getWindow().getDecorView()).contains(name));
        assertEquals(name, PrefUtils.getString(main, "userName", ""));
    }
}
