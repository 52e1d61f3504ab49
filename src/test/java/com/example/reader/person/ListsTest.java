package com.example.reader.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.activity.AuthorDetailsActivity;
import com.example.reader.activity.BookDetailsActivity;
import com.example.reader.activity.LeaderDetailsActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.personcenter.IntegralRuleActivity;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The person centre's own lists, from the personal tab: J-H6 to J-H14. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Person.newProcess();
        Person.login();
        main = Person.personalTab();
    }

    private static void tap(View row, int id) {
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    @Test
    public void favourites_listOpenAndRemoveOne() {
        // the user made ac4 a favourite on its details screen
        Person.get(Global.CommentUrl + "?action=collection&id=u1&resid=ac4&type=0");
        MyFavoriteActivity favs = Person.open(main, R.id.personal_favorite_view, MyFavoriteActivity.class);
        Person.waitForRows(favs, "最喜爱的绘本投票");
        View root = favs.getWindow().getDecorView();
        tap(Person.row(root, "最喜爱的绘本投票"), R.id.rl_contain);
        Intent details = shadowOf(favs).getNextStartedActivity();
        assertEquals(ActiveDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ac4", details.getStringExtra("ID"));

        tap(Person.row(root, "最喜爱的绘本投票"), R.id.ll_delete);
        Jobs.waitFor(() -> "删除活动成功".equals(ShadowToast.getTextOfLatestToast()));
        Jobs.layout(root);
        assertNull(Person.row(root, "最喜爱的绘本投票"));
        assertFalse(Person.get(Global.MySelf + "?action=collect&page=0&userid=u1").toString().contains("\"ac4\""));
    }

    @Test
    public void follows_listOpenAndUnfollowOne() {
        Person.get(Global.CommentUrl + "?action=follow&userid=u1&authorid=au2&type=0");
        MyWatchlistActivity follows = Person.open(main, R.id.personal_watchlist_view, MyWatchlistActivity.class);
        Person.waitForRows(follows, "市少儿图书馆");
        View root = follows.getWindow().getDecorView();
        tap(Person.row(root, "市少儿图书馆"), R.id.rl_contain);
        Intent author = shadowOf(follows).getNextStartedActivity();
        assertEquals(AuthorDetailsActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("au2", author.getStringExtra("authorid"));

        tap(Person.row(root, "市少儿图书馆"), R.id.ll_delete);
        Jobs.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        Jobs.layout(root);
        assertNull(Person.row(root, "市少儿图书馆"));
        assertFalse(Person.get(Global.MySelf + "?action=follow&page=0&userid=u1").toString().contains("\"au2\""));
    }

    @Test
    public void firstReads_listTheJoinedFirstReadsAndOpenOne() {
        MyFirstReadActivity reads = Person.open(main, R.id.personal_first_read_view, MyFirstReadActivity.class);
        Person.waitForRows(reads, "《宇宙的秘密》抢先读"); // signed up for it
        View root = reads.getWindow().getDecorView();
        assertTrue(Jobs.texts(root).contains("《小熊的月亮》抢先读")); // commented on it
        tap(Person.row(root, "《宇宙的秘密》抢先读"), 0);
        Intent details = shadowOf(reads).getNextStartedActivity();
        assertEquals(ActiveDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ac2", details.getStringExtra("ID"));
    }

    @Test
    public void points_showTheSumAndHistoryAndTheRules() {
        String sum = Person.get(Global.MySelf + "?action=level&page=0&userid=u1").get("sum").getAsString();
        MyIntegralLevleActivity points = Person.open(main, R.id.personal_integral_view, MyIntegralLevleActivity.class);
        Person.waitForRows(points, "每日登录");
        assertEquals(sum, ((android.widget.TextView) points.findViewById(R.id.my_integral_levle_point_text)).getText().toString());
        assertTrue(Jobs.texts(points.getWindow().getDecorView()).contains("每日登录\n登录积分\n2024-03-01\n+ 5"));

        points.findViewById(R.id.my_integral_levle_help_btn).performClick();
        RuleActivity rules = Person.follow(points, RuleActivity.class);
        assertTrue(Jobs.texts(rules.getWindow().getDecorView()).contains("积分规则"));
        IntegralRuleActivity integralRules = Robolectric.buildActivity(IntegralRuleActivity.class).setup().get();
        assertTrue(Jobs.texts(integralRules.getWindow().getDecorView()).contains("积分规则"));
    }

    @Test
    public void history_listsBrowsedBooksGuidesAndActivities() {
        // what the user opened before: a book, a guide and an activity
        Person.get(Global.NewBook + "?action=bookarticle&bookid=b5&userid=u1");
        Person.get(Global.GuideUrl + "?action=article&guideid=g3&userid=u1");
        Person.get(Global.ActiveDetailsUrl + "?action=article&resid=ac5&userid=u1");
        RecentlyBrowseActivity history = Person.open(main, R.id.personal_recently_view, RecentlyBrowseActivity.class);
        TabLayout tabs = history.findViewById(R.id.tablayout);
        Person.waitForPage(history, BookBrowseFragment.class, "恐龙去哪儿了");
        Person.waitForPage(history, GuideBrowseFragment.class, "青春读物怎么选");
        tabs.getTabAt(2).select();
        Person.waitForPage(history, ActiveBrowseFragment.class, "冬季故事会");

        tap(Person.row(Person.page(history, BookBrowseFragment.class), "恐龙去哪儿了"), 0);
        Intent book = shadowOf(history).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("b5", book.getStringExtra("ID"));
        tap(Person.row(Person.page(history, GuideBrowseFragment.class), "青春读物怎么选"), 0);
        Intent guide = shadowOf(history).getNextStartedActivity();
        assertEquals(LeaderDetailsActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("g3", guide.getStringExtra("ID"));
        tap(Person.row(Person.page(history, ActiveBrowseFragment.class), "冬季故事会"), 0);
        Intent active = shadowOf(history).getNextStartedActivity();
        assertEquals(ActiveDetailsActivity.class.getName(), active.getComponent().getClassName());
        assertEquals("ac5", active.getStringExtra("ID"));
    }
}
