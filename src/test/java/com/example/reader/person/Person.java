package com.example.reader.person;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.MainActivity;
import com.example.reader.utils.PrefUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** What the person-centre tests share: the personal tab, the screens it opens, the stand-in's state. */
final class Person {
    private Person() {
    }

    /** A new process with the seeded user logged in, on the personal tab. */
    static MainActivity personalTab() throws Exception {
        Jobs.newProcess();
        Jobs.login();
        PrefUtils.setString(RuntimeEnvironment.getApplication(), "userName", "小读者");
        MainActivity main = Jobs.startMain(null);
        main.changeGroup(R.id.rb_personal);
        Jobs.waitFor(() -> main.findViewById(R.id.personal_settings_view) != null);
        return main;
    }

    /**
     * Taps a row of the personal tab and starts the screen it asks for, attached before it is laid
     * out (a tab pager makes its pages once attached).
     */
    static <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        main.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, Jobs.next(main, screen)).setup().get();
    }

    /** Checks the screen that the activity started last, and its id extra. */
    static void started(Activity from, Class<?> screen, String extra, String value) {
        assertEquals(value, Jobs.next(from, screen).getStringExtra(extra));
    }

    /**
     * Waits until the screen's page (tab fragment) of that class, or the whole screen for null,
     * shows the text (laid out anew each time, so lists bind their rows); returns its texts.
     */
    static String waitForPage(Activity activity, Class<? extends Fragment> kind, String text) {
        Jobs.waitFor(() -> {
            Jobs.layout(activity.getWindow().getDecorView());
            return shown(activity, kind).contains(text);
        });
        return shown(activity, kind);
    }

    private static String shown(Activity activity, Class<? extends Fragment> kind) {
        return Jobs.texts(kind == null ? activity.getWindow().getDecorView() : page((FragmentActivity) activity, kind));
    }

    /** The view of the activity's page (tab fragment) of that class. */
    static View page(FragmentActivity activity, Class<? extends Fragment> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + kind.getSimpleName());
    }

    /** A GET to the stand-in: its state, or what the user did on another job's screen. */
    static JsonObject get(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
