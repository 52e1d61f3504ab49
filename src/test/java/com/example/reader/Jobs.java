package com.example.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.reader.activity.MainActivity;
import com.example.reader.fragment.FragmentInstanceManager;
import com.example.reader.utils.PrefUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** What the job tests share: the backend stand-in, waiting for answers, reading the screen, the comment dialog. */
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
        return start(screen, next(from, screen));
    }

    /** The intent that the activity started last, checked to be for that screen. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The seeded user u1 is logged in. */
    public static void login() {
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userID", "u1");
    }

    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /**
     * Until closed, each request whose URL holds the part (every request, for null) is answered at once
     * with this body (an empty, broken or unusual server answer).
     */
    public static AutoCloseable answer(String part, String body) throws Exception {
        Field client = OkHttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        Object http = OkHttpUtils.getInstance(), real = client.get(http);
        client.set(http, new OkHttpClient.Builder().addInterceptor(chain -> part != null
                && !chain.request().url().toString().contains(part) ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, body)).build()).build());
        return () -> client.set(http, real);
    }

    /**
     * Ends a test once the app's requests and image loads are done. What they post to the main looper
     * after the test would run in the next test's set-up, before Robolectric has its application, and
     * laying out a screen there throws.
     */
    public static void finish() throws Exception {
        okhttp3.Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        Field engine = ImageLoader.class.getDeclaredField("engine");
        engine.setAccessible(true);
        Object images = engine.get(ImageLoader.getInstance());
        ArrayList<ThreadPoolExecutor> pools = new ArrayList<>();
        for (String name : new String[]{"taskDistributor", "taskExecutor", "taskExecutorForCachedImages"}) {
            Field pool = images.getClass().getDeclaredField(name);
            pool.setAccessible(true);
            pools.add((ThreadPoolExecutor) pool.get(images));
        }
        waitFor(() -> d.queuedCallsCount() + d.runningCallsCount() == 0
                && pools.stream().allMatch(p -> p.getActiveCount() == 0 && p.getQueue().isEmpty()));
        // The screens leave their windows too, so that a timer left running (the code countdown) lays none out then.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** Waits until the app has no request queued or running, then handles what their answers posted. */
    public static void settle() {
        okhttp3.Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> d.queuedCallsCount() + d.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with the backend stand-in offline, so that a request it sent fails (with a toast of its own). */
    public static void tapOffline(View view) {
        backend.BackendServer.offline = true;
        try {
            view.performClick();
            settle();
        } finally {
            backend.BackendServer.offline = false;
        }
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

    /** Lays the activity's screen out, as each frame would, until it shows the text somewhere. */
    public static void waitForText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        try {
            waitFor(() -> {
                layout(root);
                return texts(root).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + text + "\nshown:\n" + texts(root), e);
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lays the screen out until a list row (or grid cell) below root shows the text; returns that row. */
    public static View row(View root, String text) {
        View[] row = new View[1];
        waitFor(() -> {
            layout(root.getRootView());
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                for (; v.getParent() instanceof View; v = (View) v.getParent()) {
                    if (v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView) {
                        row[0] = v;
                        return true;
                    }
                }
            }
            return false;
        });
        return row[0];
    }

    public static View row(Activity activity, String text) {
        return row(activity.getWindow().getDecorView(), text);
    }

    /** The first list below v. */
    public static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        RecyclerView found = null;
        for (int i = 0; v instanceof ViewGroup && found == null && i < ((ViewGroup) v).getChildCount(); i++) {
            found = list(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }

    /** Types into the shown comment dialog and sends it (after the last toast is forgotten). */
    public static Dialog send(String words) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.et_write)).setText(words);
        dialog.findViewById(R.id.okView).performClick();
        return dialog;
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
