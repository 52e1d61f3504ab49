/*
 * Runs a profile-completion screen with three editable parts: a head photo, a sex choice and a
 * birthday, plus a tag chooser filled from a fixed label list. The photo comes from the camera or
 * the gallery and passes through a system crop activity (request code 3). The 150x150 result is
 * saved as head.png under path, then posted with action "face" and the user id to Global.MySelf.
 * The sex and birthday dialogs each fill the shared fields action and whatValue, then call
 * reviseData. The reply callback of reviseData reads action again to decide which label to update
 * and which dialog to close. onCreate must run first, since it sets path, userID and the default
 * sexStr that the later steps read.
 */
package com.example.reader.activity.login;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.bean.UserBean;
import com.example.reader.bean.resiveInformationBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.SHDisplayUtil;
import com.google.gson.Gson;
import com.ihidea.multilinechooselib.MultiLineChooseLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The dialog handlers and the reviseData callback talk through the fields action, whatValue,
 * sexStr, ageStr, dialogSex and dialogAge, not through parameters.
 */
public class PerfectInformationActivity extends BaseActivity {

    /**
     * Request codes tie each startActivityForResult call to its branch in onActivityResult, so 1,
     * 2 and the crop's 3 must stay distinct.
     */
    private final static int REQUEST_CODE_PHOTO = 1;
    private String fileName;
    private Bitmap mBitmap;
    private static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Directory under the app's internal files dir. setPictureToSD writes head.png here and
     * multiFileUpload reads the same name, so the two must agree.
     */
    private String path;
    /**
     * Read from the "userID" intent extra and null if the extra is absent; every request sends it
     * as "userid".
     */
    private String userID;
    /**
     * Either "sex" or "birthday". It is sent as the action value and also used as the name of the
     * parameter that carries whatValue.
     */
    private String action;
    private int activityState;
    /**
     * Kept as a field so the reviseData reply can dismiss it after a successful change.
     */
    private Dialog dialogSex;

    @BindView(R.id.person_infomation_sex_view)
    LinearLayout SexView;

    @BindView(R.id.person_infomation_birthday_view)
    LinearLayout BirthdayView;

    @BindView(R.id.titlebar_title_txtv)
    TextView tv_title;

    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;

    @BindView(R.id.person_infomation_head_img)
    ImageView HeadImg;

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    /**
     * Holds "男" or "女". Taps in the sex dialog change it at once, but tv_sex shows it only after
     * the server accepts the change.
     */
    private String sexStr;
    /**
     * Birthday as a yyyy-MM-dd string from getDate, copied into tv_birthday on success.
     */
    private String ageStr;
    private Dialog dialogAge;

    @BindView(R.id.titlebar_title_ok_txtv)
    TextView titlebar_title_ok_txtv;

    /**
     * Last reply parsed by reviseData; the success check reads its status.
     */
    private resiveInformationBean resiveInformationBean;
    /**
     * Value sent under the parameter named by action: "0" or "1" for sex, or the date string for
     * birthday.
     */
    private String whatValue;

    private MultiLineChooseLayout singleChoose;

    /**
     * Labels for the tag chooser, shown in the order they are added.
     */
    private List<String> mColorData = new ArrayList<>();
    /**
     * Becomes true only after the server confirms a head photo upload.
     */
    private boolean isResiveImg = false;
    private boolean isResiveName = false;
    private String up_name;
    private UserBean.ResultBean result;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_perfect_information);
        ButterKnife.bind(this);

        // Set before any dialog can start a save or upload, since both use this directory.
        path = getFilesDir().getPath() + "/headPhoto";

        // Default sex, so the dialog highlights 男 and OK sends "0" even if the user never taps a
        // choice.
        sexStr = "男";

        tv_title.setText("完善信息");
        userID = getIntent().getStringExtra("userID");

        titlebar_title_ok_txtv.setVisibility(View.VISIBLE);
        // The title-bar OK sends nothing. It opens LoginActivity and closes this screen.
        titlebar_title_ok_txtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerfectInformationActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Looked up by id after setContentView, since this view is not a bound field.
        singleChoose = (MultiLineChooseLayout) findViewById(R.id.flowLayout);

        mColorData.add("7-8岁");
        mColorData.add("4-6岁");
        mColorData.add("低幼认知");
        mColorData.add("11-12岁");
        mColorData.add("0-3岁");
        mColorData.add("长篇小说");
        mColorData.add("图画故事");
        mColorData.add("少儿科普");
        mColorData.add("家庭教育");
        mColorData.add("儿童文学");
        mColorData.add("12-18岁");
        mColorData.add("漫画");
        mColorData.add("9-10岁");
        mColorData.add("卡通");
        mColorData.add("游戏益智");
        mColorData.add("少儿艺术");
        mColorData.add("科学知识");
        mColorData.add("数学课");
        mColorData.add("低幼启蒙");
        mColorData.add("法国");
        mColorData.add("比利时");
        mColorData.add("日本");
        mColorData.add("社交处世");
        mColorData.add("加拿大");
        mColorData.add("畅销文学");
        mColorData.add("少儿英语");

        // Fills the chooser from mColorData. The item listener has an empty body, so a tap changes
        // nothing in this class.
        singleChoose.setList(mColorData);
        singleChoose.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String key) {

            }
        });
    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }

    /**
     * Shows a bottom sheet with camera, gallery and cancel. Each option dismisses the sheet after
     * starting its activity.
     */
    @OnClick(R.id.person_infomation_head_img)
    void headImg() {
        final Dialog dialogRoom = new Dialog(PerfectInformationActivity.this, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_head_img_layout, null);
        dialogRoom.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView photographText = (TextView) view.findViewById(R.id.dialog_head_img_photograph_text);
        TextView selectorCameraText = (TextView) view.findViewById(R.id.dialog_head_img_selector_camera_text);
        TextView cancelText = (TextView) view.findViewById(R.id.dialog_head_img_cancel_text);
        photographText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes the full image to head.png in the external files dir "aa". The
                // REQUEST_CODE_CAMERA branch rebuilds that same path, because it ignores the
                // returned intent.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(getExternalFilesDir("aa"), "/head.png")));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                dialogRoom.dismiss();
            }
        });
        selectorCameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery pick limited to images; the chosen item's URI comes back through
                // data.getData().
                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i, REQUEST_CODE_PHOTO);
                dialogRoom.dismiss();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRoom.dismiss();
            }
        });

        // Setting lp.y to the full display height pushes the window toward the bottom edge, and
        // MATCH_PARENT makes it span the width. onWindowAttributesChanged applies these attributes
        // before show.
        WindowManager.LayoutParams lp = dialogRoom.getWindow().getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogRoom.onWindowAttributesChanged(lp);
        dialogRoom.show();
    }

    /**
     * Builds a new dialog on each call. It is stored in dialogSex so the reviseData reply can
     * dismiss the current one.
     */
    @OnClick(R.id.person_infomation_sex_view)
    void sex() {
        dialogSex = new Dialog(PerfectInformationActivity.this, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_lodger_sex_select, null);
        dialogSex.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView backText = (TextView) view.findViewById(R.id.dialog_add_lodger_sex_select_back);
        TextView okText = (TextView) view.findViewById(R.id.dialog_add_lodger_sex_select_ok);

        final TextView manText = (TextView) view.findViewById(R.id.dialog_add_lodger_tv_sex_man);
        final TextView womanText = (TextView) view.findViewById(R.id.dialog_add_lodger_tv_sex_women);

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSex.dismiss();
            }
        });

        // OK maps sexStr to whatValue ("男" gives "0", anything else "1") but leaves the dialog
        // open. Only a reply with status "1" closes it.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = "sex";
                if (sexStr.equals("男")) {
                    whatValue = "0";
                } else {
                    whatValue = "1";
                }
                reviseData();
            }
        });

        // Picking an option only recolors the two labels and sets sexStr; nothing is sent until
        // OK.
        manText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manText.setTextColor(getResources().getColor(R.color.black));
                womanText.setTextColor(getResources().getColor(R.color.gray));
                sexStr = "男";
            }
        });
        womanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manText.setTextColor(getResources().getColor(R.color.gray));
                womanText.setTextColor(getResources().getColor(R.color.black));
                sexStr = "女";
            }
        });
        // The first highlight follows the current sexStr. onCreate sets it to "男", so the else
        // branch shows 女 only after an earlier choice.
        if (sexStr != null) {
            if (sexStr.equals("男")) {
                manText.setTextColor(getResources().getColor(R.color.black));
                womanText.setTextColor(getResources().getColor(R.color.gray));
            } else {
                manText.setTextColor(getResources().getColor(R.color.gray));
                womanText.setTextColor(getResources().getColor(R.color.black));
            }
        }

        WindowManager.LayoutParams lp = dialogSex.getWindow().getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogSex.onWindowAttributesChanged(lp);
        dialogSex.show();
    }

    @OnClick(R.id.person_infomation_birthday_view)
    void birthday() {
        // Built like the sex dialog and kept in dialogAge so the reply can close it.
        dialogAge = new Dialog(PerfectInformationActivity.this, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_date_selector_layout, null);
        dialogAge.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button backButton = (Button) view.findViewById(R.id.dialog_date_select_back);
        Button okButton = (Button) view.findViewById(R.id.dialog_date_select_ok);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dialog_date_select_datepicker);
        // Shows only the spinner pickers, which resizePikcer then narrows.
        datePicker.setCalendarViewShown(false);
        resizePikcer(datePicker);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAge.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ageStr is kept separately from whatValue so the label can be set from it once
                // the reply succeeds.
                ageStr = getDate(datePicker);
                action = "birthday";
                whatValue = ageStr;
                reviseData();
            }
        });

        WindowManager.LayoutParams lp = dialogAge.getWindow().getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogAge.onWindowAttributesChanged(lp);
        dialogAge.show();
    }

    /**
     * 调整FrameLayout中各numberpicker的大小
     */
    private void resizePikcer(FrameLayout tp) {
        // DatePicker is a FrameLayout. The search returns the pickers nested under its inner
        // LinearLayout, and each one gets new layout params.
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * 调整numberpicker大小
     */
    private void resizeNumberPicker(NumberPicker np) {
        // Each picker gets a 50dp width with 5dp margins on both sides. LinearLayout params are
        // used because findNumberPicker only walks into LinearLayout parents.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                SHDisplayUtil.dip2px(PerfectInformationActivity.this, 50),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(SHDisplayUtil.dip2px(PerfectInformationActivity.this, 5), 0,
                SHDisplayUtil.dip2px(PerfectInformationActivity.this, 5), 0);
        np.setLayoutParams(params);
    }

    /**
     * 得到viewGroup里面的numberpicker组件
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Depth-first search that only descends into LinearLayout children. Once a nested
        // LinearLayout yields any pickers, that list is returned at once and any pickers gathered
        // at the current level are dropped. A null group gives an empty list. Example: DatePicker,
        // then one LinearLayout holding three NumberPickers, returns those three.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private String getDate(DatePicker datePicker) {
        // DatePicker months are zero-based, hence the +1. Month and day are zero-padded to two
        // digits, so month index 0 becomes "01", day 9 becomes "09" and day 12 stays "12".
        StringBuffer sb = new StringBuffer();
        sb.append(datePicker.getYear()).append("-")
                .append(datePicker.getMonth() + 1 < 10 ? "0" + (datePicker.getMonth() + 1) : (datePicker.getMonth() + 1)).append("-")
                .append(datePicker.getDayOfMonth() < 10 ? "0" + datePicker.getDayOfMonth() : datePicker.getDayOfMonth());
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch reads the file it asked the camera to write; the gallery branch takes
        // the URI from data. Both send the image to shearPhoto, whose result returns under code 3.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    File temp = new File(getExternalFilesDir("aa") + "/head.png");
                    shearPhoto(Uri.fromFile(temp));
                }
                break;
            case REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    shearPhoto(uri);
                }
                break;
            // Request code 3 is the one shearPhoto starts the crop with, so the two must stay
            // equal. Only a null data or one without extras (a cancelled crop) is checked here. The
            // cropped bitmap arrives as the "data" extra because the crop was started with
            // return-data true.
            case 3:
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    mBitmap = extras.getParcelable("data");
                    if (mBitmap != null) {
                        setPictureToSD(mBitmap);
                        multiFileUpload();
                    }
                }
                break;
        }
    }

    /**
     * 将头像图片保存到应用目录
     */
    private void setPictureToSD(Bitmap bitmap) {
        // Writes only when external storage reports MEDIA_MOUNTED. Otherwise it shows a toast,
        // writes nothing and leaves fileName as before.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File filedir = new File(path);
            filedir.mkdirs();
            // fileName is assigned before the stream opens, so it holds the path even if opening
            // fails.
            fileName = path + "/head.png";
            FileOutputStream pictureStream = null;
            try {
                pictureStream = new FileOutputStream(fileName);
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, pictureStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed in finally, so the file is complete before
                // multiFileUpload reads it.
                if (pictureStream != null) {
                    try {
                        pictureStream.flush();
                        pictureStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            showToast("请确保SD卡是否可用");
        }
    }

    /**
     * 裁剪图片
     */
    private void shearPhoto(Uri uri) {
        // Asks a crop activity for a 1:1 square scaled to 150x150 and returned inline as a bitmap
        // (return-data). If no activity handles the action, ActivityNotFoundException shows a
        // toast instead of crashing.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        try {
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            showToast("头像上传失败");
        }
    }

    public void multiFileUpload() {
        // Reads head.png from path, the file setPictureToSD just wrote. If that save was skipped
        // or failed, the file-missing toast appears and nothing is posted.
        File file = new File(path, "head.png");
        if (!file.exists()) {
            Toast.makeText(PerfectInformationActivity.this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
        } else {
            // Multipart POST with the image under form field "filedata", plus action "face" and
            // the user id.
            OkHttpUtils.post()
                    .addFile("filedata", "head.png", file)
                    .url(Global.MySelf)
                    .addParams("action", "face")
                    .addParams("userid", userID)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("网络错误，头像上传失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            // Success means status "1". A reply Gson cannot parse, or one with a
                            // null status, throws inside the try and shows the failure toast.
                            try {
                                if (gson.fromJson(response, resiveInformationBean.class).getStatus().equals("1")) {
                                    showToast("头像上传成功");
                                    DiskCacheUtils.removeFromCache("file://" + fileName, ImageLoader
                                            .getInstance().getDiskCache());
                                    MemoryCacheUtils.removeFromCache("file://" + fileName, ImageLoader
                                            .getInstance().getMemoryCache());
                                    ImageLoader.getInstance().displayImage("file://" + fileName, HeadImg, ImageLoaderOptions.round);
                                    isResiveImg = true;
                                } else {
                                    showToast("头像上传失败");
                                }
                            } catch (Exception e) {
                                showToast("头像上传失败");
                            }
                        }
                    });
        }
    }

    private void reviseData() {
        // GET whose third parameter is named by action. For example, action "sex" with whatValue
        // "0" sends action=sex, userid and sex=0.
        OkHttpUtils.get()
                .url(Global.MySelf)
                .addParams("action", action)
                .addParams("userid", userID)
                .addParams(action, whatValue)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，修改失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            resiveInformationBean = gson.fromJson(response, resiveInformationBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // Status "1" counts as success, and only then is the label updated and the
                        // matching dialog dismissed. On any other status, or an empty reply, the
                        // dialog stays open with a toast; on a reply Gson cannot parse it stays open
                        // silently. action is read when the reply arrives, not when the request was
                        // sent.
                        if (resiveInformationBean != null && "1".equals(resiveInformationBean.getStatus())) {
                            if (action.equals("sex")) {
                                tv_sex.setText(sexStr);
                                dialogSex.dismiss();
                            } else if (action.equals("birthday")) {
                                tv_birthday.setText(ageStr);
                                dialogAge.dismiss();
                            }
                        } else {
                            showToast("上传失败");
                        }
                    }
                });
    }

}
