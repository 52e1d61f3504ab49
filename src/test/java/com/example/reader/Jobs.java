package com.example.reader;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** What the job tests share: the backend stand-in, waiting for answers, and reading the screen. */
public final class Jobs {
    private Jobs() {
    }

    /** Starts the backend stand-in once for the run (its state carries over between tests). */
    public static void backend() {
        backend.BackendServer.ensureStarted();
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive over HTTP. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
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
