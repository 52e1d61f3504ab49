/*
 * Shows and edits the profile of the user whose id is stored under "userID". On create it fetches
 * member info from Global.MySelf and fills the rows. A new head photo comes from the camera or the
 * gallery, goes through a square crop (request 3), is written to path/head.png and is posted as a
 * multipart upload. Nickname and email are edited in UpdateNickNameActivity and come back through
 * onActivityResult. Sex and birthday are picked in bottom dialogs whose OK handlers set the shared
 * action and whatValue fields before reviseData sends them. On leaving, initIntent hands a changed
 * name or image path back to the caller.
 */
package com.example.reader.activity.personcenter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import com.example.reader.utils.PrefUtils;
import com.example.reader.utils.SHDisplayUtil;
import com.example.reader.view.SHArrowRowView;
import com.google.gson.Gson;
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

public class PersonInfomationActivity extends BaseActivity {

    private static final int REQUEST_CODE_PHOTO = 1;
    @BindView(R.id.titlebar_cate_back_btn)
    Button BackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView TitleTxtv;
    @BindView(R.id.person_infomation_head_img)
    ImageView HeadImg;
    @BindView(R.id.person_infomation_nick_view)
    SHArrowRowView NickView;
    @BindView(R.id.person_infomation_phone_view)
    SHArrowRowView PhoneView;
    @BindView(R.id.person_infomation_email_view)
    SHArrowRowView EmailView;
    @BindView(R.id.person_infomation_sex_view)
    SHArrowRowView SexView;
    @BindView(R.id.person_infomation_birthday_view)
    SHArrowRowView BirthdayView;
    /**
     * The request codes 1, 2, 200 and 300, plus the literal 3 used for the crop, must stay
     * distinct, because onActivityResult tells results apart only by this code.
     */
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_NAME = 200;
    private static final int REQUEST_CODE_EMAIL = 300;
    /**
     * Holds the last cropped bitmap read from the crop result.
     */
    Bitmap mBitmap;
    /**
     * Set in onCreate. setPictureToSD and multiFileUpload each build head.png under this
     * directory, so both must agree on it.
     */
    private String path;
    /**
     * Assigned only by setPictureToSD. It stays null until a bitmap is saved, and the upload
     * callback uses it to evict caches and redisplay the image.
     */
    private String fileName;
    private String userID;
    private int activityState;
    /**
     * The last nickname returned by the edit screen; initIntent passes it back to the caller.
     */
    private String up_name;
    private UserBean userBean;
    private UserBean.ResultBean result;
    private Dialog dialogSex;
    private Dialog dialogAge;
    /**
     * Holds "男" or "女". initData, the server reply and taps in the sex dialog all overwrite it.
     * The OK handler reads it to build whatValue, and reviseData reads it again for the row text
     * after success.
     */
    private String sexStr;
    private String ageStr;
    /**
     * action and whatValue are shared between the dialog OK handlers and reviseData, and action is
     * both the action parameter and the name of the value parameter. For example, action "sex" and
     * whatValue "1" send action=sex, userid=…, sex=1.
     */
    private String action;
    private String whatValue;
    /**
     * Holds the parsed reply of the last reviseData call.
     */
    private resiveInformationBean resiveInformationBean;
    /**
     * These two flags tell initIntent which extras to return; they only ever go from false to
     * true.
     */
    private boolean isResiveImg = false;
    private boolean isResiveName = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_infomation);
        // Binding must come before initData, which writes to the bound rows at once.
        ButterKnife.bind(this);
        // An app-private internal directory; setPictureToSD creates it on the first save.
        path = getFilesDir().getPath() + "/headPhoto";

        initData();
    }


    private void initData() {
        // This default means that confirming the sex dialog before the server replies sends "0".
        sexStr = "男";
        TitleTxtv.setText("个人资料");
        NickView.setSubText("请填写昵称");
        PhoneView.setSubText("请填写号码");
        EmailView.setSubText("填写邮箱");
        SexView.setSubText("选择性别");
        BirthdayView.setSubText("选择出生年月日");
        // Read before reuestData, which sends it as the userid parameter. Every later request
        // reuses it.
        userID = PrefUtils.getString(this, "userID", "");
        //设置右侧不显示箭头
        NickView.setIndicatorShow(false);
        PhoneView.setIndicatorShow(false);
        EmailView.setIndicatorShow(false);
        SexView.setIndicatorShow(false);
        BirthdayView.setIndicatorShow(false);

        reuestData();//网络请求我的信息以显示


    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        // The result has to be set before finish(), otherwise the caller would not receive the
        // extras.
        initIntent();
        finish();
    }

    @OnClick(R.id.person_infomation_head_img)
    void headImg() {
        // A bottom dialog offering camera, gallery or cancel. Both image paths end in shearPhoto
        // and then the crop result.
        final Dialog dialogRoom = new Dialog(PersonInfomationActivity.this, R.style.dialog);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_head_img_layout, null);
        dialogRoom.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text_photograph = (TextView) contentView.findViewById(R.id.dialog_head_img_photograph_text);
        TextView text_selector_camera = (TextView) contentView.findViewById(R.id.dialog_head_img_selector_camera_text);
        TextView text_cancel = (TextView) contentView.findViewById(R.id.dialog_head_img_cancel_text);
        text_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes to getExternalFilesDir("aa")/head.png. The REQUEST_CODE_CAMERA
                // branch reads that same path, so both must change together.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 下面这句指定调用相机拍照后的照片存储的路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(PersonInfomationActivity.this.getExternalFilesDir("aa"),
                                "/head.png")));
                PersonInfomationActivity.this.startActivityForResult(intent, REQUEST_CODE_CAMERA);

                dialogRoom.dismiss();
            }
        });
        text_selector_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK combined with the image content URI and type set below asks for one
                // image. Its Uri comes back in data.getData().
                Intent intent = new Intent(
                        // 系统常量， 启动系统的内容提供者
                        Intent.ACTION_PICK, null
                );
                // 设置数据类型
                // 如果朋友们要限制上传到服务器的图片类型时可以直接写如：
                // image/jpeg 、 image/png等的类型
                intent.setDataAndType(
                        // 文件在手机SD卡的路径
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");

                startActivityForResult(intent, REQUEST_CODE_PHOTO);
                dialogRoom.dismiss();
            }
        });
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRoom.dismiss();
            }
        });
        WindowManager.LayoutParams p = dialogRoom.getWindow().getAttributes();  //获取对话框当前的参数值
        // A full-width window whose y offset is the display height, to move it down to the bottom.
        // sex() and birthday() repeat these same settings.
        p.x = 0;
        p.y = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogRoom.onWindowAttributesChanged(p);
        dialogRoom.show();
    }

    @OnClick(R.id.person_infomation_nick_view)
    void nick() {
        Intent intent = new Intent(this, UpdateNickNameActivity.class);
        // The extra selects which field the shared edit screen handles: 1 here for the nickname, 2
        // in email(). In both cases the reply comes back under "up_name".
        intent.putExtra("activityState", 1);
        startActivityForResult(intent, REQUEST_CODE_NAME);
    }

    @OnClick(R.id.person_infomation_email_view)
    void email() {
        Intent intent = new Intent(this, UpdateNickNameActivity.class);
        intent.putExtra("activityState", 2);
        startActivityForResult(intent, REQUEST_CODE_EMAIL);
    }

    @OnClick(R.id.person_infomation_sex_view)
    void sex() {
        // A new dialog is built on each click. The field keeps it so that reviseData can dismiss
        // it after the server accepts the change.
        dialogSex = new Dialog(PersonInfomationActivity.this, R.style.dialog);
        View developContentView = getLayoutInflater().inflate(R.layout.dialog_add_lodger_sex_select, null);
        dialogSex.setContentView(developContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textViewBack = (TextView) developContentView.findViewById(R.id.dialog_add_lodger_sex_select_back);
        TextView textViewOk = (TextView) developContentView.findViewById(R.id.dialog_add_lodger_sex_select_ok);
        TextView man = (TextView) developContentView.findViewById(R.id.dialog_add_lodger_tv_sex_man);
        TextView women = (TextView) developContentView.findViewById(R.id.dialog_add_lodger_tv_sex_women);
        textViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSex.dismiss();
            }
        });
        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "男" maps to "0" and anything else to "1", which matches reuestData reading "1"
                // as 女.
                action = "sex";
                if (sexStr.equals("男")) {
                    whatValue = "0";
                } else {
                    whatValue = "1";
                }
                // The dialog stays open until reviseData gets status "1".
                reviseData();
            }
        });
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                man.setTextColor(getResources().getColor(R.color.black));
                women.setTextColor(getResources().getColor(R.color.gray));
                // A tap only marks the choice in sexStr and the text colours; nothing is sent
                // until OK is pressed.
                sexStr = "男";

            }
        });
        women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                man.setTextColor(getResources().getColor(R.color.gray));
                women.setTextColor(getResources().getColor(R.color.black));
                sexStr = "女";
            }
        });
        // Pre-highlights the current sexStr, which comes from initData or from the server reply.
        if (sexStr != null) {
            if (sexStr.equals("女")) {
                man.setTextColor(getResources().getColor(R.color.gray));
                women.setTextColor(getResources().getColor(R.color.black));
            } else {
                man.setTextColor(getResources().getColor(R.color.black));
                women.setTextColor(getResources().getColor(R.color.gray));
            }
        }
        WindowManager.LayoutParams p = dialogSex.getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogSex.onWindowAttributesChanged(p);
        dialogSex.show();
    }

    @OnClick(R.id.person_infomation_birthday_view)
    void birthday() {
        dialogAge = new Dialog(PersonInfomationActivity.this, R.style.dialog);
        View developContentView = getLayoutInflater().inflate(R.layout.dialog_date_selector_layout, null);
        dialogAge.setContentView(developContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button textViewBack = (Button) developContentView.findViewById(R.id.dialog_date_select_back);
        Button textViewOk = (Button) developContentView.findViewById(R.id.dialog_date_select_ok);
        final DatePicker datePicker = (DatePicker) developContentView.findViewById(R.id.dialog_date_select_datepicker);
        // Hiding the calendar leaves the spinner pickers, which resizePikcer then narrows.
        datePicker.setCalendarViewShown(false);
        resizePikcer(datePicker);
        textViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAge.dismiss();
            }
        });
        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The formatted date becomes both the value sent and, on success, the row text
                // through ageStr.
                ageStr = getDate(datePicker);
                action = "birthday";
                whatValue = ageStr;
                reviseData();
            }
        });
        WindowManager.LayoutParams p = dialogAge.getWindow().getAttributes();  //获取对话框当前的参数值
        p.x = 0;
        p.y = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogAge.onWindowAttributesChanged(p);
        dialogAge.show();
    }

    private void resizePikcer(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    private void resizeNumberPicker(NumberPicker np) {
        // Each spinner is given a width of 45 dp and 5 dp margins on the left and right, converted
        // to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SHDisplayUtil.dip2px(this, 45), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(SHDisplayUtil.dip2px(this, 5), 0, SHDisplayUtil.dip2px(this, 5), 0);
        np.setLayoutParams(params);
    }

    /**
     * Searches depth-first through LinearLayout children only. The first nested LinearLayout that
     * yields pickers has its list returned at once. Otherwise, NumberPicker children found
     * directly at this level are collected. A null group gives an empty list.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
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


    /**
     * 把选择的日期格式化为 yyyy-MM-dd
     */
    private String getDate(DatePicker datePicker) {
        StringBuilder loadSaveTime = new StringBuilder();
        // getMonth() is zero-based, so 1 is added. Months and days below 10 get a leading zero.
        // Example: year 2001, month index 2, day 5 gives "2001-03-05".
        loadSaveTime.append(datePicker.getYear()).append("-").append((datePicker.getMonth() + 1) < 10 ? ("0" + (datePicker.getMonth() + 1)) : (datePicker.getMonth() + 1)).append("-").append((datePicker.getDayOfMonth() < 10) ? ("0" + datePicker.getDayOfMonth()) : datePicker.getDayOfMonth());
        return loadSaveTime.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {


            // 1 is the gallery pick, 2 the camera capture, 3 the crop result; these codes must
            // match the startActivityForResult calls.
            case REQUEST_CODE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The picked image's Uri goes straight to the crop step.
                    shearPhoto(data.getData());
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // This is the same file the camera intent was told to write to.
                    shearPhoto(Uri.fromFile(new File(PersonInfomationActivity.this.getExternalFilesDir("aa") + "/head.png")));
                }
                break;
            // resultCode is not checked here; only a null Intent, one without extras (a cancelled
            // crop) or a missing "data" bitmap stops the upload.
            case 3:
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    // The bitmap is in the "data" extra because shearPhoto asked for return-data.
                    mBitmap = extras.getParcelable("data");
                    if (mBitmap != null) {//这里图片是方形的
                        // The save must finish first: multiFileUpload reads the file from disk and
                        // stops with a toast if it is missing.
                        setPictureToSD(mBitmap);//保存到本地
                        multiFileUpload();
                        //上传
                    }

                }
                break;
            case REQUEST_CODE_NAME:
                if (resultCode == RESULT_OK) {
                    // Stored for initIntent, together with the flag that makes it go back to the
                    // caller.
                    up_name = data.getStringExtra("up_name");
                    NickView.setSubText(up_name);
                    isResiveName = true;

                }
                break;
            case REQUEST_CODE_EMAIL:
                if (resultCode == RESULT_OK) {
                    // The edit screen returns email under the same "up_name" key. Email is not
                    // flagged, so initIntent never returns it.
                    String up_email = data.getStringExtra("up_name");
                    EmailView.setSubText(up_email);
                }
                break;
        }
    }

    private void setPictureToSD(Bitmap bitmap) {
        File dirFile = new File(path);
        // Creates the headPhoto directory if it does not exist yet.
        dirFile.mkdirs();
        fileName = path +"/head.png";
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(fileName);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // If the stream failed to open, it stays null and there is nothing to flush or close.
            if (outputStream != null){
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void shearPhoto(Uri uri) {

        // Asks a crop activity for a 1:1 crop scaled to 150 by 150. With return-data set, that
        // activity hands the bitmap back in the "data" extra, which is read under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置文件类型
        intent.setDataAndType(uri, "image/*");
        //设置裁切,是能够裁剪
        intent.putExtra("crop", "true");
        //x,y的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        //是否返回数据
        intent.putExtra("return-data", true);
        //启动系统程序进行图片裁剪，系统程序处理完之后，会在onActivityResult中返回处理完之后的图片

        try {
            // The literal 3 must match case 3 in onActivityResult. If no activity handles the crop
            // action, only a failure toast is shown.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            showToast("头像上传失败");
        }


    }

    private void reuestData() {
        // A GET to Global.MySelf with action=memberinfo. onError is empty, so on a network failure
        // the rows keep their placeholder text.
        OkHttpUtils.get()
                .url(Global.MySelf)
                .addParams("action", "memberinfo")
                .addParams("userid", userID)
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            // Malformed JSON makes fromJson throw; the early return leaves the
                            // placeholders in place.
                            userBean = gson.fromJson(response, UserBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // An empty response, or one without a result, is ignored in the same way.
                        if (userBean == null || userBean.getResult() == null) {
                            return;
                        }
                        result = userBean.getResult();
                        // Each row is overwritten only when its field is non-null, so missing
                        // fields keep their placeholders.
                        if (result.getUserName() != null) {
                            NickView.setSubText(result.getUserName());
                        }
                        if (result.getMobil() != null) {
                            PhoneView.setSubText(result.getMobil());
                        }
                        if (result.getEmail() != null) {
                            EmailView.setSubText(result.getEmail());
                        }
                        if (result.getSex() != null) {
                            // "1" shows 女 and any other non-null value shows 男. sexStr is synced
                            // so that the sex dialog pre-selects it.
                            if ("1".equals(result.getSex())) {
                                SexView.setSubText("女");
                                sexStr = "女";
                            } else {
                                SexView.setSubText("男");
                                sexStr = "男";
                            }
                        }
                        if (result.getBirthday() != null) {
                            BirthdayView.setSubText(result.getBirthday());
                        }
                        // The head image URL is Global.localUrl2 followed by the logo path, shown
                        // with round options.
                        ImageLoader.getInstance().displayImage(Global.localUrl2 + result.getLogoPath(), HeadImg, ImageLoaderOptions.round);

                    }
                });
    }

    public void multiFileUpload() {
        //post 上传头像文件，先判断文件是否存在
        final File file = new File(path ,"head.png");
        // Guards against a failed save in setPictureToSD.
        if (!file.exists()) {
            Toast.makeText(this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // A multipart POST that sends the file in form field "filedata" with action=face and the
        // user id.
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
                        try {
                            // Success requires status "1". A parse failure or a null status throws
                            // and ends in the catch, which shows the same failure toast.
                            if (gson.fromJson(response, resiveInformationBean.class).getStatus().equals("1")) {
                                showToast("头像上传成功");
                                DiskCacheUtils.removeFromCache("file://" + fileName, ImageLoader.getInstance().getDiskCache());
                                MemoryCacheUtils.removeFromCache("file://" + fileName, ImageLoader.getInstance().getMemoryCache());
                                ImageLoader.getInstance().displayImage("file://" + fileName, HeadImg, ImageLoaderOptions.round);
                                // Tells initIntent to return the new image path.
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

    private void reviseData() {
        // The GET parameters are action, userid, and a parameter named after action whose value is
        // whatValue, e.g. birthday=2001-03-05.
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
                            // On a parse failure the method returns silently, leaving the dialog
                            // open with no message.
                            resiveInformationBean = gson.fromJson(response, resiveInformationBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // Only status "1" updates the row and closes the dialog; otherwise (an empty
                        // reply too) the dialog stays open.
                        if (resiveInformationBean != null && "1".equals(resiveInformationBean.getStatus())) {
                            // action picks which row to update and which dialog to close. Birthday
                            // text comes from ageStr and sex text from sexStr.
                            if (action.equals("sex")) {
                                SexView.setSubText(sexStr);
                                dialogSex.dismiss();
                            } else if(action.equals("birthday")){
                                BirthdayView.setSubText(ageStr);
                                dialogAge.dismiss();
                            }
                        } else {
                            showToast("上传失败");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed(), which finishes the activity, so the result is already
        // set.
        initIntent();
        super.onBackPressed();
    }

    private void initIntent() {
        Intent intent = new Intent();
        // setResult is called only if something changed; otherwise the caller gets the default
        // cancelled result. For example, if only the name changed, the caller receives RESULT_OK
        // with a single "name" extra.
        if (isResiveName || isResiveImg){
            if (isResiveImg) {
                intent.putExtra("path", path + "/head.png");
            }
            if (isResiveName) {
                intent.putExtra("name", up_name);
            }
            setResult(RESULT_OK, intent);
        }
    }
}
