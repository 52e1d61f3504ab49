/*
 * Robolectric tests for the launcher and MainActivity's home tab. They check that the launch
 * intent resolves to an exported FlashActivity whose skip opens the main screen. They also check
 * that the home header, featured activities, videos and news render from backend data, and that
 * each tappable view starts the expected screen with the expected extras. Other tests check that
 * the links switch main's tabs, and that offline runs and empty answers run through every tab
 * without throwing. Offline and empty-answer runs restore the backend in finally or
 * try-with-resources.
 */
package com.example.reader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.activity.InformationActivity;
import com.example.reader.activity.InformationDetailsActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.VideoPlayActivity;
import com.example.reader.activity.login.FlashActivity;
import com.example.reader.common.Global;
import com.example.reader.fragment.ReaderActiveFragment;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** The home tab, what its rows, images and videos open, and its links to the other tabs and the news list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // room for the whole header and the news rows under it
public class HomeTest {

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    @Test
    public void launcher_isExportedAndItsSkipOpensTheHome() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent the package manager builds for this package must resolve to
        // FlashActivity.
        assertEquals(FlashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("true", manifestAttribute(FlashActivity.class, "exported")); // a device installs it only so
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, launch).setup().get();
        flash.findViewById(R.id.tv_jump).performClick();
        Jobs.next(flash, MainActivity.class);
        assertTrue(flash.isFinishing());
    }

    /** The attribute, as the app's manifest sets it, of the screen's activity element. */
    private static String manifestAttribute(Class<?> screen, String name) throws Exception {
        // Walks the app's compiled manifest event by event. The android namespace URI is needed
        // because getAttributeValue looks attributes up by namespace and local name.
        XmlResourceParser manifest = RuntimeEnvironment.getApplication().getAssets().openXmlResourceParser("AndroidManifest.xml");
        String android = "http://schemas.android.com/apk/res/android";
        while (manifest.next() != XmlPullParser.END_DOCUMENT) {
            // getName gives null for text and end-document events, so only tags named activity are
            // tested. endsWith matches both a full class name and a relative one that starts with
            // ".". The method returns null when no activity element matches.
            if ("activity".equals(manifest.getName()) && screen.getName().endsWith(manifest.getAttributeValue(android, "name"))) {
                return manifest.getAttributeValue(android, name);
            }
        }
        return null;
    }

    @Test
    public void homeTab_showsBannerActivitiesVideosAndNews_andOpensEach() {
        MainActivity main = Jobs.startMain(null);
        View root = main.getWindow().getDecorView();
        // The layout runs again on each pass because the header fills in as answers arrive. The
        // wait ends once that text has been bound.
        Jobs.waitFor(() -> {
            Jobs.layout(root);
            return Jobs.texts(root).contains("科普书展");
        });
        String shown = Jobs.texts(root);
        assertTrue(shown, shown.contains("《小熊的月亮》抢先读\n《宇宙的秘密》抢先读\n")); // the two top titles
        assertTrue(shown, shown.contains("我的读书故事征文")); // the third featured activity
        // Checks the first video's title and description and the other two video titles, and that
        // one description text is absent.
        assertTrue(shown, shown.contains("绘本怎么读\n林老师讲绘本共读。\n") && shown.contains("星空下的故事")
                && shown.contains("图书馆一日游") && !shown.contains("天文科普小课堂。"));
        assertTrue(shown, shown.contains("春季阅读节开幕\n全市阅读节今日开幕，活动持续一个月。\n\n\n2024-03-01")); // N_Content as HTML
        // The banner ViewPager holds one page per banner item, so a count of 2 means two banners
        // came back.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount()); // one page a banner

        // a news row opens its article
        Jobs.row(root, "春季阅读节开幕").performClick();
        assertEquals("n1", Jobs.next(main, InformationDetailsActivity.class).getStringExtra("ID"));

        // the top titles, the first row and the three images open their activity
        int[] actives = {R.id.ll_active_top1, R.id.ll_active_top2, R.id.ll_goActive1, R.id.iv_active1, R.id.iv_active2, R.id.iv_active3};
        // ids runs parallel to actives: the two top titles and the first row give ac1, ac2 and
        // ac1, and the three images give ac1, ac2 and ac3 in order.
        String[] ids = {"ac1", "ac2", "ac1", "ac1", "ac2", "ac3"};
        for (int i = 0; i < actives.length; i++) {
            main.findViewById(actives[i]).performClick();
            assertEquals(ids[i], Jobs.next(main, ActiveDetailsActivity.class).getStringExtra("ID"));
        }

        // the three videos play with their cover
        int[] videos = {R.id.rl_openVideo, R.id.ll_video1, R.id.ll_video2};
        for (int i = 0; i < videos.length; i++) {
            main.findViewById(videos[i]).performClick();
            Intent play = Jobs.next(main, VideoPlayActivity.class);
            // Index i gives id "v" + (i + 1) and a cover URL with the same id under
            // Global.videoUrl. For example, i = 0 gives "v1" and ".../videos/v1.png".
            assertEquals("v" + (i + 1), play.getStringExtra("ID"));
            assertEquals(Global.videoUrl + "videos/v" + (i + 1) + ".png", play.getStringExtra("videoPic"));
        }

        // the links: the news list, the activities tab, the video tab
        main.findViewById(R.id.ll_information).performClick();
        Jobs.next(main, InformationActivity.class);
        // new_active must switch main to the activities radio button. Then rb_what is clicked
        // before ll_video, and ll_video must leave rb_video checked.
        main.findViewById(R.id.new_active).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_active)).isChecked());
        main.findViewById(R.id.rb_what).performClick();
        main.findViewById(R.id.ll_video).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_video)).isChecked());
    }

    @Test
    public void homeTab_offline_asksAgainOnlyAfterAWhile_andItsTapsWaitForTheAnswer() {
        BackendServer.offline = true;
        try {
            MainActivity main = Jobs.startMain(null);
            int asked = BackendServer.requests.get();
            long start = System.currentTimeMillis();
            Jobs.waitFor(() -> System.currentTimeMillis() - start > 1000);
            // Fewer than ten requests in a second separates one request from a screen that asks
            // again at once.
            assertTrue(BackendServer.requests.get() - asked < 10); // okhttp sends a dropped request again itself
            // The taps happen while no answer has arrived. The test passes as long as none of them
            // throws.
            int[] taps = {R.id.ll_goActive1, R.id.iv_active2, R.id.iv_active3, R.id.rl_openVideo, R.id.ll_video1, R.id.ll_video2};
            for (int tap : taps) {
                main.findViewById(tap).performClick();
            }
        } finally {
            BackendServer.offline = false;
        }
    }

    @Test
    public void tabs_anEmptyAnswerChangesNothing() throws Exception {
        // try-with-resources closes the AutoCloseable even when a step throws, ending the empty
        // answers before the next test.
        try (AutoCloseable empty = Jobs.answer(null, "")) {
            MainActivity main = Jobs.startMain(null);
            aSecond(main); // home
            for (int tab : new int[]{R.id.rb_reader, R.id.rb_video, R.id.rb_active}) {
                main.findViewById(tab).performClick();
                aSecond(main);
            }
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The instanceof test sits in the loop condition, so other fragments run zero
                // times. A ReaderActiveFragment has tabs 0 to 4 selected in turn, each run for a
                // second.
                for (int i = 0; f instanceof ReaderActiveFragment && i < 5; i++) { // each kind of activity
                    ((TabLayout) f.getView().findViewById(R.id.tabs)).getTabAt(i).select();
                    aSecond(main);
                }
            }
        }
    }

    /** Lays out and runs the screen for a second, as the answers come. */
    private static void aSecond(MainActivity main) {
        // The start time is fixed once. The layout runs on every pass, so views bound from answers
        // that arrive during the second are laid out.
        long start = System.currentTimeMillis();
        Jobs.waitFor(() -> {
            Jobs.layout(main.getWindow().getDecorView());
            return System.currentTimeMillis() - start > 1000;
        });
    }
}
