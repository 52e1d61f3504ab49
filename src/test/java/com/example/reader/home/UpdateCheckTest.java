/*
 * Drives the update path under Robolectric. Starting the main screen must lead to a showing update
 * dialog, and its negative button queues one DownloadManager request for Global.videoUrl plus
 * "app.apk". The test then fetches that URL into the request's destination and broadcasts
 * completion, after which the app must start a package-archive view of the file. A second test
 * destroys the main screen and checks that no receiver for ACTION_DOWNLOAD_COMPLETE is left
 * registered.
 */
package com.example.reader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.example.reader.Jobs;
import com.example.reader.activity.MainActivity;
import com.example.reader.common.Global;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The update check that follows the home load, its download and its install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
        // Storage is reported as mounted before each test, because the download request carries a
        // destination file path that the first test later writes to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void homeLoad_offersTheNewerVersion_downloadsAndInstallsIt() throws Exception {
        MainActivity main = Jobs.startMain(null);
        // Both the type and isShowing are checked, so a dismissed or non-AlertDialog latest dialog
        // keeps the wait going instead of failing the cast below.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Jobs.texts(dialog.getWindow().getDecorView()).contains("当前处于非wifi状态，是否更新？"));

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 立刻更新
        DownloadManager downloads = main.getSystemService(DownloadManager.class);
        // Exactly one request must be queued; the index 0 read below depends on this count.
        Jobs.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0); // the first download of the test
        // The URL is compared as a whole string, so a doubled or missing slash between the base
        // and "app.apk" fails the check.
        assertEquals(Global.videoUrl + "app.apk", shadowOf(request).getUri().toString());

        // the stand-in offers this app's own build; the device's download service (which Robolectric
        // only records) fetches it into place and announces it
        System.setProperty("reader.apk", main.getApplicationInfo().sourceDir);
        File apk = new File(shadowOf(request).getDestination().getPath());
        // Files.copy below fails if the parent folder is missing, so it is created first.
        apk.getParentFile().mkdirs();
        // The request's own URI is fetched with OkHttp, and try-with-resources closes the response
        // stream once the copy is done.
        try (InputStream in = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(request).getUri().toString()).build())
                .execute().body().byteStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The broadcast carries download id 0L, and the app's receiver reacts to it by starting
        // the install intent that is checked below.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // The condition is already met, so whatever Jobs.waitFor runs before its first check is
        // the only wait before the started activity is read.
        Jobs.waitFor(() -> true);

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Paths rather than whole URIs are compared, which keeps the check independent of the data
        // URI's scheme.
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void homeView_releasesItsDownloadReceiverWhenDestroyed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start();
        Jobs.layout(main.get().getWindow().getDecorView());
        Jobs.waitForText(main.postCreate(null).resume().visible().get(), "我的读书故事征文"); // the home answer came
        // Tearing down after the home text has appeared means the receiver was registered first;
        // one still registered after destroy makes the list below non-empty.
        main.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }
}
