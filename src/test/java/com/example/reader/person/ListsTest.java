/*
 * Checks the personal centre's list screens: favourites, follows, first reads, points and browsing
 * history, each opened from the personal tab that setUp prepares. Tests first change server-side
 * state with Person.get, then open a screen with Person.open and wait for its rows with
 * Person.waitForPage. They act on a row found by its text with Jobs.row, then check the started
 * intent or the toast. Follows changed by a test are restored in a finally block.
 * BackendServer.offline and Jobs.answer force failed or empty answers and are reset on every path.
 */
package com.example.reader.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.activity.BookDetailsActivity;
import com.example.reader.activity.LeaderDetailsActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.personcenter.MyFavoriteActivity;
import com.example.reader.activity.personcenter.MyFirstReadActivity;
import com.example.reader.activity.personcenter.MyIntegralLevleActivity;
import com.example.reader.activity.personcenter.MyWatchlistActivity;
import com.example.reader.activity.personcenter.RecentlyBrowseActivity;
import com.example.reader.activity.personcenter.RuleActivity;
import com.example.reader.common.Global;
import com.example.reader.fragment.ActiveBrowseFragment;
import com.example.reader.fragment.BookBrowseFragment;
import com.example.reader.fragment.GuideBrowseFragment;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The person centre's own lists, from the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * The main screen on the personal tab, replaced before each test.
     */
    private MainActivity main;

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        // Every test starts from the main screen returned by Person.personalTab.
        main = Person.personalTab();
    }

    @Test
    public void favourites_listOpenAndRemoveOne() {
        // type=0 adds ac4 to u1's favourites first, so the list has a row to open and delete.
        Person.get(Global.CommentUrl + "?action=collection&id=u1&resid=ac4&type=0"); // faved on its details screen
        MyFavoriteActivity favs = Person.open(main, R.id.personal_favorite_view, MyFavoriteActivity.class);
        // the list settled: its last (empty) page came, so no answer makes the rows stale under the tap
        assertTrue(Person.waitForPage(favs, null, "没有更多了").contains("最喜爱的绘本投票"));
        View root = favs.getWindow().getDecorView();
        Jobs.row(root, "最喜爱的绘本投票").findViewById(R.id.rl_contain).performClick();
        // Clicking the row's container opens the activity details with extra ID set to ac4.
        Person.started(favs, ActiveDetailsActivity.class, "ID", "ac4");

        Jobs.row(root, "最喜爱的绘本投票").findViewById(R.id.ll_delete).performClick();
        Jobs.waitFor(() -> "删除活动成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, a layout pass lets the list redraw, so the text search sees the
        // row gone.
        Jobs.layout(root);
        assertFalse(Jobs.texts(root).contains("最喜爱的绘本投票"));
    }

    @Test
    public void follows_listAndUnfollowOne() {
        // type=0 follows au2 first, so the list shows a row that can be unfollowed.
        Person.get(Global.CommentUrl + "?action=follow&userid=u1&authorid=au2&type=0"); // followed on the author's screen
        MyWatchlistActivity follows = Person.open(main, R.id.personal_watchlist_view, MyWatchlistActivity.class);
        assertTrue(Person.waitForPage(follows, null, "没有更多了").contains("市少儿图书馆"));
        View root = follows.getWindow().getDecorView();
        Jobs.row(root, "市少儿图书馆").findViewById(R.id.ll_delete).performClick();
        Jobs.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        Jobs.layout(root);
        assertFalse(Jobs.texts(root).contains("市少儿图书馆"));
    }

    @Test
    public void follows_twoUnfollowedBeforeEitherReplyBothLeave() {
        Person.get(Global.CommentUrl + "?action=follow&userid=u1&authorid=au2&type=0");
        MyWatchlistActivity follows = Person.open(main, R.id.personal_watchlist_view, MyWatchlistActivity.class);
        Person.waitForPage(follows, null, "没有更多了");
        View root = follows.getWindow().getDecorView();
        // Both delete controls are fetched before either click and then clicked back to back, so
        // neither reply has arrived when the second tap happens.
        View first = Jobs.row(root, "林老师").findViewById(R.id.ll_delete);
        View second = Jobs.row(root, "市少儿图书馆").findViewById(R.id.ll_delete);
        try {
            first.performClick();
            second.performClick();
            // The adapter must end with zero rows, which means each reply removed its own row.
            Jobs.waitFor(() -> ((RecyclerArrayAdapter<?>) Jobs.list(root).getAdapter()).getCount() == 0);
        } finally { // as seeded: u1 follows au1 only
            // Restores the follows whether or not the wait passed: type=0 follows au1 again and
            // type=1 unfollows au2.
            Person.get(Global.CommentUrl + "?action=follow&userid=u1&authorid=au1&type=0");
            Person.get(Global.CommentUrl + "?action=follow&userid=u1&authorid=au2&type=1");
        }
    }

    @Test
    public void firstReads_listTheJoinedFirstReadsAndOpenOne() {
        MyFirstReadActivity reads = Person.open(main, R.id.personal_first_read_view, MyFirstReadActivity.class);
        String shown = Person.waitForPage(reads, null, "《宇宙的秘密》抢先读"); // signed up for it
        assertTrue(shown.contains("《小熊的月亮》抢先读")); // commented on it
        Jobs.row(reads.getWindow().getDecorView(), "《宇宙的秘密》抢先读").performClick();
        // The row opens the activity details with ID ac2.
        Person.started(reads, ActiveDetailsActivity.class, "ID", "ac2");
    }

    @Test
    public void points_showTheSumAndHistoryAndTheRules() {
        // The expected sum is read from the same level endpoint the screen uses, so the check
        // holds for any seeded total.
        String sum = Person.get(Global.MySelf + "?action=level&page=0&userid=u1").get("sum").getAsString();
        MyIntegralLevleActivity points = Person.open(main, R.id.personal_integral_view, MyIntegralLevleActivity.class);
        // Each row joins its title, kind, date and points with newlines, and the points are shown
        // with a plus sign and a space.
        assertTrue(Person.waitForPage(points, null, "每日登录").contains("每日登录\n登录积分\n2024-03-01\n+ 5"));
        assertEquals(sum, ((TextView) points.findViewById(R.id.my_integral_levle_point_text)).getText().toString());

        points.findViewById(R.id.my_integral_levle_help_btn).performClick();
        // Jobs.follow builds the screen the help button started, which must show the rules title.
        assertTrue(Jobs.texts(Jobs.follow(points, RuleActivity.class).getWindow().getDecorView()).contains("积分规则"));
    }

    @Test
    public void lists_aFailedOrEmptyAnswerEndsTheLoading() throws Exception {
        // rows and screens are parallel arrays, so the i-th personal row must open the i-th screen
        // class.
        int[] rows = {R.id.personal_favorite_view, R.id.personal_watchlist_view, R.id.personal_first_read_view, R.id.personal_integral_view};
        List<Class<? extends Activity>> screens = Arrays.asList(MyFavoriteActivity.class, MyWatchlistActivity.class, MyFirstReadActivity.class, MyIntegralLevleActivity.class);
        for (int i = 0; i < rows.length; i++) {
            // The offline flag is static, so it is cleared in finally to keep a failed wait from
            // leaving later steps offline.
            BackendServer.offline = true;
            try {
                Jobs.waitForText(Person.open(main, rows[i], screens.get(i)), "暂无数据"); // no spinner
            } finally {
                BackendServer.offline = false;
            }
            try (AutoCloseable empty = Jobs.answer(null, "")) {
                // A second opening with an empty reply must end on the same empty text.
                Jobs.waitForText(Person.open(main, rows[i], screens.get(i)), "暂无数据");
            }
        }
    }

    @Test
    public void history_listsBrowsedBooksGuidesAndActivities() {
        // what the user opened before: a book, a guide and an activity
        Person.get(Global.NewBook + "?action=bookarticle&bookid=b5&userid=u1");
        Person.get(Global.GuideUrl + "?action=article&guideid=g3&userid=u1");
        Person.get(Global.ActiveDetailsUrl + "?action=article&resid=ac5&userid=u1");
        RecentlyBrowseActivity history = Person.open(main, R.id.personal_recently_view, RecentlyBrowseActivity.class);
        // The first two pages are waited for without switching tabs, but the third is selected
        // first.
        Person.waitForPage(history, BookBrowseFragment.class, "恐龙去哪儿了");
        Person.waitForPage(history, GuideBrowseFragment.class, "青春读物怎么选");
        ((TabLayout) history.findViewById(R.id.tablayout)).getTabAt(2).select();
        Person.waitForPage(history, ActiveBrowseFragment.class, "冬季故事会");

        // Person.page gives each fragment's own view, so each row is looked up within its own tab.
        Jobs.row(Person.page(history, BookBrowseFragment.class), "恐龙去哪儿了").performClick();
        Person.started(history, BookDetailsActivity.class, "ID", "b5");
        Jobs.row(Person.page(history, GuideBrowseFragment.class), "青春读物怎么选").performClick();
        Person.started(history, LeaderDetailsActivity.class, "ID", "g3");
        Jobs.row(Person.page(history, ActiveBrowseFragment.class), "冬季故事会").performClick();
        // Each history row opens its own details screen with the browsed id as extra ID.
        Person.started(history, ActiveDetailsActivity.class, "ID", "ac5");
    }

    @Test
    public void history_aFailedLoadStopsTheProgress_evenAfterThePageIsGone() {
        // With the server offline, every history page must end on its empty text instead of a
        // progress view.
        BackendServer.offline = true;
        try {
            RecentlyBrowseActivity history = Person.open(main, R.id.personal_recently_view, RecentlyBrowseActivity.class);
            Person.waitForPage(history, BookBrowseFragment.class, "暂无数据");
            Person.waitForPage(history, GuideBrowseFragment.class, "暂无数据");
            ((TabLayout) history.findViewById(R.id.tablayout)).getTabAt(2).select();
            Person.waitForPage(history, ActiveBrowseFragment.class, "暂无数据"); // no rows: the list gives way to its empty view
            // Picks the guide fragment out of the manager's list, where the first match is used.
            GuideBrowseFragment guides = (GuideBrowseFragment) history.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof GuideBrowseFragment).findFirst().get();
            // The request count is recorded, the page is refreshed and removed at once, and the
            // test waits for a new request plus half a second more. The failed answer thus reaches
            // a fragment that is no longer attached, and the test passes if nothing throws
            // meanwhile.
            int asked = BackendServer.requests.get();
            guides.onRefresh(); // pulled down, then the page goes before the failure comes
            history.getSupportFragmentManager().beginTransaction().remove(guides).commitNow();
            Jobs.waitFor(() -> BackendServer.requests.get() > asked);
            long left = System.currentTimeMillis();
            Jobs.waitFor(() -> System.currentTimeMillis() - left > 500);
        } finally {
            // Cleared on every path, so later tests see the server online.
            BackendServer.offline = false;
        }
    }
}
