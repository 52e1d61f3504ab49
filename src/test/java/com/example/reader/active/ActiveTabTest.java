/*
 * Opens the activities tab of MainActivity and checks each of its five kind pages. The helpers
 * find each page by fragment class among the child fragments of ReaderActiveFragment. The first
 * test compares each page's full text, from banner through rows to the end-of-list footer, and
 * taps a row or the header to see which activity id gets started. The other two toggle
 * BackendServer.offline to make loads fail. One checks the retry footer; the other checks a
 * refresh that fails while a load-more answer is still queued.
 */
package com.example.reader.active;

import static com.example.reader.Jobs.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.fragment.ActiveOtherFragment;
import com.example.reader.fragment.ActiveQuestionFragment;
import com.example.reader.fragment.ActiveRobFragment;
import com.example.reader.fragment.ActiveSolicitFragment;
import com.example.reader.fragment.ActiveVoteFragment;
import com.example.reader.fragment.ReaderActiveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The activities tab (rb_active of MainActivity): five kinds, each a paged list under its banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // room for every row and the list's footer
public class ActiveTabTest {

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    @Test
    public void eachKindListsItsActivitiesUnderItsBannerPageByPageAndOpensThem() {
        // kinds[0] and kinds[1] are both this text, so the first two tabs must show the same rows.
        String rob = "《小熊的月亮》抢先读\n免费领取新书抢先读。\n"
                + "《小熊的月亮》抢先读\n市图书馆\n2024-03-01至2099-12-31\n参与活动2人\n" // the seeded sign-up and ActiveDetailsTest's, run before
                + "《宇宙的秘密》抢先读\n线上\n2023-10-01至2023-10-31\n活动结束，参与活动总共1人\n";
        String[] kinds = {rob, rob,
                "我的读书故事征文\n征集读书故事。\n我的读书故事征文\n线上\n2024-02-01至2099-06-30\n参与活动0人\n",
                "最喜爱的绘本投票\n为你喜爱的绘本投票。\n最喜爱的绘本投票\n线上\n2024-02-10至2099-03-31\n参与活动0人\n",
                "冬季故事会\n周六上午故事会。\n冬季故事会\n市图书馆\n2023-12-01至2024-01-31\n活动结束，参与活动总共0人\n"};
        MainActivity main = Jobs.startMain(null);
        main.findViewById(R.id.rb_active).performClick();
        final View root = main.getWindow().getDecorView();
        // The tab's fragment only exists once the click has been processed and laid out, so it is
        // polled for.
        Jobs.waitFor(() -> {
            Jobs.layout(root);
            return tab(main) != null;
        });
        TabLayout tabs = tab(main).getView().findViewById(R.id.tabs);
        // Index 4 is the last of the five tabs.
        assertEquals("其他", tabs.getTabAt(4).getText());
        for (int i = 0; i < 5; i++) {
            tabs.getTabAt(i).select();
            final View page = page(main, i);
            // the second page comes back empty: the rows stay as they were, and the list says there are no more
            final String shown = kinds[i] + "没有更多了\n";
            // The text must match exactly, so a missing, extra or duplicated row keeps the wait
            // from passing.
            Jobs.waitFor(() -> {
                Jobs.layout(root);
                return Jobs.texts(page).equals(shown);
            });
            // a row opens its activity, the header its banner's: 抢先读's second row, 问答's first row, 征集's header
            if (i < 3) {
                // For i = 0, 1 and 2 this taps adapter position 2, 1 and 0, and the id started
                // must be ac2, ac1 and ac3 in turn.
                assertEquals(new String[]{"ac2", "ac1", "ac3"}[i], opened(main, list(page).findViewHolderForAdapterPosition(2 - i).itemView));
            }
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorFooter_aTapLoadsItAgain() {
        String[] rows = {"《宇宙的秘密》抢先读", "《宇宙的秘密》抢先读", "我的读书故事征文", "最喜爱的绘本投票", "冬季故事会"};
        MainActivity main = Jobs.startMain(null);
        final View root = main.getWindow().getDecorView();
        // Offline is switched on before the tab is first opened, so the first load of every kind
        // fails.
        BackendServer.offline = true;
        try {
            main.findViewById(R.id.rb_active).performClick();
            Jobs.waitFor(() -> {
                Jobs.layout(root);
                return tab(main) != null;
            });
            TabLayout tabs = tab(main).getView().findViewById(R.id.tabs);
            for (int i = 0; i < 5; i++) {
                // Set again on each pass, because the previous pass switched it off to let its
                // retry succeed.
                BackendServer.offline = true;
                tabs.getTabAt(i).select();
                final int kind = i;
                Jobs.waitFor(() -> {
                    Jobs.layout(root);
                    return page(main, kind) != null;
                });
                // The failed page must show the retry footer; the backend comes back before the
                // tap, so the retry must load the row named in rows for this kind.
                View failed = Jobs.row(page(main, i), "加载失败，点击重试");
                BackendServer.offline = false;
                failed.performClick();
                Jobs.row(page(main, i), rows[i]);
            }
        } finally {
            // Restored in finally, so a failed assertion cannot leave the backend offline for
            // later tests.
            BackendServer.offline = false;
        }
    }

    @Test
    public void aLoadMoreAnsweredAfterAPullToRefreshIsNotTakenForTheRefresh() throws Exception {
        MainActivity main = Jobs.startMain(null);
        main.findViewById(R.id.rb_active).performClick();
        final View root = main.getWindow().getDecorView();
        Jobs.waitFor(() -> {
            Jobs.layout(root);
            return page(main, 0) != null && Jobs.texts(page(main, 0)).endsWith("没有更多了\n");
        });
        // onLoadMore and onRefresh are called directly, to get an exact order of events that
        // scrolling and pulling could not give.
        ActiveRobFragment rob = (ActiveRobFragment) fragment(main, 0);
        // requests counts the calls that reach the backend; the loop waits at most 200 × 20 ms for
        // it to grow, that is, for the page-2 request to arrive.
        int before = BackendServer.requests.get();
        rob.onLoadMore(); // page 2 is asked for and answered...
        for (int i = 0; i < 200 && BackendServer.requests.get() == before; i++) {
            Thread.sleep(20); // the main thread is not run here, so the answer waits there
        }
        // Gives the page-2 answer time to come back; it stays queued because the main looper is
        // not idled here.
        Thread.sleep(300);
        BackendServer.offline = true;
        try {
            rob.onRefresh(); // ...but the list is pulled before that answer is handled, and the refresh fails
            Jobs.waitFor(() -> {
                Jobs.layout(root);
                return Jobs.texts(page(main, 0)).contains("加载失败，点击重试");
            });
        } finally {
            BackendServer.offline = false;
        }
        // The refresh failed, and the late page-2 answer must not have been handled as its result:
        // the first page's rows are still there.
        assertTrue(Jobs.texts(page(main, 0)), Jobs.texts(page(main, 0)).contains("《宇宙的秘密》抢先读"));
    }

    /**
     * Taps a view and returns the "ID" extra of the ActiveDetailsActivity this started; it fails
     * if any other screen was started.
     */
    private static String opened(MainActivity main, View tapped) {
        tapped.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActiveDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("ID");
    }

    /**
     * Null until the fragment of that kind exists.
     */
    private static View page(MainActivity main, int position) {
        Fragment kind = fragment(main, position);
        return kind == null ? null : kind.getView();
    }

    /**
     * Matches by class, with the array in the same order as the five tabs.
     */
    private static Fragment fragment(MainActivity main, int position) {
        Class<?>[] kinds = {ActiveRobFragment.class, ActiveQuestionFragment.class, ActiveSolicitFragment.class,
                ActiveVoteFragment.class, ActiveOtherFragment.class};
        for (Fragment kind : tab(main).getChildFragmentManager().getFragments()) {
            if (kinds[position].isInstance(kind)) {
                return kind;
            }
        }
        return null;
    }

    /**
     * Null until ReaderActiveFragment has been added; the tests poll on this.
     */
    private static Fragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReaderActiveFragment) {
                return f;
            }
        }
        return null;
    }
}
