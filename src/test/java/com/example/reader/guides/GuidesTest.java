/*
 * Robolectric tests for the reading-guide screens: the guide list opened from the main screen's
 * video group, one guide's details, an author's page and that author's own guide list. Each test
 * clicks views and checks the texts the screens render, the intents they start and the toasts and
 * dialogs they show. Tests that like, favourite, follow or comment call login() first. Where a
 * test needs to know the backend kept a change, it opens a fresh screen for the same id and waits
 * for the new label there. Offline tests set BackendServer.offline and clear it in a finally, so
 * the next test finds the backend reachable.
 */
package com.example.reader.guides;

import static com.example.reader.Jobs.login;
import static com.example.reader.Jobs.row;
import static com.example.reader.Jobs.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.AuthorDetailsActivity;
import com.example.reader.activity.AuthorGuideActivity;
import com.example.reader.activity.BookDetailsActivity;
import com.example.reader.activity.LeaderDetailsActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.ReaderGuideActivity;
import com.example.reader.common.Global;
import com.example.reader.utils.PrefUtils;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Reading guides and their authors: a tall screen, so that every row of a list binds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GuidesTest {

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    /**
     * Lays out the decor view before collecting its texts, so rows bound since the last frame are
     * included. Callers search the joined result with contains or count.
     */
    private static String screen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Jobs.layout(root);
        return Jobs.texts(root);
    }


    /**
     * Builds an explicit intent with a single string extra. The key must be the one the screen
     * reads: "ID" for a guide, "authorid" for an author or an author's list.
     */
    private static <T extends Activity> T open(Class<T> cls, String key, String value) {
        return Jobs.start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value));
    }

    /**
     * The -1 limit keeps trailing empty pieces, so the number of pieces is always the number of
     * matches plus one. For example, "a-b-" split on "-" gives ["a", "b", ""], and 3 - 1 = 2.
     * Pattern.quote makes regex metacharacters in part match literally.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /**
     * The id must name a TextView, or the cast throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guideList_fromTheVideoTab_pagesAndOpensGuidesAndAuthors() {
        MainActivity main = Jobs.startMain(null);
        main.changeGroup(R.id.rb_video);
        // read_guide is not in the view tree until the video group has built its view, so the
        // click waits for it to appear.
        Jobs.waitFor(() -> main.findViewById(R.id.read_guide) != null);
        main.findViewById(R.id.read_guide).performClick();
        ReaderGuideActivity list = Jobs.follow(main, ReaderGuideActivity.class);

        // the first page, then an empty second page: each guide once, and the list ends
        waitForText(list, "没有更多了");
        String shown = screen(list);
        // The title, author and summary are joined by newlines, so this checks that one row's
        // three texts appear in that order. If the empty second page repeated the first, the count
        // would be 2.
        assertEquals(1, count(shown, "仰望星空：《宇宙的秘密》\n林老师\n科普阅读指南。"));
        assertEquals(1, count(shown, "每天读书二十分钟"));

        row(list, "仰望星空：《宇宙的秘密》").performClick();
        // getNextStartedActivity removes the intent it returns, so later checks on this activity
        // see only starts made after this one.
        assertEquals("g2", shadowOf(list).getNextStartedActivity().getStringExtra("ID"));

        row(list, "仰望星空：《宇宙的秘密》").findViewById(R.id.tv_author).performClick();
        AuthorDetailsActivity author = Jobs.follow(list, AuthorDetailsActivity.class);
        waitForText(author, "儿童文学作家");

        row(list, "每天读书二十分钟").findViewById(R.id.tv_author).performClick();
        assertEquals("无此作者信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void guide_readsLikesFavouritesOpensTheBookAndShares() {
        login();
        LeaderDetailsActivity guide = open(LeaderDetailsActivity.class, "ID", "g2");
        waitForText(guide, "仰望星空：《宇宙的秘密》");
        assertTrue(screen(guide).contains("林老师"));
        assertTrue(screen(guide).contains("宇宙的秘密")); // the book panel
        // A "<" anywhere on screen would mean the HTML summary was shown as markup rather than
        // rendered text.
        assertTrue(screen(guide).contains("写给孩子的天文书。") && !screen(guide).contains("<")); // its summary, plain text

        // like: shown at once, kept by the backend, and a second like is refused
        guide.findViewById(R.id.ll_support).performClick();
        Jobs.waitFor(() -> text(guide, R.id.tv_support).equals("已赞"));
        // A second screen for g2 loads its state from the backend, so "已赞" there shows the like
        // was stored and not only changed on the first screen.
        LeaderDetailsActivity again = open(LeaderDetailsActivity.class, "ID", "g2");
        Jobs.waitFor(() -> text(again, R.id.tv_support).equals("已赞"));
        Jobs.tapOffline(again.findViewById(R.id.ll_support)); // a like that was sent would fail, with a toast of its own
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());

        // favourite and take it out again, each kept by the backend
        String before = text(guide, R.id.tv_collect);
        for (int i = 0; i < 2; i++) {
            String was = text(guide, R.id.tv_collect);
            guide.findViewById(R.id.ll_collect).performClick();
            // The loop waits for the label to change rather than for a fixed text, so it does not
            // need to know which label means favourited.
            Jobs.waitFor(() -> !text(guide, R.id.tv_collect).equals(was));
            String now = text(guide, R.id.tv_collect);
            LeaderDetailsActivity reopened = open(LeaderDetailsActivity.class, "ID", "g2");
            Jobs.waitFor(() -> text(reopened, R.id.tv_collect).equals(now));
        }
        assertEquals(before, text(guide, R.id.tv_collect));

        guide.findViewById(R.id.ll_book).performClick();
        BookDetailsActivity book = Jobs.follow(guide, BookDetailsActivity.class);
        waitForText(book, "宇宙的秘密");

        ShadowToast.reset();
        guide.findViewById(R.id.iv_share).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void guide_commentOpensTheDialogAndTheCommentLands() throws Exception {
        login();
        LeaderDetailsActivity guide = open(LeaderDetailsActivity.class, "ID", "g3");
        waitForText(guide, "青春读物怎么选");
        guide.findViewById(R.id.write).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String comment = "领读评论 " + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.et_write)).setText(comment);
        dialog.findViewById(R.id.okView).performClick();
        Jobs.waitFor(() -> "评论成功，等待审核~".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the comment list straight from the backend, not through the app. The "\\A"
        // delimiter makes the Scanner return the whole body as one token.
        try (InputStream in = new URL(Global.HotComment + "?action=index&page=0&resid=g3").openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains(comment));
        }
    }

    @Test
    public void guide_likeFavouriteAndCommentAskForALogin() {
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userID", "00000000-0000-0000-0000-000000000000");
        LeaderDetailsActivity guide = open(LeaderDetailsActivity.class, "ID", "g1");
        waitForText(guide, "和孩子一起读《小熊的月亮》");
        // ShadowDialog is reset before each tap, so getLatestDialog cannot return the dialog shown
        // by the previous tap. Each of the three actions must show a dialog containing tv_login.
        for (int id : new int[] {R.id.ll_support, R.id.ll_collect, R.id.write}) {
            ShadowDialog.reset();
            guide.findViewById(id).performClick();
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_login) != null);
        }
        // The like label is still the default, so the like was not applied on screen while the
        // login was asked for.
        assertEquals("点赞", text(guide, R.id.tv_support));
    }

    @Test
    public void guide_aFailedLoadIsTriedAgainOnlyAfterAPause_andAMissingGuideSharesNothing() {
        login();
        int before = BackendServer.requests.get();
        BackendServer.offline = true;
        try {
            open(LeaderDetailsActivity.class, "ID", "g2");
            // end is fixed once outside the lambda. The condition only becomes true after a second
            // has passed, so waitFor runs the screen for about that long.
            long end = System.currentTimeMillis() + 1000;
            Jobs.waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            BackendServer.offline = false;
        }
        // one request, which OkHttp itself repeats on a dropped connection (sent again at once: dozens)
        assertTrue(BackendServer.requests.get() - before < 10);

        // The id "none" gets an answer whose flag is false, so tapping share shows a toast instead
        // of sharing.
        LeaderDetailsActivity missing = open(LeaderDetailsActivity.class, "ID", "none");
        Jobs.settle(); // its answer (flag false) has come
        missing.findViewById(R.id.iv_share).performClick();
        assertEquals("无数据内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideLists_aFailedFirstPageEndsTheLoading() {
        BackendServer.offline = true;
        try {
            // With the first page failing, each list must replace its loading state with the
            // empty-state text. The author list needs "authorid"; the reader list is started with
            // no extras.
            waitForText(open(AuthorGuideActivity.class, "authorid", "au1"), "暂无数据");
            waitForText(Jobs.start(ReaderGuideActivity.class, null), "暂无数据");
        } finally {
            BackendServer.offline = false;
        }
    }

    @Test
    public void author_showsTabsFollowsAndUnfollowsAndPagesAllGuides() {
        login();
        AuthorDetailsActivity author = open(AuthorDetailsActivity.class, "authorid", "au1");
        waitForText(author, "让每个孩子爱上阅读。");
        assertTrue(screen(author).contains("林老师"));
        assertTrue(screen(author).contains("和孩子一起读《小熊的月亮》"));
        assertTrue(screen(author).contains("绘本共读指南。") && !screen(author).contains("<")); // the guide's summary, plain text
        author.findViewById(R.id.trends).performClick();
        // Selecting the trends tab hides the declaration text, and selecting declaration brings it
        // back.
        assertFalse(screen(author).contains("让每个孩子爱上阅读。"));
        author.findViewById(R.id.declaration).performClick();
        assertTrue(screen(author).contains("让每个孩子爱上阅读。"));

        // follow and unfollow, each kept by the backend; unfollowed returns RESULT_OK
        for (int i = 0; i < 2; i++) {
            String was = text(author, R.id.tv_focus);
            author.findViewById(R.id.tv_focus).performClick();
            Jobs.waitFor(() -> !text(author, R.id.tv_focus).equals(was));
            // followed comes from the label after the toggle. The toast, the result code and the
            // reopened screen's label are all checked against it, so both directions are covered
            // whatever state au1 starts in.
            boolean followed = text(author, R.id.tv_focus).equals("已关注");
            assertEquals(followed ? "关注成功" : "已取消关注", ShadowToast.getTextOfLatestToast());
            assertEquals(followed ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(author).getResultCode());
            AuthorDetailsActivity reopened = open(AuthorDetailsActivity.class, "authorid", "au1");
            Jobs.waitFor(() -> text(reopened, R.id.tv_focus).equals(followed ? "已关注" : "关注"));
        }

        row(author, "仰望星空：《宇宙的秘密》").performClick();
        assertEquals("g2", shadowOf(author).getNextStartedActivity().getStringExtra("ID"));

        author.findViewById(R.id.read_guide).performClick();
        AuthorGuideActivity guides = Jobs.follow(author, AuthorGuideActivity.class);
        waitForText(guides, "没有更多了");
        String shown = screen(guides);
        assertEquals(1, count(shown, "和孩子一起读《小熊的月亮》"));
        assertEquals(1, count(shown, "仰望星空：《宇宙的秘密》"));
        // g3 is not among au1's guides, so an author-filtered list must not show it.
        assertFalse(shown.contains("青春读物怎么选"));
        row(guides, "仰望星空：《宇宙的秘密》").performClick();
        assertEquals("g2", shadowOf(guides).getNextStartedActivity().getStringExtra("ID"));
        row(guides, "仰望星空：《宇宙的秘密》").findViewById(R.id.tv_author).performClick();
        // In an author's own list, the author link starts AuthorDetailsActivity again with
        // authorid au1.
        assertEquals("au1", shadowOf(guides).getNextStartedActivity().getStringExtra("authorid"));
    }
}
