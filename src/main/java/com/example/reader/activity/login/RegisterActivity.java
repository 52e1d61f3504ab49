/*
 * Runs a phone-number sign-up screen that also serves password recovery: the title passed in the
 * launching intent picks the "register" or "findpas" action. The user types a phone number, taps
 * the code button to request an SMS code, then submits the code and a password. The SMS callbacks
 * cache the returned code and number and start a 60-second countdown, and the submit handler
 * checks the typed values against that cache before posting to the server. The isCode flag is
 * shared between the countdown thread and the phone-number watcher so that typing does not
 * re-enable the button mid-countdown.
 */
package com.example.reader.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.bean.RegisterBean;
import com.example.reader.bean.SearchResultBean;
import com.example.reader.bean.SmsBean;
import com.example.reader.common.Global;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

//注册活动
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;
    @BindView(R.id.forget_et_phone)
    EditText forgetEtPhone;//手机号码
    @BindView(R.id.forget_tv_contry_sn)
    TextView forgetTvContrySn;//验证码按钮
    @BindView(R.id.forget_et_code)
    EditText forgetEtCode;
    @BindView(R.id.forget_et_pwd)
    EditText forgetEtPwd;
    @BindView(R.id.forget_et_repwd)
    EditText forgetEtRepwd;
    @BindView(R.id.forget_btn)
    Button forgetBtn;
    private RegisterBean registerBean;

    /**
     * Either "register" or "findpas", fixed in onCreate; it picks the SMS endpoint in sendCode, is
     * sent as the server action, and decides how submitData reads the reply.
     */
    private String action;
    private String phone;
    private String pwd;
    private String repwd;
    /**
     * Default title used when the intent carries none, which yields the register action.
     */
    private String titleName="注册";
    private SmsBean smsBean;
    /**
     * Code typed by the user, read in forgetBtn and posted by submitData.
     */
    private String SmsCode = null;
    /**
     * Code returned by the SMS endpoint; stays null until a send succeeds, and submit compares the
     * typed code against it.
     */
    private String catchSmsCode;
    private String catchSmsCode1;
    /**
     * Phone number the cached code belongs to, so a code fetched for one number is rejected after
     * the number field is changed.
     */
    private String catchMobile;
    /**
     * True while the countdown thread runs; the phone watcher leaves the code button alone while
     * it is set.
     */
    private boolean isCode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        //标题部分
        Intent intent = getIntent();
        // Only the exact title "找回密码" switches to recovery; any other title, or none, means
        // registration.
        if (intent != null && intent.hasExtra("title")) {
            titleName = intent.getStringExtra("title");
        }
        if (titleName.equals("找回密码")) {
            action = "findpas";
        } else {
            action = "register";
        }
        titlebarTitleTxtv.setText(titleName);

        // Enables the code button only once the phone field holds 11 characters.
        forgetEtPhone.addTextChangedListener(new EditChangedListener());
    }

    //返回键
    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }

    @OnClick(R.id.forget_tv_contry_sn)
    void sendCode() {
        // Stored in a field because the request callbacks and submitData read phone later.
        phone = forgetEtPhone.getText().toString().trim();
        //校验手机号是否合法
        String regex = "^((13[0-9])|(15[^4])|(18[0,1,2,3,4,5-9])|(17[0-8])|(14[5,7,9]))\\d{8}$";
        // Accepts 11 digits whose first three fit one of the listed prefixes, e.g. "13812345678"
        // matches as "13" + "8" followed by "12345678"; a 10-digit number or one starting "12" is
        // refused before any request is sent.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            showToast("请输入正确的手机号码");
            return;
        }

        // Recovery uses a different SMS endpoint whose status 2 means the number is not
        // registered, while the register endpoint uses status 2 for already registered.
        if ("findpas".equals(action)) {
            requestFindData();
        } else {
            requestData();
        }
    }

    @OnClick(R.id.forget_btn)
    void forgetBtn() {
        // Re-reads every field at submit time, so edits made after the code was sent are what get
        // checked and posted.
        phone = forgetEtPhone.getText().toString().trim();
        pwd = forgetEtPwd.getText().toString().trim();
        repwd = forgetEtRepwd.getText().toString().trim();
        SmsCode = forgetEtCode.getText().toString().trim();


        // The confirmation field is not tested for emptiness here; an empty one fails the equality
        // check below instead.
        if (TextUtils.isEmpty(forgetEtPhone.getText()) || TextUtils.isEmpty(forgetEtPwd.getText()) || TextUtils.isEmpty(forgetEtCode.getText())) {
            showToast("手机号、密码或验证码为空！");
            return;
        } else if (pwd.length()<6||pwd.length()>15){
            showToast("密码由6~15位数字或字母组合");
            return;
        }
        // If no code was fetched, catchSmsCode is null, so equals is false and the incorrect-code
        // message shows; the catch covers exceptions such as a null catchMobile.
        try {
            if (!SmsCode.equals(catchSmsCode) || !catchMobile.equals(phone)) {
                showToast("验证码不正确，请重新发送验证码");
                return;
            }
        } catch (Exception e) {
            showToast("请发送验证码");
        }
        // Passwords must match exactly after trimming before anything is sent.
        if (pwd.equals(repwd)) {
            submitData();
        } else {
            showToast("两次密码不一致！");
        }
    }

    /**
     * Watches the phone field and toggles the code button's enabled state and background.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private final int charMaxNum = 11;//允许输入的最大长度
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        EditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the sequence seen before the edit; afterTextChanged judges the button state by
            // its length.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {

            editStart = forgetEtPhone.getSelectionStart();
            editEnd = forgetEtPhone.getSelectionEnd();
            // During the countdown the timer owns the button, so text edits must not re-enable it.
            if (isCode) {
                return;
            }

            if (temp.length() == 11) {
                forgetTvContrySn.setEnabled(true);
                forgetTvContrySn.setBackgroundResource(R.drawable.smarthotel_register_sendcode_select);
            } else {
                forgetTvContrySn.setEnabled(false);
                forgetTvContrySn.setBackgroundResource(R.drawable.smarthotel_register_sendcode_unselect);
            }

        }
    }

    //设定验证超时
    private void startTimer() {
        // Counts down on a background thread and posts each label change to the UI thread, because
        // views may only be touched there.
        new Thread() {

            @Override
            public void run() {
                isCode = true;

                // Sleeps one second before each update, so the label first shows 59s after one
                // second and the button is re-enabled with a resend label after about 60 seconds.
                for (int second = 59; second >= 0; second--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Copies the loop variable into a final local so the Runnable can capture it.
                    final int second1 = second;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (second1 <= 0) {
                                forgetTvContrySn.setEnabled(true);
                                forgetTvContrySn.setBackgroundResource(R.drawable.smarthotel_register_sendcode_select);
                                forgetTvContrySn.setText("重新获取验证码");
                            } else {
                                forgetTvContrySn.setEnabled(false);
                                forgetTvContrySn.setBackgroundResource(R.drawable.smarthotel_register_sendcode_unselect);
                                forgetTvContrySn.setText("重发(" + second1 + "s)");
                            }

                        }
                    });
                }
                // Cleared only after the last UI update has been posted, handing the button back
                // to the phone watcher.
                isCode = false;
            }
        }.start();
    }

    //找回密码获取验证码
    private void requestFindData() {

        // Asks the recovery SMS endpoint to send a code to phone; the reply arrives on the
        // callback.
        OkHttpUtils.get()

                .url(Global.SmsUrl1)
                .addParams("mobile", phone)
                .build()
                .execute(new StringCallback() {
                    private SearchResultBean searchResultBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常！");

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        try {
                            // An unparseable reply is dropped without any message.
                            smsBean = gson.fromJson(response, SmsBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (smsBean == null) {
                            return;
                        }

                        // Status 1 caches the code together with the locally typed phone; 0 means
                        // the daily send limit was reached; any other status shows nothing.
                        if (smsBean.getStatus() == 1) {
                            startTimer();
                            catchSmsCode = smsBean.getCode();
                            catchMobile = phone;
                            showToast("发送成功！");
                        } else if (smsBean.getStatus() == 0) {
                            showToast("请明天再注册，一天最多发送5条验证码");
                        }else if (smsBean.getStatus() == 2) {

                            showToast("用户未注册，请先注册");
                        }
                    }
                });
    }

    /*
   获取验证码
    */
    private void requestData() {

        // Same flow as requestFindData but against the register SMS endpoint.
        OkHttpUtils.get()

                .url(Global.SmsUrl)
                .addParams("mobile", phone)
                .build()
                .execute(new StringCallback() {
                    private SearchResultBean searchResultBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        showToast("网络异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            smsBean = gson.fromJson(response, SmsBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (smsBean == null) {
                            return;
                        }

                        if (smsBean.getStatus() == 1) {
                            startTimer();
                            catchSmsCode = smsBean.getCode();
                            // Here the cached number comes from the server reply rather than the
                            // typed field, so submit compares against what the server reports.
                            catchMobile = smsBean.getMobile();
                            showToast("发送成功！");
                        } else if (smsBean.getStatus() == 0) {
                            showToast("请明天再注册，一天最多发送5条验证码");
                        } else if (smsBean.getStatus() == 2) {
                            showToast("该帐号已注册，请直接登录");
                        }
                    }
                });
    }

    /*
       提交注册或找回密码
     */
    private void submitData() {

        // Tagged with the activity so onDestroy can cancel this request if the screen closes
        // first.
        OkHttpUtils.post()
                .tag(this)
                .url(Global.LoginUrl)
                .addParams("action", action)
                .addParams("phone", phone)
                .addParams("password", pwd)
                .addParams("code", SmsCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        try {
                            registerBean = gson.fromJson(response, RegisterBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (registerBean == null) {
                            return;
                        }

                        // Status codes differ by action: registration distinguishes four outcomes,
                        // while recovery treats anything but 1 as failure.
                        if (action.equals("register")) {
                            if (registerBean.getStatus() == 1) {
                                showToast("注册成功!");
                                // Passes the new user id on to the profile screen and closes this
                                // one so back does not return here.
                                Intent intent=new Intent(RegisterActivity.this,PerfectInformationActivity.class);
                                intent.putExtra("userID",registerBean.getUserid());
                                startActivity(intent);
                                finish();
                            } else if (registerBean.getStatus() == 2) {
                                showToast("用户已注册!");
                            } else if (registerBean.getStatus() == 0) {
                                showToast("注册失败!");
                            } else if (registerBean.getStatus() == 3) {
                                showToast("请输入正确的验证码!");
                            }
                        } else {//找回密码
                            if (registerBean.getStatus() == 1) {
                                showToast("密码修改成功!");
                                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                showToast("修改失败!");
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity, which here is the submit request, so
        // its callback cannot run after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
