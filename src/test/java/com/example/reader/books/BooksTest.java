/*
 * Covers the reading tab of MainActivity, the category screens, BookDetailsActivity,
 * CommentActivity and the write and reply dialogs. Most checks wait for a row by its text with
 * Jobs.row, tap it, and read the started screen with follow or getNextStartedActivity. seedComment
 * posts the comments a test needs straight to the backend, so their likes and replies start from
 * zero; texts carry System.nanoTime so that each run posts new text. Failing, empty and long
 * answers come from BackendServer.offline and Jobs.answer, which are reset in finally blocks or
 * closed by try-with-resources.
 */
package com.example.reader.books;

import static com.example.reader.Jobs.follow;
import static com.example.reader.Jobs.list;
import static com.example.reader.Jobs.login;
import static com.example.reader.Jobs.row;
import static com.example.reader.Jobs.send;
import static com.example.reader.Jobs.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.BannerWebActivity;
import com.example.reader.activity.BookDetailsActivity;
import com.example.reader.activity.ChildActivity;
import com.example.reader.activity.CommentActivity;
import com.example.reader.activity.ParentChildActivity;
import com.example.reader.activity.ReaderBookActivity;
import com.example.reader.activity.SoundHomeActivity;
import com.example.reader.activity.YouthActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.NewBookActivity;
import com.example.reader.common.Global;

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

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** The reading tab, the categories, book details, comments and the comment dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough to lay out a details header and the comments under it
public class BooksTest {

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    /**
     * Puts the book id under "ID", the same extra that test 669 reads from the intent a tapped
     * book cell starts.
     */
    private static BookDetailsActivity details(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("ID", bookId);
        return Jobs.start(BookDetailsActivity.class, intent);
    }

    /** A fresh comment of u1's on a book, written straight to the backend stand-in. */
    private static void seedComment(String bookId, String text) throws Exception {
        // The text is URL-encoded to survive in the query; the comment is posted as u1 with
        // cmttype=1, and only the HTTP status is checked.
        URL url = new URL(Global.CommentUrl + "?action=commentself&userid=u1&cmttype=1&resid=" + bookId
                + "&content=" + URLEncoder.encode(text, "UTF-8"));
        assertEquals(200, ((HttpURLConnection) url.openConnection()).getResponseCode());
    }

    @Test
    public void readingTab_opensBooksBannersAndCategories() {
        MainActivity main = Jobs.startMain(null);
        main.findViewById(R.id.rb_reader).performClick();
        // performItemClick passes the cell's own position, as a tap on the grid would.
        View book = row(main, "小熊的月亮");
        AdapterView<?> grid = main.findViewById(R.id.gridview);
        grid.performItemClick(book, grid.getPositionForView(book), 0);
        assertEquals("b1", shadowOf(main).getNextStartedActivity().getStringExtra("ID"));

        // Searching under grid rules out the ViewPager of the hidden home tab.
        ViewPager pager = grid.findViewById(R.id.viewpager); // the home tab, hidden, has one too
        StringBuilder opened = new StringBuilder();
        // Every page is tapped; a page that starts nothing gives a null intent and is skipped, but
        // at least one must open the book1 banner in BannerWebActivity.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            if (web != null) {
                assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
                opened.append(web.getStringExtra("webUrl")).append('\n');
            }
        }
        assertTrue(opened.toString(), opened.toString().contains(Global.BaseUrl + "banners/book1.png"));

        // links and screens are parallel arrays: each category entry must start the screen at the
        // same index.
        int[] links = {R.id.ll_parent_child, R.id.ll_child, R.id.ll_youth, R.id.ll_sound};
        Class<?>[] screens = {ParentChildActivity.class, ChildActivity.class, YouthActivity.class, SoundHomeActivity.class};
        for (int i = 0; i < links.length; i++) {
            grid.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void readingCategories_buildTabsFromTheAnswerAndReloadOnATabSwitch() {
        ParentChildActivity parentChild = Jobs.start(ParentChildActivity.class, null);
        row(parentChild, "森林里的音乐会");
        View root = parentChild.getWindow().getDecorView();
        // The tabs come from the category answer, led by 全部, and must follow the 亲子阅读 header in
        // this order.
        assertTrue(Jobs.texts(root).contains("亲子阅读\n全部\n绘本\n童话\n"));
        // The summary must show as plain text, with no "<" left over from markup.
        assertTrue(Jobs.texts(root), Jobs.texts(root).contains("简介：动物们在森林里开音乐会。\n") && !Jobs.texts(root).contains("<"));
        row(parentChild, "没有更多了"); // the next page came back empty, and nothing was added twice
        // Splitting on the title gives two parts when it appears once, so 2 proves the empty next
        // page added no duplicate.
        assertEquals(2, Jobs.texts(root).split("森林里的音乐会").length);
        ((TabLayout) parentChild.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Selecting tab 1 must replace the list: 月亮船 appears and the 全部 tab's book is gone.
        Jobs.waitFor(() -> {
            Jobs.layout(root);
            return Jobs.texts(root).contains("月亮船") && !Jobs.texts(root).contains("森林里的音乐会");
        });
        row(parentChild, "小熊的月亮").performClick();
        assertEquals("b1", shadowOf(parentChild).getNextStartedActivity().getStringExtra("ID"));

        row(Jobs.start(ChildActivity.class, null), "宇宙的秘密");
        row(Jobs.start(YouthActivity.class, null), "少年的远方");
    }

    @Test
    public void bookDetails_showsTheBookItsTabsAndItsComments() {
        BookDetailsActivity book = details("b1");
        // The author line shows once the details have loaded, so waiting for it is the wait for
        // the screen.
        row(book, "\u4f5c\u8005\uff1a林老师");
        View root = book.getWindow().getDecorView();
        assertTrue(Jobs.texts(root).contains("小熊想摘下月亮送给妈妈。"));
        // The author and contents tabs each swap the text shown under the header.
        book.findViewById(R.id.author).performClick();
        assertTrue(Jobs.texts(root).contains("林老师，儿童文学作家。"));
        book.findViewById(R.id.contents).performClick();
        assertTrue(Jobs.texts(root).contains("第一章 月亮\n第二章 妈妈"));
        // Adapter items are one header plus three comments, which makes 4.
        assertEquals(1 + 3, list(root).getAdapter().getItemCount()); // the header and the three newest comments

        BookDetailsActivity uncommented = details("b3");
        row(uncommented, "暂无评论");
        // INVISIBLE rather than GONE: with no comments, the link keeps its space but cannot be
        // seen.
        assertEquals(View.INVISIBLE, uncommented.findViewById(R.id.tv_moreComment).getVisibility());
    }

    @Test
    public void readOnline_opensTheReaderOnlyWhereTheBookAllowsIt() throws Exception {
        login();
        BookDetailsActivity book = details("b1");
        row(book, "\u4f5c\u8005\uff1a林老师");
        book.findViewById(R.id.read_book).performClick();
        ReaderBookActivity reader = follow(book, ReaderBookActivity.class);
        String url = shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadedUrl();
        // After login the reader loads a page on Global.Host with the book id and the user u1 in
        // its query.
        assertEquals(Global.Host + "Api/reader/index.php?id=b1&userid=u1", url);
        // The same URL is fetched directly, to check that the page names the book and calls
        // demo.clickOnAndroid().
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) { // the stand-in's page of the book
            String page = in.useDelimiter("\\A").next();
            assertTrue(page, page.contains("小熊的月亮") && page.contains("demo.clickOnAndroid()"));
        }

        BookDetailsActivity closed = details("b3");
        row(closed, "\u4f5c\u8005\uff1a李青");
        // b3 does not allow reading online, so its read button takes no clicks.
        assertFalse(closed.findViewById(R.id.read_book).isClickable());
    }

    @Test
    public void commentOnABook_showsAmongAllItsComments() {
        login();
        String text = "评论" + System.nanoTime();
        BookDetailsActivity book = details("b2");
        row(book, "\u4f5c\u8005\uff1a王一");
        book.findViewById(R.id.write).performClick();
        // send returns the dialog, and the dialog must close once the text has gone.
        assertFalse(send(text).isShowing());
        waitForToast("评论成功，等待审核~");

        book.findViewById(R.id.tv_moreComment).performClick();
        CommentActivity comments = follow(book, CommentActivity.class);
        row(comments, text);
    }

    @Test
    public void replyToAndLikeABooksComment() throws Exception {
        login();
        String text = "待赞" + System.nanoTime(), reply = "回复" + System.nanoTime();
        seedComment("b5", text);
        BookDetailsActivity book = details("b5");
        View comment = row(book, text);
        comment.findViewById(R.id.ll_comment).performClick();
        send(reply);
        waitForToast("评论成功，等待审核~");

        comment.findViewById(R.id.ll_support).performClick();
        Jobs.waitFor(() -> "1".equals(((TextView) comment.findViewById(R.id.supportCount)).getText().toString()));
        // A second like from the same user must be refused with a toast.
        comment.findViewById(R.id.ll_support).performClick();
        waitForToast("您已经点赞过了");

        book.findViewById(R.id.tv_moreComment).performClick();
        // In the full list, a reply shows after the replier's name and a full-width colon.
        row(follow(book, CommentActivity.class), "：" + reply); // under the comment, after the replier's name
    }

    @Test
    @Config(qualifiers = "h470dp") // the first page fills the screen: the next loads on scrolling down
    public void commentList_repliesAndLikesFromItsRowsAndPages() throws Exception {
        login();
        String text = "列表" + System.nanoTime();
        seedComment("b1", text);
        CommentActivity comments = Jobs.start(CommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("resid", "b1"));
        View comment = row(comments, text);
        TextView evaluate = comment.findViewById(R.id.evaluate);
        // Tapping the text expands it, lifting maxLines to Integer.MAX_VALUE.
        evaluate.performClick();
        assertEquals(Integer.MAX_VALUE, evaluate.getMaxLines());
        comment.findViewById(R.id.ll_support).performClick();
        Jobs.waitFor(() -> "1".equals(((TextView) comment.findViewById(R.id.supportCount)).getText().toString()));
        comment.findViewById(R.id.ll_comment).performClick();
        send("回复" + System.nanoTime());
        waitForToast("评论成功，等待审核~");

        View root = comments.getWindow().getDecorView();
        RecyclerView list = list(root);
        // 10 rows plus the footer makes 11, so a page holds 10 comments.
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // the first page and the load-more footer
        // Each poll scrolls to the last item, the footer, which asks for the next page; the wait
        // ends once the oldest comment shows.
        Jobs.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Jobs.layout(root);
            return Jobs.texts(root).contains("温暖的故事。"); // the oldest comment, on a later page
        });
    }

    @Test
    public void childrensBooksAndCommentLists_aFailedFirstPageEndsTheLoading() {
        BackendServer.offline = true;
        try {
            // When the first page fails, both screens must stop loading and show "暂无数据".
            Jobs.waitForText(Jobs.start(ChildActivity.class, null), "暂无数据");
            Jobs.waitForText(Jobs.start(CommentActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("resid", "b1")), "暂无数据");
        } finally {
            BackendServer.offline = false;
        }
    }

    @Test
    public void commentDialogs_askForALoginAndRefuseEmptyText() {
        BookDetailsActivity book = details("b1");
        row(book, "\u4f5c\u8005\uff1a林老师");
        // Child 1 is the first comment row, because child 0 is the details header.
        View comment = list(book.getWindow().getDecorView()).getChildAt(1);
        View[] needLogin = {book.findViewById(R.id.write), book.findViewById(R.id.read_book),
                comment.findViewById(R.id.ll_comment), comment.findViewById(R.id.ll_support)};
        for (View button : needLogin) {
            button.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.tv_delete).performClick();
        }
        // Every dialog was dismissed, so nothing may have been started.
        assertEquals(null, shadowOf(book).getNextStartedActivity());

        login();
        book.findViewById(R.id.write).performClick();
        // Two spaces count as empty: a toast shows, and the dialog stays open.
        Dialog dialog = send("  ");
        assertEquals("内容不能为空~", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** Unreachable, empty or long answers: the categories stop loading, and the screens stay up. */
    @Test
    public void readingScreens_takeFailedEmptyAndLongAnswers() throws Exception {
        BackendServer.offline = true;
        try {
            Jobs.waitForText(Jobs.start(ParentChildActivity.class, null), "暂无数据"); // no spinner stays
            Jobs.waitForText(Jobs.start(YouthActivity.class, null), "暂无数据");
        } finally {
            BackendServer.offline = false;
        }
        String banner = "{\"picPath\":\"banners/book1.png\"}";
        // The index answer carries four banners and one book; NewBookActivity and the reading tab
        // must both still list that book.
        try (AutoCloseable banners = Jobs.answer("newbook.php?action=index", "{\"flag\":true,\"result\":{\"banner\":[" + banner
                + "," + banner + "," + banner + "," + banner + "],\"booklist\":[{\"ID\":\"b1\",\"name\":\"四个横幅\"}]}}")) {
            row(Jobs.start(NewBookActivity.class, null), "四个横幅");
            MainActivity main = Jobs.startMain(null); // and the reading tab, its twin
            main.changeGroup(R.id.rb_reader);
            main.getSupportFragmentManager().executePendingTransactions();
            row(main, "四个横幅");
        }
        // With an empty body for the youth list, the screen must still be up a second later.
        try (AutoCloseable empty = Jobs.answer("readlist.php?action=qingshao", "")) {
            YouthActivity youth = Jobs.start(YouthActivity.class, null);
            long asked = System.currentTimeMillis();
            Jobs.waitFor(() -> System.currentTimeMillis() - asked > 1000);
            assertFalse(youth.isFinishing());
        }
    }

    @Test
    public void readingTab_offline_asksAgainOnlyAfterAWhile() {
        BackendServer.offline = true;
        try {
            MainActivity main = Jobs.startMain(null);
            main.changeGroup(R.id.rb_reader);
            main.getSupportFragmentManager().executePendingTransactions();
            int asked = BackendServer.requests.get();
            long start = System.currentTimeMillis();
            Jobs.waitFor(() -> System.currentTimeMillis() - start > 1000);
            // Fewer than 10 requests in a second shows that the tab does not keep asking; the
            // bound leaves room for okhttp's own resends.
            assertTrue(BackendServer.requests.get() - asked < 10); // okhttp sends a dropped request again itself
        } finally {
            BackendServer.offline = false;
        }
    }
}
