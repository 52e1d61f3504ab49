package com.example.reader.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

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
import com.example.reader.fragment.SystemMessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的消息, 消息通知 and 我参与的活动 from the personal tab: J-G1, J-G2 and MyMessageActivity. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Person.newProcess();
        Person.login();
        main = Person.personalTab();
    }

    @Test
    public void myMessages_allThreeTabsListTheMessages() {
        MyImformationActivity messages = Person.open(main, R.id.personal_imformation_view, MyImformationActivity.class);
        TabLayout tabs = messages.findViewById(R.id.tablayout);
        assertEquals("系统消息", tabs.getTabAt(1).getText());
        Person.waitForPage(messages, AllMessageFragment.class, "活动开始\n《小熊的月亮》抢先读开始报名。");
        Person.waitForPage(messages, SystemMessageFragment.class, "征文邀请");
        tabs.getTabAt(2).select();
        Person.waitForPage(messages, MyMessageFragment.class, "活动结束");

        // tapping a message expands its text
        View row = Person.row(Person.page(messages, MyMessageFragment.class), "活动结束");
        row.findViewById(R.id.rl_contain).performClick();
        assertEquals(Integer.MAX_VALUE, ((android.widget.TextView) row.findViewById(R.id.my_message_item_text)).getMaxLines());
    }

    @Test
    public void myActivities_allOngoingAndEndedTabs() {
        MyActionActivity actions = Person.open(main, R.id.personal_action_view, MyActionActivity.class);
        TabLayout tabs = actions.findViewById(R.id.tablayout);
        String all = Person.waitForPage(actions, AllActionFragment.class, "《小熊的月亮》抢先读"); // commented on, ongoing
        assertTrue(all.contains("《宇宙的秘密》抢先读")); // signed up for, ended
        assertFalse(Person.waitForPage(actions, JustActionFragment.class, "《小熊的月亮》抢先读").contains("《宇宙的秘密》抢先读"));
        tabs.getTabAt(2).select();
        assertFalse(Person.waitForPage(actions, EndActionFragment.class, "《宇宙的秘密》抢先读").contains("《小熊的月亮》抢先读"));

        Person.row(Person.page(actions, EndActionFragment.class), "《宇宙的秘密》抢先读").performClick();
        Intent details = shadowOf(actions).getNextStartedActivity();
        assertEquals(ActiveDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ac2", details.getStringExtra("ID"));
    }

    @Test
    public void messageNotices_showTheirFourTabsAndTheLocalList() {
        MyMessageActivity notices = Person.open(main, R.id.personal_message_view, MyMessageActivity.class);
        String shown = Jobs.texts(notices.findViewById(R.id.activity_my_message_indicator));
        assertTrue(shown, shown.contains("全部\n进行中\n已完结\n站内消息"));
        Person.waitForPage(notices, AllActivityFragment.class, "世界第一等0");
        ViewPager pager = notices.findViewById(R.id.activity_my_message_viewpager);
        pager.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());
    }
}
