package com.example.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.reader.activity.MainActivity;
import com.example.reader.fragment.FragmentInstanceManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the job tests share: the backend stand-in, waiting for answers, and reading the screen. */
public final class Jobs {
    private Jobs() {
    }

    /** Starts the backend stand-in once for the run (its state carries over between tests). */
    public static void backend() {
        backend.BackendServer.ensureStarted();
    }

    /**
     * A new process for the next test: the backend stand-in runs, and the tab fragments that an
     * earlier test's MainActivity held (FragmentInstanceManager keeps them in a static) are gone,
     * and ButterKnife's click debounce, which waits for a main-looper task that an earlier test
     * may have left unrun, is released.
     */
    public static void newProcess() throws Exception {
        backend();
        Field fragments = FragmentInstanceManager.class.getDeclaredField("mFragments");
        fragments.setAccessible(true);
        ((Map<?, ?>) fragments.get(FragmentInstanceManager.getInstance())).clear();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Starts MainActivity and lays it out as a device's first frame would, before the home answer
     * can be handled (HomeFragment fills views of its list header, which exist once laid out).
     */
    public static MainActivity startMain(Intent intent) {
        return start(MainActivity.class, intent);
    }

    /** Starts the screen laid out as a device's first frame would be, before any answer can arrive. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create().start();
        layout(controller.get().getWindow().getDecorView());
        return controller.postCreate(null).resume().visible().get();
    }

    /** Starts, as above, the screen that the activity asked for last, checking that it is that one. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive over HTTP. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Waits until the activity shows the text somewhere on its screen. */
    public static void waitForText(final Activity activity, final String text) {
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** The texts of every shown TextView below root, one a line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
