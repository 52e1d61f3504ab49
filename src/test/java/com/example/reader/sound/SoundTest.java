package com.example.reader.sound;

import static com.example.reader.Jobs.row;
import static com.example.reader.Jobs.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.SoundBookActivity;
import com.example.reader.activity.SoundHomeActivity;
import com.example.reader.activity.SoundListActivity;
import com.example.reader.bean.SoundListBean;
import com.example.reader.common.Global;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Sound books: the sound home, the list, a book's details and its player. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    /** The players the app makes, as Robolectric's shadows (to see what plays). */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Robolectric's MediaPlayer plays nothing: setDataSource throws for a source it has no
        // MediaInfo for. Register the stand-in's episode URLs (videoUrl + conent.path) as 0.5 s clips,
        // the length of the stand-in's audio; the app's code is unchanged. Robolectric clears them
        // after each test.
        for (String path : new String[] {"audio/s1-1.mp3", "audio/s2-1.mp3", "audio/s2-2.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Global.videoUrl + path), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    /** Creates the activity and lays it out as a first frame, before any answer is handled. */
    private static <T extends Activity> ActivityController<T> firstFrame(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create().start();
        Jobs.layout(controller.get().getWindow().getDecorView());
        return controller;
    }

    private static RadioButton episode(Activity book, int n) {
        return book.findViewById(9999 + n);
    }

    private static SoundBookActivity book(String id) {
        return Jobs.start(SoundBookActivity.class, new Intent(RuntimeEnvironment.getApplication(), SoundBookActivity.class).putExtra("ID", id));
    }

    private String playing() {
        ShadowMediaPlayer player = players.get(0);
        return player.getState() == ShadowMediaPlayer.State.STARTED ? player.getDataSource().toString() : "paused";
    }

    private static String source(String path) {
        return DataSource.toDataSource(Global.videoUrl + path).toString();
    }

    @Test
    public void soundHome_fromTheReadingTab_showsBannersBooksAndRecommendationsAndOpensThem() {
        MainActivity main = Jobs.startMain(null);
        main.changeGroup(R.id.rb_reader);
        final View root = main.getWindow().getDecorView();
        Jobs.waitFor(() -> {
            Jobs.layout(root); // the tab's header shows with its grid once the answer is in
            return root.findViewById(R.id.ll_sound) != null && root.findViewById(R.id.ll_sound).isShown();
        });
        root.findViewById(R.id.ll_sound).performClick();
        SoundHomeActivity home = Jobs.follow(main, SoundHomeActivity.class);

        // the two recommendations, the grid of books, a banner page per banner
        waitForText(home, "小熊的月亮（有声版）\n林老师\n睡前故事有声书。\n宇宙的秘密（有声版）\n赵星\n听天文故事。\n");
        final GridView grid = home.findViewById(R.id.gridview);
        grid.setSelection(grid.getCount() - 1); // the books lie below the header: scroll down
        waitForText(home, "小熊的月亮（有声版）\n林老师\n宇宙的秘密（有声版）\n赵星\n少年的远方（有声版）\n孙原");
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.ll_point_group)).getChildCount());
        final ViewGroup pager = home.findViewById(R.id.viewpager);
        Jobs.waitFor(() -> {
            int loaded = 0; // the stand-in has two banners; the third page keeps its placeholder
            for (int i = 0; i < pager.getChildCount(); i++) {
                loaded += ((ImageView) pager.getChildAt(i)).getDrawable() != null ? 1 : 0;
            }
            return pager.getChildCount() == 3 && loaded == 2;
        });

        // a recommendation opens its book, 精选推荐 the list, a grid cell its book
        home.findViewById(R.id.ll_hand_recommend2).performClick();
        assertEquals("s2", shadowOf(home).getNextStartedActivity().getStringExtra("ID"));
        home.findViewById(R.id.ll_hand_recommend).performClick();
        assertEquals("s1", shadowOf(home).getNextStartedActivity().getStringExtra("ID"));
        grid.performItemClick(null, 4, 0);
        assertEquals("s2", shadowOf(home).getNextStartedActivity().getStringExtra("ID"));
        home.findViewById(R.id.ll_handpick_recomment).performClick();
        Jobs.follow(home, SoundListActivity.class);
    }

    @Test
    public void soundList_showsTheBooksPagedAndOpensOne() {
        SoundListActivity list = Jobs.start(SoundListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SoundListActivity.class));
        // page 0, then the load-more footer asks for page 1, which is empty: 没有更多了
        // labels that BookDetailsActivity writes as escapes are written so here too
        waitForText(list, "小熊的月亮（有声版）\n\u4f5c\u8005\uff1a林老师\n简介：睡前故事有声书。\n5分\n12:30");
        RecyclerView rows = (RecyclerView) row(list, "小熊的月亮（有声版）").getParent();
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // down to the footer
        waitForText(list, "少年的远方（有声版）\n\u4f5c\u8005\uff1a孙原\n简介：成长小说朗读。\n3分\n08:00\n没有更多了");
        assertEquals(3, ((RecyclerArrayAdapter<?>) rows.getAdapter()).getCount()); // page 1 added none

        // pull to refresh asks for page 0 again, which replaces the rows, then for page 1
        list.onRefresh();
        waitForText(list, "加载更多…");
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitForText(list, "没有更多了");
        assertEquals(3, ((RecyclerArrayAdapter<?>) rows.getAdapter()).getCount());

        row(list, "宇宙的秘密（有声版）").performClick();
        assertEquals("s2", shadowOf(list).getNextStartedActivity().getStringExtra("ID"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void soundList_showsABookWithAFractionalScore() {
        SoundListActivity list = Jobs.start(SoundListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SoundListActivity.class));
        RecyclerView rows = (RecyclerView) row(list, "小熊的月亮（有声版）").getParent();
        ((RecyclerArrayAdapter<SoundListBean.ListBean>) rows.getAdapter()).add(
                new Gson().fromJson("{\"name\": \"半星\", \"score\": \"4.5\"}", SoundListBean.ListBean.class));
        rows.scrollToPosition(3); // down to the added row
        waitForText(list, "半星");
    }

    @Test
    public void soundBook_showsItsDetailsAndOneButtonPerEpisode() {
        SoundBookActivity book = book("s1");
        waitForText(book, "小熊的月亮（有声版）\n\u4f5c\u8005\uff1a林老师\n时长：04:10\n\u51fa\u7248\u793e\uff1a少儿出版社\n\u5b9a\u4ef7\uff1a\uffe519.80\n"
                + "ISBN\uff1a9787000001011\n\u51fa\u7248\u65f6\u95f4\uff1a2023-06-01\n00:00\n00:00\n第1集\n第2集\n第3集\n睡前故事有声书。\n");
        assertTrue(episode(book, 1).isChecked());
    }

    @Test
    public void play_isRefusedUntilTheEpisodeHasLoadedThenPlaysPausesAndYieldsToCalls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundBookActivity.class).putExtra("ID", "s1");
        ActivityController<SoundBookActivity> controller = firstFrame(SoundBookActivity.class, intent);
        View play = controller.get().findViewById(R.id.play);
        play.performClick(); // the looper has not run: the answer is not handled yet
        assertEquals("数据加载中。。。", ShadowToast.getTextOfLatestToast());
        SoundBookActivity book = controller.postCreate(null).resume().visible().get();
        waitForText(book, "时长：04:10");

        play.performClick(); // prepared asynchronously, then started
        Jobs.waitFor(() -> playing().equals(source("audio/s1-1.mp3")));
        assertEquals(R.drawable.db222, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals("paused", playing());
        assertEquals(R.drawable.db1, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(source("audio/s1-1.mp3"), playing());

        // a ringing phone pauses it; hanging up resumes it
        TelephonyManager phone = book.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals("paused", playing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(source("audio/s1-1.mp3"), playing());
    }

    @Test
    public void episodes_previousNextAndPickedPlayAndTheEdgesSaySo() {
        SoundBookActivity book = book("s2");
        waitForText(book, "第1集\n第2集");
        book.findViewById(R.id.back).performClick();
        assertEquals("已经是第一集了！", ShadowToast.getTextOfLatestToast());

        episode(book, 2).performClick();
        Jobs.waitFor(() -> playing().equals(source("audio/s2-2.mp3")));
        book.findViewById(R.id.next).performClick();
        assertEquals("已经是最后一集了！", ShadowToast.getTextOfLatestToast());

        book.findViewById(R.id.back).performClick();
        Jobs.waitFor(() -> playing().equals(source("audio/s2-1.mp3")));
        assertTrue(episode(book, 1).isChecked());

        // at the end of an episode the next one plays
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Jobs.waitFor(() -> playing().equals(source("audio/s2-2.mp3")));
        assertTrue(episode(book, 2).isChecked());
    }

    @Test
    public void soundHome_takesMoreBannersThanItsThreePages() throws Exception {
        try (AutoCloseable banners = Jobs.answer("sound.php?action=index", "{\"flag\":true,\"result\":[{\"baner\":\"1.png\"},"
                + "{\"baner\":\"2.png\"},{\"baner\":\"3.png\"},{\"baner\":\"4.png\"}],\"list\":[],"
                + "\"recommend\":[{\"name\":\"甲\",\"ID\":\"s1\"},{\"name\":\"乙\",\"ID\":\"s2\"}]}")) {
            SoundHomeActivity home = Jobs.start(SoundHomeActivity.class, null);
            waitForText(home, "甲\n");
            assertEquals(3, ((LinearLayout) home.findViewById(R.id.ll_point_group)).getChildCount());
        }
    }

    @Test
    public void play_aSourceThatFailsToOpenIsToldAndTheSeekBarSpansTheEpisode() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(Global.videoUrl + "audio/s2-1.mp3"), new IOException("unreadable"));
        SoundBookActivity book = book("s2");
        waitForText(book, "第1集\n第2集");
        View play = book.findViewById(R.id.play);
        play.performClick();
        assertEquals("音频文件错误", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.db1, shadowOf(play.getBackground()).getCreatedFromResId());

        episode(book, 2).performClick(); // a good episode plays; dragging the bar to its middle seeks there
        Jobs.waitFor(() -> playing().equals(source("audio/s2-2.mp3")));
        play.performClick();
        SeekBar bar = book.findViewById(R.id.seekbar);
        bar.setProgress(250);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(250, players.get(0).getCurrentPositionRaw());
    }
}
