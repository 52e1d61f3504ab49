/*
 * Drives the settings screen: logout, update check with in-app download and install, cache
 * clearing and the about page. onCreate registers downloadCompleteReceiver for download-complete
 * broadcasts, which onDestroy unregisters, and fills the rows with the version name and cache
 * size. An update check sends the local version to Global.upDateUrl, and an UpdateBean with status
 * "1" offers a download. downloadApk enqueues the file with DownloadManager and records its id,
 * and the receiver calls installApk only when that download finishes. Logout writes the
 * not-logged-in userID value and posts a FirstEvent on the default EventBus.
 */
package com.example.reader.activity.personcenter;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.bean.UpdateBean;
import com.example.reader.common.Global;
import com.example.reader.utils.CommonUtils;
import com.example.reader.utils.DataCleanManager;
import com.example.reader.utils.FirstEvent;
import com.example.reader.utils.PrefUtils;
import com.example.reader.view.SHArrowRowView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.Call;

public class SettingsActivity extends BaseActivity {
    public static final String BROADCAST_ACTION
            = "com.example.android.threadsample.BROADCAST";
    @BindView(R.id.activity_settings_check_update_view)
    SHArrowRowView CheckUpdateView;
    @BindView(R.id.activity_settings_clear_cache_view)
    SHArrowRowView ClearCacheView;
    @BindView(R.id.activity_settings_cancel_btn)
    Button CancelBtn;
    @BindView(R.id.activity_settings_about_view)
    SHArrowRowView AboutView;
    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;
    @BindView(R.id.activity_settings_recommendation_view)
    SHArrowRowView RecommendationView;
    @BindView(R.id.activity_settings_privacy_policy_view)
    SHArrowRowView PrivacyPolicyView;
    /**
     * Set only by getVersionName during initData; while it is null, upData shows a network toast
     * instead of checking, and requestData sends it as the version parameter.
     */
    private String version;
    /**
     * -1 means no download of ours is pending; downloadApk stores the enqueue id and the receiver
     * resets it.
     */
    private long downloadId = -1;
    /**
     * The BroadcastReceiver that tracks download completion.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast fires for completed downloads generally, so the id is matched first:
            // with downloadId 42, an id of 17 is ignored and 42 leads to installation.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == -1 || id != downloadId) {
                return;
            }
            // Reset before installing so a repeated broadcast for the same id no longer matches.
            downloadId = -1;
            installApk(); // 下载结束了就调用安装程序的函数
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // Register for the download broadcast event
        registerReceiver(downloadCompleteReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Runs after ButterKnife.bind because it writes to the bound rows and title view.
        initData();
    }

    @OnClick(R.id.activity_settings_cancel_btn)
    void cancel() {
        // The same value is the default, so a missing userID key counts as not logged in and no
        // dialog opens.
        if ("00000000-0000-0000-0000-000000000000".equals(PrefUtils.getString(this, "userID", "00000000-0000-0000-0000-000000000000"))) {
            showToast("您还未登录");
            return;
        }

        // A custom dialog built from an inflated layout; its two buttons are found in that view,
        // not in the activity.
        final Dialog dialogCancel = new Dialog(this, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_cancel_layout, null);
        //将布局设置给Dialog
        dialogCancel.setContentView(view,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button cancelButton = (Button) view.findViewById(R.id.dialog_cancel_btn);
        Button okButton = (Button) view.findViewById(R.id.dialog_ok_btn);

        //设置Dialog的按钮单击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCancel.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("您已成功注销...");
                // Writing the not-logged-in value is what cancel() checks next time, so after this
                // the logout dialog no longer opens.
                PrefUtils.setString(SettingsActivity.this, "userID", "00000000-0000-0000-0000-000000000000");
                EventBus.getDefault().post(new FirstEvent("FirstEvent btn clicked"));
                finish();
                dialogCancel.dismiss();
            }
        });
        //显示对话框
        dialogCancel.show();
    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }

    @OnClick(R.id.activity_settings_about_view)
    void about() {
        startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
    }

    @OnClick(R.id.activity_settings_check_update_view)
    void upData() {
        // version is null only if initData failed to read it, and then no request is sent.
        if (version == null) {
            showToast("请检查网络是否可用");
        } else {
            requestData();
        }
    }

    @OnClick(R.id.activity_settings_clear_cache_view)
    void clear() {
        // The negative button carries the confirm label and does the clearing; the neutral one
        // just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("确认框")
                .setMessage("确认清理应用缓存吗？")
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any exception from clearing is ignored: the row keeps its old size text
                        // and the dialog still closes.
                        try {
                            DataCleanManager.clearAllCache(SettingsActivity.this);
                            // The text is set to "0M" directly rather than measured again.
                            ClearCacheView.setSubText("0M");
                        } catch (Exception e) {

                        }
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Hides the arrow on each row and fills the sub-texts; both values share one try, so if
     * reading the version throws, neither text is set and version stays null.
     */
    private void initData() {
        CheckUpdateView.setIndicatorShow(false);
        ClearCacheView.setIndicatorShow(false);
        AboutView.setIndicatorShow(false);
        PrivacyPolicyView.setIndicatorShow(false);
        RecommendationView.setIndicatorShow(false);
        titlebarTitleTxtv.setText("设置");
        try {
            String versionName = getVersionName();
            String cache = DataCleanManager.getTotalCacheSize(SettingsActivity.this);
            CheckUpdateView.setSubText(versionName);
            ClearCacheView.setSubText(cache);
        } catch (Exception e) {

        }
    }

    /**
     * 获取本地软件版本号
     */
    private String getVersionName() throws Exception {

        // Stores the name in the version field as a side effect; any lookup exception propagates
        // to initData.
        version = getPackageManager().
                getPackageInfo(this.getPackageName(), 0).versionName;
        return version;
    }

    private void requestData() {
        // Sends the current version as a GET parameter and handles the reply in the callback
        // below.
        OkHttpUtils.get()
                .url(Global.upDateUrl)
                .addParams("version", version)
                .build()
                .execute(new StringCallback() {

                    // Kept on the callback so the dialog button handlers can read the download URL
                    // after onResponse has returned.
                    private UpdateBean updateBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            // Unparsable JSON ends the handler silently; a null bean or a status
                            // other than "1" shows the already-latest toast.
                            updateBean = gson.fromJson(response, UpdateBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (updateBean != null && ("1").equals(updateBean.getStatus())) {
                            // 判断当前是否支持wifi网络
                            if (CommonUtils.isWifi(SettingsActivity.this)) {
                                new AlertDialog.Builder(SettingsActivity.this)
                                        .setTitle("更新提示")
                                        .setMessage("快来更新最新版本吧")
                                        .setNegativeButton("立刻更新",
                                                new DialogInterface.OnClickListener() {
                                                    //下载新的包
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        String url = updateBean.getUrl();
                                                        downloadApk(url);
                                                    }
                                                }
                                        )
                                        .setNeutralButton("稍后再说", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();

                            } else {
                                new AlertDialog.Builder(SettingsActivity.this)
                                        .setTitle("更新提示")
                                        .setMessage("当前处于非wifi状态，是否更新？")
                                        .setNegativeButton("立刻更新",
                                                new DialogInterface.OnClickListener() {
                                                    //下载新的包
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        String url = updateBean.getUrl();
                                                        downloadApk(url);
                                                    }
                                                }
                                        )
                                        .setNeutralButton("稍后再说", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }

                        } else {
                            showToast("已经是最新版本了");
                        }

                    }
                });
    }

    /**
     * Builds a DownloadManager request allowed on Wi-Fi and mobile networks but not while roaming,
     * with the MIME type taken from the URL's file extension.
     */
    private void downloadApk(String url) {
        Uri uri = Uri.parse(url);
        DownloadManager Download_Manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //创建request对象
        DownloadManager.Request request = new DownloadManager.Request(uri);
//设置在哪些网络下进行下载，默认为WIFI和移动网络
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
//漫游的时候是否可以下载，默认不能在漫游时下载
        request.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
// 下载的文件类型
        request.setMimeType(mimeString);
//  下载时，通知栏中显示的标题
        request.setTitle("下载中...");
        request.setVisibleInDownloadsUi(true);
        // 判断外部是否可写
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            showToast("请确保SD卡是否可用");

        } else {
            // 旧文件存在就先删除
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + Environment.DIRECTORY_DOWNLOADS + "/downloadtest.apk");
            // The old file is removed so the new download lands on the fixed path that installApk
            // reads.
            if (file.exists()) {
                file.delete();
            }
            // 初始化设置路径与文件名
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    "downloadtest.apk");
// 开始下载
            downloadId = Download_Manager.enqueue(request);
        }
    }

    /**
     * Reads the APK from the same fixed download path and returns without action if it cannot be
     * parsed or its package name differs from this app's, so only a package for this app is handed
     * to the installer.
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/downloadtest.apk";
        PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return;
        }
        intent.setDataAndType(Uri.parse("file://" + apkPath),
                "application/vnd.android.package-archive");
        // Starts the installer in its own task through a file URI with the package-archive MIME
        // type.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; after this, a download that finishes later no
        // longer triggers installApk.
        super.onDestroy();
        // Do this in onDestroy to avoid memory leaks
        unregisterReceiver(downloadCompleteReceiver);
    }
}
