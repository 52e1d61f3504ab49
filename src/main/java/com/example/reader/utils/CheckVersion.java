/*
 * Checks the backend for a newer build and lets the user download and install it. getVersionName
 * must run first, because it fills the static version that requestUpdataData sends as a query
 * parameter. When the answer has status "1", a dialog offers the download. downloadApk then hands
 * it to DownloadManager, which saves it to one fixed file in the public Downloads directory.
 * installApk opens that same file with the package installer, and apkPath gives both methods the
 * one path.
 */
package com.example.reader.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.webkit.MimeTypeMap;

import com.example.reader.bean.UpdateBean;
import com.example.reader.common.Global;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * The update check of the home screen, in the shape of SettingsActivity's own: ask the backend with
 * the installed version name, offer the download on status "1", and install the downloaded apk.
 */
public class CheckVersion {
    /** A standard directory: DownloadManager refuses any other ("/download") from Android 10 on. */
    private static final String APK_DIR = Environment.DIRECTORY_DOWNLOADS;
    private static final String APK_NAME = "downloadtest.apk";
    /**
     * Null until getVersionName runs; shared between that method and requestUpdataData.
     */
    private static String version;

    /** The installed version name; requestUpdataData sends it. */
    public static String getVersionName(Context context) throws Exception {
        version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        return version;
    }

    /**
     * @param receiver the caller's download-complete receiver, which the caller registers and
     *                 which calls installApk
     */
    public static void requestUpdataData(final Context context, BroadcastReceiver receiver) {
        // The request is asynchronous, so this method returns before any answer or dialog.
        OkHttpUtils.get()
                .url(Global.upDateUrl)
                .addParams("version", version)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request ends in a short toast and no dialog.
                        SHToastUtils.showShort(context, "\u7f51\u7edc\u5f02\u5e38！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        final UpdateBean updateBean;
                        // An answer that is not JSON of this shape is dropped without any message.
                        try {
                            updateBean = new Gson().fromJson(response, UpdateBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // Gson returns null for an empty body; any status other than "1" means no
                        // update, and nothing is shown.
                        if (updateBean == null || !"1".equals(updateBean.getStatus())) {
                            return;
                        }
                        // The message depends on isWifi and warns on a non-Wi-Fi network; the
                        // negative button downloads, and the neutral one only closes the dialog.
                        new AlertDialog.Builder(context)
                                .setTitle("更新提示")
                                .setMessage(CommonUtils.isWifi(context) ? "快来更新最新版本吧" : "当前处于非wifi状态，是否更新？")
                                .setNegativeButton("立刻更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        downloadApk(context, updateBean.getUrl());
                                    }
                                })
                                .setNeutralButton("稍后再说", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
    }

    /**
     * The request is built first, but if external storage is not mounted, a toast is shown and
     * nothing is enqueued.
     */
    private static void downloadApk(Context context, String url) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Either Wi-Fi or mobile data may carry the download, but not while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        // The MIME type comes from the URL's extension and is null when that extension is unknown.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        request.setTitle("下载中...");
        request.setVisibleInDownloadsUi(true);
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            SHToastUtils.showShort(context, "请确保SD卡是否可用");
            return;
        }
        File file = new File(apkPath());
        // Removes an earlier download at the fixed path, so the new file takes the name that
        // installApk reads.
        if (file.exists()) {
            file.delete();
        }
        // The target is the public Downloads directory under APK_NAME, the same path that apkPath
        // builds.
        request.setDestinationInExternalPublicDir(APK_DIR, APK_NAME);
        downloadManager.enqueue(request);
    }

    /** Installs the downloaded apk when it is a build of this app. */
    public static void installApk(Context context) {
        // A missing or unreadable file gives null archive info and nothing happens; an apk for
        // another package name is skipped too.
        String apkPath = apkPath();
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        // NEW_TASK lets the start work from a context that is not an activity, such as a
        // receiver's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String apkPath() {
        return new File(Environment.getExternalStoragePublicDirectory(APK_DIR), APK_NAME).getPath();
    }
}
