/*
 * Exercises RegisterActivity in its register and find-password modes, along with the
 * PerfectInformationActivity it leads to, all reached from LoginActivity links. The helpers build
 * on one another. open starts the screen from a login link, type and click enter text and wait for
 * a named toast, and requestCode sends a code and reads it from the activity's private
 * catchSmsCode field. submit fills the form, and register combines them to return the intent for
 * the profile screen. freshPhone gives each registration a new number, so numbers left from
 * earlier runs do not collide.
 */
package com.example.reader.login;

import static com.example.reader.login.LoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.login.LoginActivity;
import com.example.reader.activity.login.PerfectInformationActivity;
import com.example.reader.activity.login.RegisterActivity;
import com.example.reader.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** SMS codes, registering and resetting a password, completing the profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Added to the time-based part, so two calls within the same tenth of a second still give
     * different numbers.
     */
    private static int seq;

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    private static String freshPhone() {
        // Keeps the last eight digits of (milliseconds / 100 + seq), zero-padded after 139, which
        // gives eleven digits. For example, 1700000000123 ms gives 17000000001, and with seq 0
        // that is 1 after mod 100000000, shown as 13900000001.
        return String.format("139%08d", (System.currentTimeMillis() / 100 + seq++) % 100000000L);
    }

    /** Opens RegisterActivity from the login screen's "注册" or "忘记密码" link. */
    private static RegisterActivity open(int link) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // The mode of the resulting RegisterActivity is decided by the intent this link starts, as
        // the title checks in the tests show.
        tap(login.findViewById(link));
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static void click(Activity activity, int id, String toast) {
        // Resetting first means a matching toast left over from an earlier step cannot satisfy the
        // wait.
        ShadowToast.reset();
        tap(activity.findViewById(id));
        // The wait runs until this exact toast appears, so a different outcome makes it time out
        // rather than pass.
        Jobs.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into the field as a keyboard does, editing its text in place. */
    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // Replacing the whole length clears any earlier entry, so a second call leaves only the
        // new text, and the field's text watchers fire just as they do for typed input.
        field.getText().replace(0, field.length(), text);
    }

    /** Requests a code for the phone and reads it as the SMS would bring it. */
    private static String requestCode(RegisterActivity r, String phone) throws Exception {
        type(r, R.id.forget_et_phone, phone);
        // The code is read only after the success toast, so catchSmsCode has been set by the
        // request before reflection reads it.
        click(r, R.id.forget_tv_contry_sn, "发送成功！");
        // catchSmsCode is private, so reflection reads it; renaming that field breaks every test
        // here that needs a code.
        Field code = RegisterActivity.class.getDeclaredField("catchSmsCode");
        code.setAccessible(true);
        return (String) code.get(r);
    }

    private static void submit(RegisterActivity r, String code, String pwd, String repwd, String toast) {
        type(r, R.id.forget_et_code, code);
        type(r, R.id.forget_et_pwd, pwd);
        type(r, R.id.forget_et_repwd, repwd);
        // Both password fields are filled separately, which lets the tests send a mismatched
        // repeat.
        click(r, R.id.forget_btn, toast);
    }

    /** Registers a new phone; returns the intent that opens PerfectInformationActivity. */
    private static Intent register(String phone, String pwd) throws Exception {
        RegisterActivity r = open(R.id.tv_login_register);
        submit(r, requestCode(r, phone), pwd, pwd, "注册成功!");
        // A successful registration finishes the screen and starts the next one, whose intent is
        // returned for the caller to build.
        assertTrue(r.isFinishing());
        return shadowOf(r).getNextStartedActivity();
    }

    @Test
    public void smsCode_inRegisterAndFindPasswordMode_refusesAMalformedPhone() throws Exception {
        RegisterActivity r = open(R.id.tv_login_register);
        assertEquals("注册", ((TextView) r.findViewById(R.id.titlebar_title_txtv)).getText().toString());
        TextView send = r.findViewById(R.id.forget_tv_contry_sn);
        type(r, R.id.forget_et_phone, "1380013800");
        // Ten digits leave the send button disabled.
        assertFalse(send.isEnabled());
        type(r, R.id.forget_et_phone, "12345678901");
        assertTrue(send.isEnabled());
        // Any eleven digits enable the button, but this one fails the phone-number check and is
        // refused by toast only on click.
        click(r, R.id.forget_tv_contry_sn, "请输入正确的手机号码");
        String phone = freshPhone();
        requestCode(r, phone);
        // Waiting for the countdown text proves the code request for the fresh number succeeded
        // and the resend timer started.
        Jobs.waitForText(r, "重发(59s)");

        RegisterActivity find = open(R.id.tv_login_forget_password);
        assertEquals("找回密码", ((TextView) find.findViewById(R.id.titlebar_title_txtv)).getText().toString());
        type(find, R.id.forget_et_phone, phone);
        // In find-password mode, a number just registered only for a code request, never
        // completed, is refused as unregistered.
        click(find, R.id.forget_tv_contry_sn, "用户未注册，请先注册");
        // 13800138000 is the account that LoginTest logs in with, so find-password mode issues it
        // a code.
        requestCode(find, "13800138000");
    }

    @Test
    public void registerAndResetPassword_withTheIssuedCode_thenLogInWithTheNewPassword() throws Exception {
        String phone = freshPhone();
        Intent perfect = register(phone, "abc123");
        assertEquals(PerfectInformationActivity.class.getName(), perfect.getComponent().getClassName());
        // The profile screen receives this userID as an extra, and the later login must store the
        // same id.
        String userID = perfect.getStringExtra("userID");

        RegisterActivity find = open(R.id.tv_login_forget_password);
        // A freshly issued code resets the password, and success starts LoginActivity, which is
        // built from that started intent.
        submit(find, requestCode(find, phone), "newpass1", "newpass1", "密码修改成功!");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
        type(login, R.id.et_login_name, phone);
        type(login, R.id.et_login_password, "newpass1");
        tap(login.findViewById(R.id.btn_login_login));
        Jobs.waitFor(login::isFinishing);
        assertEquals(userID, PrefUtils.getString(RuntimeEnvironment.getApplication(), "userID", ""));
    }

    @Test
    public void register_refusesMissingFieldsAShortPasswordAWrongCodeAndDifferingPasswords() throws Exception {
        RegisterActivity r = open(R.id.tv_login_register);
        String code = requestCode(r, freshPhone());
        // All four submits reuse one issued code, each expecting its own refusal; this one leaves
        // the code empty.
        submit(r, "", "abc123", "abc123", "手机号、密码或验证码为空！");
        // Five characters is one below the six-character minimum named in the toast.
        submit(r, code, "abc12", "abc12", "密码由6~15位数字或字母组合");
        // Appending 9 to the real code makes it wrong.
        submit(r, code + "9", "abc123", "abc123", "验证码不正确，请重新发送验证码");
        // The repeat differs from the password only in its last character.
        submit(r, code, "abc123", "abc124", "两次密码不一致！");
        // None of the refusals may finish the screen.
        assertFalse(r.isFinishing());
    }

    @Test
    public void perfectInformation_setsSexAndBirthday() throws Exception {
        PerfectInformationActivity p = Robolectric.buildActivity(PerfectInformationActivity.class, register(freshPhone(), "abc123")).setup().get();
        tap(p.findViewById(R.id.person_infomation_sex_view));
        Dialog sex = ShadowDialog.getLatestDialog();
        // Women is chosen first, then confirmed with the OK button, which closes the dialog and
        // writes the choice to tv_sex.
        tap(sex.findViewById(R.id.dialog_add_lodger_tv_sex_women));
        tap(sex.findViewById(R.id.dialog_add_lodger_sex_select_ok));
        Jobs.waitFor(() -> !sex.isShowing());
        assertEquals("女", ((TextView) p.findViewById(R.id.tv_sex)).getText().toString());

        tap(p.findViewById(R.id.person_infomation_birthday_view));
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((DatePicker) birthday.findViewById(R.id.dialog_date_select_datepicker)).updateDate(2015, 2, 5);
        tap(birthday.findViewById(R.id.dialog_date_select_ok));
        Jobs.waitFor(() -> !birthday.isShowing());
        assertEquals("2015-03-05", ((TextView) p.findViewById(R.id.tv_birthday)).getText().toString());
    }

    @Test
    public void perfectInformation_uploadsACroppedPhotoShowsTheTagsAndDoneOpensLogin() throws Exception {
        // External storage is reported mounted for this test only; the failure test below does not
        // set it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PerfectInformationActivity p = Robolectric.buildActivity(PerfectInformationActivity.class, register(freshPhone(), "abc123")).setup().get();
        tap(p.findViewById(R.id.person_infomation_head_img));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_head_img_photograph_text));
        Intent camera = shadowOf(p).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, and the app answers by starting the CROP action.
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(p).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Reset so the wait below can only be met by the upload toast that follows the crop.
        ShadowToast.reset();
        // The crop result supplies a 150 by 150 bitmap under "data", which the app uploads.
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        Jobs.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // The tag list in flowLayout is filled from the server, so its texts include a known tag.
        assertTrue(Jobs.texts(p.findViewById(R.id.flowLayout)).contains("低幼认知"));
        // The done button in the title bar opens LoginActivity and finishes the profile screen.
        tap(p.findViewById(R.id.titlebar_title_ok_txtv));
        assertEquals(LoginActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    @Test
    public void perfectInformation_aCancelledCropNoCropAppAndAnEmptyAnswerFailQuietly() throws Exception {
        PerfectInformationActivity p = Robolectric.buildActivity(PerfectInformationActivity.class, register(freshPhone(), "abc123")).setup().get();
        // Round 0 cancels the crop. In round 1, checkActivities(true) makes starting an intent
        // that no app can resolve fail, so the crop start after the camera result meets no crop
        // app.
        for (int i = 0; i < 2; i++) {
            tap(p.findViewById(R.id.person_infomation_head_img));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_head_img_photograph_text));
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(i == 1); // 2nd round: no app crops
            shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK, null);
            if (i == 0) {
                // RESULT_CANCELED is sent only in round 0, because no crop activity started in
                // round 1.
                shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
            }
        }
        // Turned back off so that later starts are recorded again without being resolved.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Both failed rounds end with the upload-failed toast.
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());

        tap(p.findViewById(R.id.person_infomation_sex_view));
        Dialog sex = ShadowDialog.getLatestDialog();
        try (AutoCloseable empty = Jobs.answer(null, "")) {
            tap(sex.findViewById(R.id.dialog_add_lodger_sex_select_ok));
            Jobs.waitForToast("上传失败");
        }
        // An empty reply to saving the sex gives the failure toast and leaves the dialog open for
        // another try.
        assertTrue(sex.isShowing());
    }
}
