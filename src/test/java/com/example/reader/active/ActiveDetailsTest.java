/*
 * Exercises ActiveDetailsActivity and the screens it starts: FreeReadActivity for sign-ups and
 * CommentActivity for the full comment list, all against the backend at Global.Host. Each test
 * chooses its user by storing "userID" through PrefUtils before a screen is built: either the
 * fixed account "u1", a fresh account from newUser, or another stored id. open builds the details
 * screen and blocks until its header text is present, so assertions only ever run on a loaded
 * screen. Anything that goes over the network is checked by polling with Jobs.waitFor, not by
 * asserting at once.
 */
package com.example.reader.active;

import static com.example.reader.Jobs.follow;
import static com.example.reader.Jobs.row;
import static com.example.reader.Jobs.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.activity.BannerWebActivity;
import com.example.reader.activity.CommentActivity;
import com.example.reader.activity.FreeReadActivity;
import com.example.reader.activity.login.LoginActivity;
import com.example.reader.common.Global;
import com.example.reader.utils.PrefUtils;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

/** An activity's details, like, favourite, comments and share, and signing up for it (FreeReadActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // room for the details header and its comment rows
public class ActiveDetailsTest {

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    @Test
    public void showsARunningActivityWithItsCommentsAndAnEndedOneWithout_andSharesIt() {
        // The user id is stored before the screen is built; "u1" is the account whose comments the
        // assertions below expect to find.
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userID", "u1");
        ActiveDetailsActivity details = open("ac1");
        // By the time open returns, the loading dialog must already be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the spinner
        String shown = Jobs.texts(details.getWindow().getDecorView());
        // The screen's texts are joined by newlines, so one contains checks every label, its value
        // and their order, down to the like, favourite and sign-up buttons; passing shown as the
        // message prints the whole screen on failure.
        assertTrue(shown, shown.contains("《小熊的月亮》抢先读\n时间：2024-03-01至2099-12-31\n活动类型：抢先读\n"
                + "发配机构：市少儿图书馆\n适合年龄段：0~6岁\n地点：市图书馆\n点赞\n收藏\n参与活动\n"));
        assertTrue(shown, shown.contains("欢迎参加。") && shown.contains("更多评论"));
        WebView web = details.findViewById(R.id.webview);
        // The body is passed to loadDataWithBaseURL as HTML data; the exact markup is compared.
        assertEquals("<p>报名即可免费领取新书。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // a link in the page opens in BannerWebActivity
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/page.html");
        Intent link = shadowOf(details).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), link.getComponent().getClassName());
        // share hands the loaded activity's name and link to the share sheet
        details.findViewById(R.id.iv_share).performClick();
        // Sharing starts a chooser; the intent it wraps under EXTRA_INTENT carries the subject and
        // text, and the text must end with the detail page address built from the id "ac1".
        Intent shared = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("《小熊的月亮》抢先读", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://reader.example/ActivityManager/ActivityDetail.aspx?id=ac1"));

        // "ac5" is an ended activity that is not of the 抢先读 type, so it shows the no-comments and
        // ended states.
        ActiveDetailsActivity ended = open("ac5");
        shown = Jobs.texts(ended.getWindow().getDecorView());
        assertTrue(shown, shown.contains("冬季故事会\n时间：2023-12-01至2024-01-31\n活动类型：其他\n发配机构：市少儿图书馆\n"));
        assertTrue(shown, shown.contains("暂无评论") && !shown.contains("更多评论") && !shown.contains("已结束")); // row hidden: not 抢先读
        // For an ended activity the sign-up row holds "已结束" and takes no clicks.
        assertEquals("已结束", ((TextView) ended.findViewById(R.id.tv_Effective)).getText().toString());
        assertFalse(ended.findViewById(R.id.ll_free_rob).isClickable());
    }

    @Test
    public void aLoggedOutUserIsAskedToLogInToLikeFavouriteSignUpOrComment() {
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userID", "00000000-0000-0000-0000-000000000000");
        ActiveDetailsActivity details = open("ac1");
        // Each of the four buttons must raise the login dialog; tv_delete closes it, so the next
        // button starts with no dialog showing.
        for (int id : new int[]{R.id.ll_support, R.id.ll_collect, R.id.ll_free_rob, R.id.write}) {
            details.findViewById(id).performClick();
            Dialog login = ShadowDialog.getLatestDialog();
            assertTrue(login.isShowing());
            login.findViewById(R.id.tv_delete).performClick();
        }
        // Because every dialog was dismissed, no screen may have been started, and the like and
        // favourite labels must be unchanged.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("点赞\n收藏\n", text(details, R.id.ll_support) + text(details, R.id.ll_collect));
    }

    @Test
    public void likeIsSentAndRememberedAndASecondLikeIsRefused() throws Exception {
        // A fresh account means no like of ac1 has been recorded yet.
        newUser();
        ActiveDetailsActivity details = open("ac1");
        details.findViewById(R.id.ll_support).performClick();
        // The label turns to "已赞" only after the backend answers, hence the polling.
        Jobs.waitFor(() -> text(details, R.id.ll_support).equals("已赞\n"));

        // A second screen for the same activity must read the like back from the backend.
        ActiveDetailsActivity again = open("ac1");
        assertEquals("已赞\n", text(again, R.id.ll_support));
        Jobs.tapOffline(again.findViewById(R.id.ll_support)); // a like that was sent would fail, with a toast of its own
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteGoesInAndComesOut() throws Exception {
        newUser();
        ActiveDetailsActivity details = open("ac1");
        details.findViewById(R.id.ll_collect).performClick();
        Jobs.waitFor(() -> text(details, R.id.ll_collect).equals("已收藏\n"));

        ActiveDetailsActivity again = open("ac1");
        assertEquals("已收藏\n", text(again, R.id.ll_collect));
        // A tap on "已收藏" takes the favourite out again; a third screen, opened afterwards,
        // confirms that the backend no longer holds it.
        again.findViewById(R.id.ll_collect).performClick();
        Jobs.waitFor(() -> text(again, R.id.ll_collect).equals("收藏\n"));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode()); // My favourites drops the row
        assertEquals("收藏\n", text(open("ac1"), R.id.ll_collect));
    }

    @Test
    public void signUpReadsTheStateAndTakesNamePhoneAndAddress() throws Exception {
        newUser();
        ActiveDetailsActivity details = open("ac1");
        // A fresh account has no sign-up for ac1, so the form must open in its address-entry
        // state.
        details.findViewById(R.id.ll_free_rob).performClick();
        FreeReadActivity form = follow(details, FreeReadActivity.class);
        // the address form shows, and the comment box is hidden, once the state has been read
        Jobs.waitFor(() -> form.findViewById(R.id.tv_name).isShown() && !form.findViewById(R.id.et_feel).isShown());

        ((EditText) form.findViewById(R.id.tv_name)).setText("李四");
        ((EditText) form.findViewById(R.id.tv_address)).setText("幸福路2号");
        // The phone number is still empty here, so the submit must be refused with the toast
        // compared below.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("\u59d3\u540d\u3001\u624b\u673a\u53f7\u7801\u6216\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.tv_number)).setText("123"); // no format check
        form.findViewById(R.id.tv_submit).performClick();
        // After a successful sign-up the form changes state: tv_applying shows, and both the
        // inputs and the submit button are hidden.
        Jobs.waitFor(() -> form.findViewById(R.id.tv_applying).isShown());
        assertFalse(form.findViewById(R.id.tv_name).isShown() || form.findViewById(R.id.tv_submit).isShown());

        // A new FreeReadActivity built from the same intent must reach the applying state from the
        // backend's answer alone, which shows that the sign-up was stored.
        FreeReadActivity reopened = Robolectric.buildActivity(FreeReadActivity.class, form.getIntent()).setup().get();
        Jobs.waitFor(() -> reopened.findViewById(R.id.tv_applying).isShown());
    }

    @Test
    public void theReadmeAccountsSignUpInTheThirdStateIsAskedForAReadingComment() throws Exception {
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userID", "u1"); // its sign-up for ac1 is in that state
        ActiveDetailsActivity details = open("ac1");
        details.findViewById(R.id.ll_free_rob).performClick();
        FreeReadActivity form = Jobs.follow(details, FreeReadActivity.class);
        // the comment box shows, and the address form is hidden, once the state has been read
        Jobs.waitFor(() -> form.findViewById(R.id.et_feel).isShown() && !form.findViewById(R.id.tv_name).isShown());
        assertTrue(form.findViewById(R.id.tv_submit).isShown());
        // With the comment box empty, the submit must be refused with a toast.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("\u8bc4\u8bba\u4e0d\u80fd\u4e3a\u7a7a!", ShadowToast.getTextOfLatestToast());

        // The random suffix makes the text unique, so finding it later on the details screen can
        // only be the result of this submit.
        String feel = "读后感 " + UUID.randomUUID();
        ((EditText) form.findViewById(R.id.et_feel)).setText(feel);
        form.findViewById(R.id.tv_submit).performClick();
        // A successful comment finishes the form; polling isFinishing waits for the backend's
        // answer.
        Jobs.waitFor(form::isFinishing);
        assertEquals("\u611f\u8c22\u60a8\u7684\u5206\u4eab~~", ShadowToast.getTextOfLatestToast());
        // The new reading comment must be listed on a freshly opened details screen of ac1.
        assertTrue(Jobs.texts(open("ac1").getWindow().getDecorView()).contains(feel));
    }

    @Test
    public void commentGoesToTheActivity() throws Exception {
        newUser();
        // The comment goes to ac3 and is read back from a new ac3 screen once the success toast
        // has shown.
        ActiveDetailsActivity details = open("ac3");
        details.findViewById(R.id.write).performClick();
        String words = "好活动 " + UUID.randomUUID();
        send(words);
        Jobs.waitFor(() -> "评论成功，等待审核~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Jobs.texts(open("ac3").getWindow().getDecorView()).contains(words));
    }

    @Test
    public void moreCommentsListsAllOfTheActivitysComments() {
        ActiveDetailsActivity details = open("ac1");
        details.findViewById(R.id.tv_moreComment).performClick();
        CommentActivity all = follow(details, CommentActivity.class);
        // Each poll lays out the list before reading it, and passes only when all three of ac1's
        // comment texts are present.
        Jobs.waitFor(() -> {
            Jobs.layout(all.getWindow().getDecorView());
            String shown = Jobs.texts(all.getWindow().getDecorView());
            return shown.contains("欢迎参加。") && shown.contains("已报名！") && shown.contains("谢谢！");
        });
    }

    @Test
    public void aCommentIsRepliedToAndLiked() throws Exception {
        newUser();
        ActiveDetailsActivity details = open("ac1");
        View row = row(details, "欢迎参加。");
        // Counts are read from the row before acting, so the checks are relative to whatever the
        // backend already holds; for example, with "2" likes shown, the tap must bring
        // supportCount to "3".
        int replies = Integer.parseInt(((TextView) row.findViewById(R.id.comment)).getText().toString());
        int likes = Integer.parseInt(((TextView) row.findViewById(R.id.supportCount)).getText().toString());

        row.findViewById(R.id.ll_support).performClick();
        Jobs.waitFor(() -> ((TextView) row.findViewById(R.id.supportCount)).getText().toString().equals("" + (likes + 1)));

        row.findViewById(R.id.ll_comment).performClick();
        send("回复 " + UUID.randomUUID());
        Jobs.waitFor(() -> "评论成功，等待审核~".equals(ShadowToast.getTextOfLatestToast()));
        View reopened = row(open("ac1"), "欢迎参加。");
        // The reply count is read from a freshly opened screen, so it reflects what the backend
        // stored: one more than before.
        assertEquals("" + (replies + 1), ((TextView) reopened.findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void aLoginAfterAllCommentsShowedCountsForAReply_andAnEmptyLikeAnswerIsIgnored() throws Exception {
        // CommentActivity is built before any user is set up; newUser runs only after the row
        // exists, so the reply checks that a login made afterwards is taken into account.
        ActiveDetailsActivity details = open("ac1"); // nobody stored yet
        details.findViewById(R.id.tv_moreComment).performClick();
        View comment = row(follow(details, CommentActivity.class), "欢迎参加。");
        newUser();
        comment.findViewById(R.id.ll_comment).performClick();
        send("回复 " + UUID.randomUUID());
        Jobs.waitFor(() -> "评论成功，等待审核~".equals(ShadowToast.getTextOfLatestToast()));
        // Jobs.answer gives the "praisecomment" request an empty body until the block closes; the
        // test then waits half a second and passes if nothing fails in that time.
        try (AutoCloseable empty = Jobs.answer("praisecomment", "")) { // an empty answer to a like is ignored
            comment.findViewById(R.id.ll_support).performClick();
            long asked = System.currentTimeMillis();
            Jobs.waitFor(() -> System.currentTimeMillis() - asked > 500);
        }
    }

    /** Opens the details as the list rows do, and waits until they show (the header loads once laid out). */
    private static ActiveDetailsActivity open(String id) {
        // "ID" is the extra that carries the activity id, as in test 230's ac1 link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveDetailsActivity.class).putExtra("ID", id);
        ActiveDetailsActivity details = Robolectric.buildActivity(ActiveDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        // Each poll lays out the window before looking for "活动类型：", because the header fills in
        // only after layout.
        Jobs.waitFor(() -> {
            Jobs.layout(root);
            return Jobs.texts(root).contains("活动类型：");
        });
        return details;
    }

    /**
     * Collects the texts inside one view; for example, it gives "点赞\n" for the like button before
     * any like.
     */
    private static String text(Activity activity, int id) {
        return Jobs.texts(activity.findViewById(id));
    }

    /** Logs in a user of its own (made through the third-party sign-in), so likes and sign-ups start afresh. */
    private static void newUser() throws Exception {
        // Calls the backend's third-party sign-in with a random third id, so each call yields a
        // new account; the "userid" of the JSON answer becomes the stored user.
        URL url = new URL(Global.Host + "Api/third.php?name=j12&thirdid=" + UUID.randomUUID());
        // A Scanner delimited by "\\A" returns the whole response body as one token.
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            String userID = JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject().get("userid").getAsString();
            PrefUtils.setString(RuntimeEnvironment.getApplication(), "userID", userID);
        }
    }
}
