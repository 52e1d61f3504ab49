package com.example.reader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.reader.activity.MainActivity;
import com.example.reader.activity.login.FlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, as a user would see it, with Robolectric as the host: `mvn -B test -Dtest=StartApp`.
 * The backend stand-in runs in-process; the launcher FlashActivity shows its splash, and after its
 * delay the app lands on MainActivity's home tab, filled from the stand-in. Prints the texts on the
 * screen and writes target/screenshots/home.png (skipped where native graphics can't draw).
 * Not part of the default test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Jobs.backend();
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        show("Splash (FlashActivity)", flash.getWindow().getDecorView());

        // the splash's own delay, then the screen it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(flash).getNextStartedActivity();
        final MainActivity main = Jobs.startMain(next);
        final View root = main.getWindow().getDecorView();
        Jobs.waitFor(() -> {
            Jobs.layout(root);
            TextView title = main.findViewById(R.id.title1);
            return title != null && title.getText().length() > 0;
        });
        // the pictures arrive from the stand-in on ImageLoader's threads
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Jobs.layout(root);
        show("Home (" + next.getComponent().getShortClassName() + ")", root);
        screenshot(root, new File("target/screenshots/home.png"));
    }

    private static void show(String title, View root) {
        System.out.println("==== " + title + " ====");
        System.out.print(Jobs.texts(root));
    }

    private static void screenshot(View root, File png) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.jumpDrawablesToCurrentState();
            root.draw(new Canvas(bitmap));
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("no screenshot (native graphics unavailable here): " + e);
        }
    }
}
