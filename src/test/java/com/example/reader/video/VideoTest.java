package com.example.reader.video;

import static com.example.reader.Jobs.login;
import static com.example.reader.Jobs.next;
import static com.example.reader.Jobs.send;
import static com.example.reader.Jobs.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.LeaderDetailsActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.ReaderGuideActivity;
import com.example.reader.activity.VideoCommentActivity;
import com.example.reader.activity.VideoListActivity;
import com.example.reader.activity.VideoPlayActivity;
import com.example.reader.activity.VideoTopActivity;
import com.example.reader.common.Global;
import com.example.reader.fragment.FragmentInstanceManager;
import com.example.reader.fragment.VideoFragment;
import com.example.reader.utils.PrefUtils;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video tab: the tab, the video list, the player with its comments, all comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    /** The list inside a screen's EasyRecyclerView. */
    private static RecyclerView list(View screen) {
        View easy = screen.findViewById(R.id.recyclerView);
        return (RecyclerView) ((ViewGroup) ((ViewGroup) easy).getChildAt(0)).getChildAt(1);
    }

    /** Scrolls the list to the row, as a user would, and returns its view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Jobs.layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static VideoPlayActivity play(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("ID", id).putExtra("videoPic", Global.videoUrl + "videos/" + id + ".png");
        VideoPlayActivity play = Jobs.start(VideoPlayActivity.class, intent);
        Jobs.waitFor(() -> list(play.getWindow().getDecorView()).getAdapter().getItemCount() > 1);
        return play;
    }

    /** The tab shows the banner, the featured videos and the guides, and opens each. */
    @Test
    public void videoTab_showsBannerVideosAndGuidesAndOpensThem() {
        MainActivity main = Jobs.startMain(null);
        main.changeGroup(R.id.rb_video);
        main.getSupportFragmentManager().executePendingTransactions();
        View tab = FragmentInstanceManager.getInstance().getFragment(VideoFragment.class).getView();
        Jobs.layout(tab.getRootView()); // a device lays the new tab out before the answer comes
        Jobs.waitFor(() -> Jobs.texts(tab).contains("绘本怎么读\n林老师讲绘本共读。\n星空下的故事\n图书馆一日游"));
        RecyclerView guides = list(tab);
        assertEquals("和孩子一起读《小熊的月亮》", text(row(guides, 1), R.id.tv_title));
        row(guides, 1).performClick();
        assertEquals("g1", next(main, LeaderDetailsActivity.class).getStringExtra("ID"));

        ViewPager banner = tab.findViewById(R.id.viewpager);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals("banners/video1.png", Jobs.follow(main, VideoTopActivity.class).getIntent().getStringExtra("webUrl"));

        tab.findViewById(R.id.ll_video1).performClick();
        Intent video = next(main, VideoPlayActivity.class);
        assertEquals("v2", video.getStringExtra("ID"));
        assertEquals(Global.videoUrl + "videos/v2.png", video.getStringExtra("videoPic"));
        tab.findViewById(R.id.read_guide).performClick();
        next(main, ReaderGuideActivity.class);
        tab.findViewById(R.id.new_information).performClick();
        next(main, VideoListActivity.class);
    }

    /** The video list pages without repeating rows and a row plays its video. */
    @Test
    public void videoList_pagesAndOpensAVideo() {
        VideoListActivity videos = Jobs.start(VideoListActivity.class, null);
        RecyclerView list = list(videos.getWindow().getDecorView());
        Jobs.waitFor(() -> list.getAdapter().getItemCount() >= 4);
        row(list, 4); // the load-more footer asks for page 1, which is empty: no row repeats
        long asked = System.currentTimeMillis();
        Jobs.waitFor(() -> System.currentTimeMillis() - asked > 1000);
        assertEquals(4 + 1, list.getAdapter().getItemCount());
        videos.onRefresh(); // pulled down: page 0 again, in place of the list
        Jobs.waitFor(() -> System.currentTimeMillis() - asked > 2000);
        assertEquals(4 + 1, list.getAdapter().getItemCount());
        assertEquals("故事会精选", text(row(list, 3), R.id.tv_title));
        row(list, 3).performClick();
        assertEquals("v4", next(videos, VideoPlayActivity.class).getStringExtra("ID"));
    }

    /** The player shows the video and its newest comments; sharing waits for them. */
    @Test
    public void play_showsTheVideoWithItsCommentsAndShares() {
        VideoPlayActivity gone = Jobs.start(VideoPlayActivity.class, new Intent().putExtra("ID", "v0"));
        gone.findViewById(R.id.iv_share).performClick(); // no such video: nothing to share
        assertEquals("无数据内容", ShadowToast.getTextOfLatestToast());

        VideoPlayActivity play = Jobs.start(VideoPlayActivity.class, new Intent()
                .putExtra("ID", "v1").putExtra("videoPic", Global.videoUrl + "videos/v1.png"));
        View screen = play.getWindow().getDecorView();
        Jobs.waitForText(play, "绘本怎么读\n林老师\n林老师讲绘本共读。");
        RecyclerView list = list(screen);
        assertEquals(1 + 3, list.getAdapter().getItemCount());
        ImageView thumb = (ImageView) ((ViewGroup) play.findViewById(R.id.videocontroller)).getChildAt(0);
        Jobs.waitFor(() -> thumb.getDrawable() != null);

        ShadowToast.reset();
        play.findViewById(R.id.iv_share).performClick(); // loaded: handed to the share sheet
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A comment on the video shows first when it is opened again; reply to it, like it once. */
    @Test
    public void play_commentsOnTheVideoThenRepliesToAndLikesTheComment() {
        login();
        String mine = "好视频 " + System.nanoTime();
        play("v2").findViewById(R.id.write).performClick();
        send(mine);
        waitForToast("评论成功，等待审核~");

        VideoPlayActivity play = play("v2");
        View comment = row(list(play.getWindow().getDecorView()), 1);
        assertEquals(mine, text(comment, R.id.evaluate));
        comment.findViewById(R.id.ll_comment).performClick();
        send("回复 " + mine);
        waitForToast("评论成功，等待审核~");
        assertEquals("0", text(comment, R.id.supportCount));
        comment.findViewById(R.id.ll_support).performClick();
        Jobs.waitFor(() -> "1".equals(text(comment, R.id.supportCount)));
        ShadowToast.reset();
        comment.findViewById(R.id.ll_support).performClick();
        waitForToast("您已经点赞过了");
        assertEquals("1", text(row(list(play("v2").getWindow().getDecorView()), 1), R.id.comment)); // one reply
    }

    /** All comments, newest first and paged; a reply shows under its comment; a like counts. */
    @Test
    public void allComments_pageAndShowRepliesAndLikes() {
        login();
        String mine = "全部评论 " + System.nanoTime();
        VideoPlayActivity play = play("v1");
        play.findViewById(R.id.write).performClick();
        send(mine);
        waitForToast("评论成功，等待审核~");
        row(list(play.getWindow().getDecorView()), 0).findViewById(R.id.tv_moreComment).performClick();
        VideoCommentActivity all = Jobs.follow(play, VideoCommentActivity.class);
        assertEquals("v1", all.getIntent().getStringExtra("resid"));
        RecyclerView list = list(all.getWindow().getDecorView());
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 1);
        View comment = row(list, 0);
        assertEquals(mine, text(comment, R.id.evaluate));
        comment.findViewById(R.id.ll_support).performClick();
        Jobs.waitFor(() -> "1".equals(text(comment, R.id.supportCount)));
        comment.findViewById(R.id.ll_comment).performClick();
        send("回复 " + mine);
        waitForToast("评论成功，等待审核~");

        all.onRefresh(); // pulled down: page 0 again, in place of the list
        Jobs.waitFor(() -> Jobs.texts(row(list, 0)).contains("：回复 " + mine)); // the user's name, then the reply
        assertEquals("1", text(row(list, 0), R.id.supportCount));
        row(list, 10); // the load-more footer after the first 10 comments asks for page 1
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 12);
    }

    /** A login made after the comments showed counts for a reply, on the player and on all comments. */
    @Test
    public void comments_aLoginAfterTheyShowedCountsForAReply() {
        VideoPlayActivity play = play("v1"); // nobody stored yet
        row(list(play.getWindow().getDecorView()), 0).findViewById(R.id.tv_moreComment).performClick();
        RecyclerView all = list(Jobs.follow(play, VideoCommentActivity.class).getWindow().getDecorView());
        Jobs.waitFor(() -> all.getAdapter().getItemCount() > 1);
        View hot = row(all, 0);
        View comment = row(list(play.getWindow().getDecorView()), 1);
        login();
        comment.findViewById(R.id.ll_comment).performClick();
        send("登录后回复");
        waitForToast("评论成功，等待审核~");
        hot.findViewById(R.id.ll_comment).performClick();
        send("登录后回复");
        waitForToast("评论成功，等待审核~");
    }

    /** Writing or liking a comment asks a logged-out user to log in first. */
    @Test
    public void play_asksForALoginBeforeCommentingOrLiking() {
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userID", "00000000-0000-0000-0000-000000000000");
        VideoPlayActivity play = play("v1");
        play.findViewById(R.id.write).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_login));
        ShadowDialog.getLatestDialog().dismiss();
        row(list(play.getWindow().getDecorView()), 1).findViewById(R.id.ll_support).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_login));
    }

    /** With the server unreachable, each screen stops loading and shows the failure. */
    @Test
    public void videoScreens_showAFailedRequest() {
        VideoListActivity videos = Jobs.start(VideoListActivity.class, null);
        RecyclerView list = list(videos.getWindow().getDecorView());
        Jobs.waitFor(() -> list.getAdapter().getItemCount() >= 4);
        BackendServer.offline = true;
        try {
            list.scrollToPosition(4); // page 1 fails: the footer says so, and a tap asks again
            Jobs.row(videos, "加载失败，点击重试");
            VideoCommentActivity all = Jobs.start(VideoCommentActivity.class, new Intent().putExtra("resid", "v1"));
            Jobs.waitForText(all, "暂无数据"); // the first page failed: no spinner stays
            VideoPlayActivity play = Jobs.start(VideoPlayActivity.class, new Intent().putExtra("ID", "v1"));
            Jobs.waitForText(play, "加载失败");
        } finally {
            BackendServer.offline = false;
        }
        int asked = BackendServer.requests.get();
        Jobs.row(videos, "加载失败，点击重试").performClick();
        Jobs.waitFor(() -> BackendServer.requests.get() > asked);
    }

    /** Offline: the tab asks again only after a while, and a featured video waits for the answer. */
    @Test
    public void videoTab_offline_asksAgainOnlyAfterAWhile_andItsVideosWaitForTheAnswer() {
        BackendServer.offline = true;
        try {
            MainActivity main = Jobs.startMain(null);
            main.changeGroup(R.id.rb_video);
            main.getSupportFragmentManager().executePendingTransactions();
            View tab = FragmentInstanceManager.getInstance().getFragment(VideoFragment.class).getView();
            Jobs.layout(tab.getRootView());
            int asked = BackendServer.requests.get();
            long start = System.currentTimeMillis();
            Jobs.waitFor(() -> System.currentTimeMillis() - start > 1000);
            assertTrue(BackendServer.requests.get() - asked < 10); // okhttp sends a dropped request again itself
            tab.findViewById(R.id.rl_openVideo).performClick();
            tab.findViewById(R.id.ll_video1).performClick();
            tab.findViewById(R.id.ll_video2).performClick();
        } finally {
            BackendServer.offline = false;
        }
    }
}
