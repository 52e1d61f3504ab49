package com.example.reader.person;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.MainActivity;
import com.example.reader.utils.PrefUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** What the person-centre tests share: the seeded login, the personal tab's rows, the stand-in's state. */
final class Person {
    private Person() {
    }

    /**
     * Jobs.newProcess, and ButterKnife's click debounce let go: it waits for a main-looper task
     * that an earlier test may have left unrun, and a new process starts with it released.
     */
    static void newProcess() throws Exception {
        Jobs.newProcess();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void login() {
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userID", "u1");
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userName", "小读者");
    }

    /** MainActivity on the personal tab. */
    static MainActivity personalTab() {
        MainActivity main = Jobs.startMain(null);
        main.changeGroup(R.id.rb_personal);
        Jobs.waitFor(() -> main.findViewById(R.id.personal_settings_view) != null);
        return main;
    }

    /** Taps a row of the personal tab and starts the screen it asks for, as the system would. */
    static <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        main.findViewById(row).performClick();
        return follow(main, screen);
    }

    /** Starts the screen that the activity started last, with its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to be started, got " + intent);
        }
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        Jobs.layout(started.getWindow().getDecorView());
        return started;
    }

    /** Waits until the screen (laid out anew each time, so lists bind their rows) shows the text. */
    static void waitForRows(Activity activity, String text) {
        final View root = activity.getWindow().getDecorView();
        Jobs.waitFor(() -> {
            Jobs.layout(root);
            return Jobs.texts(root).contains(text);
        });
    }

    /** The row of a list below root that shows the text (a list lays out its rows when root is laid out). */
    static View row(View root, String text) {
        if (root.getParent() instanceof RecyclerView && Jobs.texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the activity's page (fragment) of that class. */
    static View page(FragmentActivity activity, Class<? extends Fragment> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    /** Waits until the page (laid out anew each time) shows the text. */
    static String waitForPage(FragmentActivity activity, Class<? extends Fragment> kind, String text) {
        final View root = activity.getWindow().getDecorView();
        Jobs.waitFor(() -> {
            Jobs.layout(root);
            return Jobs.texts(page(activity, kind)).contains(text);
        });
        return Jobs.texts(page(activity, kind));
    }

    /** A GET to the stand-in (the app's own state there, or what a user did on another screen). */
    static JsonObject get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return JsonParser.parseString(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
