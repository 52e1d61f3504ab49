/*
 * Drives the message, notice and my-activity screens from the personal tab. Each screen is opened
 * through Person.open, and its tab pages are polled with Person.waitForPage until a row's text
 * appears. Person.page throws AssertionError when no fragment of the class exists yet, so a page's
 * tab is selected before the page is waited on. Two tests change how the backend answers. The
 * static BackendServer.offline flag is reset in a finally block, and the empty answer is closed by
 * try-with-resources, so neither leaks into later tests.
 */
package com.example.reader.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.personcenter.MyActionActivity;
import com.example.reader.activity.personcenter.MyImformationActivity;
import com.example.reader.activity.personcenter.MyMessageActivity;
import com.example.reader.fragment.AllActionFragment;
import com.example.reader.fragment.AllActivityFragment;
import com.example.reader.fragment.AllMessageFragment;
import com.example.reader.fragment.EndActionFragment;
import com.example.reader.fragment.JustActionFragment;
import com.example.reader.fragment.MyMessageFragment;
import com.example.reader.fragment.OverActivityFragment;
import com.example.reader.fragment.SystemMessageFragment;
import com.example.reader.fragment.UnderwayActivityFragment;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** 我的消息, 消息通知 and 我参与的活动 from the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The personal-tab MainActivity, rebuilt before every test; each screen under test is opened
     * from it.
     */
    private MainActivity main;

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        // Person.personalTab starts a new process, logs in, stores the user name, switches to the
        // personal tab and waits until its settings row exists.
        main = Person.personalTab();
    }

    @Test
    public void myMessages_allThreeTabsListTheMessages() {
        MyImformationActivity messages = Person.open(main, R.id.personal_imformation_view, MyImformationActivity.class);
        // The three tab titles must appear in this order, each on its own line of the joined
        // texts.
        assertTrue(Jobs.texts(messages.findViewById(R.id.tablayout)).contains("全部\n系统消息\n我的消息"));
        // The first page exists as soon as the screen is set up, so no tab is selected before this
        // wait.
        Person.waitForPage(messages, AllMessageFragment.class, "活动开始\n《小熊的月亮》抢先读开始报名。");
        // a row's text starts at two lines and opens on a tap; the row itself opens the activity's details
        View row = Jobs.row(Person.page(messages, AllMessageFragment.class), "活动开始");
        TextView text = row.findViewById(R.id.my_message_item_text);
        assertEquals(2, text.getMaxLines());
        row.findViewById(R.id.rl_contain).performClick();
        // Clicking the inner container lifts the two-line limit on the same TextView without the
        // row's own click handler running.
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        row.performClick();
        // The details intent must carry the row's ID extra, here "ac1".
        Person.started(messages, ActiveDetailsActivity.class, "ID", "ac1");
        // The second page is also found without selecting its tab.
        Person.waitForPage(messages, SystemMessageFragment.class, "征文邀请");
        ((TabLayout) messages.findViewById(R.id.tablayout)).getTabAt(2).select();
        // The third page is only waited on after tab index 2 is selected.
        Person.waitForPage(messages, MyMessageFragment.class, "活动结束");
    }

    @Test
    public void messageNotices_showTheirTabsAndTheLocalList() {
        MyMessageActivity notices = Person.open(main, R.id.personal_message_view, MyMessageActivity.class);
        // The indicator lists four titles, while this test only checks the first page.
        assertTrue(Jobs.texts(notices.findViewById(R.id.activity_my_message_indicator)).contains("全部\n进行中\n已完结\n站内消息"));
        Person.waitForPage(notices, AllActivityFragment.class, "世界第一等0");
    }

    @Test
    public void myActivities_allOngoingAndEndedTabs() {
        MyActionActivity actions = Person.open(main, R.id.personal_action_view, MyActionActivity.class);
        String ongoing = "《小熊的月亮》抢先读", ended = "《宇宙的秘密》抢先读"; // commented on, signed up for
        // waitForPage returns the page's texts once the awaited text shows, so each contains check
        // reads that same snapshot. The all page must hold both activities, the ongoing page only
        // the first, and the ended page only the second.
        assertTrue(Person.waitForPage(actions, AllActionFragment.class, ongoing).contains(ended));
        assertFalse(Person.waitForPage(actions, JustActionFragment.class, ongoing).contains(ended));
        ((TabLayout) actions.findViewById(R.id.tablayout)).getTabAt(2).select();
        assertFalse(Person.waitForPage(actions, EndActionFragment.class, ended).contains(ongoing));

        // The ended row on the ended page opens details with ID "ac2".
        Jobs.row(Person.page(actions, EndActionFragment.class), ended).performClick();
        Person.started(actions, ActiveDetailsActivity.class, "ID", "ac2");
    }

    @Test
    public void messageNotices_rowsShowTheCoverAndTheirOwnCount() {
        MyMessageActivity notices = Person.open(main, R.id.personal_message_view, MyMessageActivity.class);
        // Pages are visited by index. Setting the pager's current item to i comes first, so page i
        // exists before Person.page looks it up.
        List<Class<? extends Fragment>> pages = Arrays.asList(AllActivityFragment.class, UnderwayActivityFragment.class, OverActivityFragment.class);
        for (int i = 0; i < pages.size(); i++) {
            ((ViewPager) notices.findViewById(R.id.activity_my_message_viewpager)).setCurrentItem(i);
            View row = Jobs.row(Person.page(notices, pages.get(i)), "世界第一等0"); // cover id, can count "1" + 0
            assertTrue(((ImageView) row.findViewById(R.id.activity_fragment_layout_book_img)).getDrawable() != null);
            // Every one of the three pages must show a cover image and the count text exactly "10"
            // for the same row.
            assertEquals("10", ((TextView) row.findViewById(R.id.activity_fragment_layout_num_text)).getText().toString());
        }
    }

    @Test
    public void messagesAndActivities_aFailedLoadStopsTheProgress() {
        // The flag is static and shared by every test in the run, which is why it is cleared in
        // finally even when an assertion fails.
        BackendServer.offline = true;
        try {
            MyImformationActivity messages = Person.open(main, R.id.personal_imformation_view, MyImformationActivity.class);
            // A failed load must leave each page showing "暂无数据" on all three tabs of both screens.
            Person.waitForPage(messages, AllMessageFragment.class, "暂无数据");
            Person.waitForPage(messages, SystemMessageFragment.class, "暂无数据");
            ((TabLayout) messages.findViewById(R.id.tablayout)).getTabAt(2).select();
            Person.waitForPage(messages, MyMessageFragment.class, "暂无数据");
            MyActionActivity actions = Person.open(main, R.id.personal_action_view, MyActionActivity.class);
            Person.waitForPage(actions, AllActionFragment.class, "暂无数据");
            Person.waitForPage(actions, JustActionFragment.class, "暂无数据");
            ((TabLayout) actions.findViewById(R.id.tablayout)).getTabAt(2).select();
            Person.waitForPage(actions, EndActionFragment.class, "暂无数据");
        } finally {
            BackendServer.offline = false;
        }
    }

    @Test
    public void messagesAndActivities_anEmptyAnswerChangesNothing() throws Exception {
        // Both screens are opened while the empty answer is in force. Closing it at the end of the
        // try block happens even if the loop throws.
        try (AutoCloseable empty = Jobs.answer(null, "")) {
            MyImformationActivity messages = Person.open(main, R.id.personal_imformation_view, MyImformationActivity.class);
            MyActionActivity actions = Person.open(main, R.id.personal_action_view, MyActionActivity.class);
            // Index i selects the same tab position on both screens, covering tabs 0, 1 and 2.
            for (int i = 0; i < 3; i++) { // each tab of both screens
                ((TabLayout) messages.findViewById(R.id.tablayout)).getTabAt(i).select();
                ((TabLayout) actions.findViewById(R.id.tablayout)).getTabAt(i).select();
                // There is no text to wait for here. Both windows are laid out repeatedly for just
                // over one second, so answer handling and row binding run, and the test fails only
                // if something throws.
                long start = System.currentTimeMillis();
                Jobs.waitFor(() -> {
                    Jobs.layout(messages.getWindow().getDecorView());
                    Jobs.layout(actions.getWindow().getDecorView());
                    return System.currentTimeMillis() - start > 1000;
                });
            }
        }
    }
}
