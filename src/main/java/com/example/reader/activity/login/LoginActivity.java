/*
 * Handles signing in by phone number and password or through a WeChat, QZone or Sina Weibo
 * account. Entering the screen logs the user out by resetting the stored user preferences.
 * Password login posts to Global.LoginUrl. Third-party login first authorizes with ShareSDK, whose
 * callbacks land in onComplete, onError and onCancel, and then sends the platform user ID and name
 * to Global.thirdUrl. Both server replies are parsed into loginBean, and a status of "1" stores
 * the user ID, picture, name and code in preferences and closes the screen. TextChange keeps the
 * login button enabled only while both fields hold text.
 */
package com.example.reader.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.bean.LoginBean;
import com.example.reader.bean.SearchResultBean;
import com.example.reader.common.Global;
import com.example.reader.utils.PrefUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class LoginActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.btn_login_login)
    Button btnLoginLogin;
    @BindView(R.id.tv_login_forget_password)
    TextView tvLoginForgetPassword;
    @BindView(R.id.tv_login_register)
    TextView tvLoginRegister;

    /**
     * Set from the trimmed field text on each login click and read by requestData.
     */
    private String name;
    private String password;

    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;

    /**
     * Shared by both login flows and holds the last parsed server reply.
     */
    private LoginBean loginBean;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        //初始化sharesdk
        ShareSDK.initSDK(this);


        //得到用户名，密码不为空，就判断
        TextChange textChange = new TextChange();
        etLoginName.addTextChangedListener(textChange);
        etLoginPassword.addTextChangedListener(textChange);
        //注销登录清空
        PrefUtils.setString(this, "userID", "00000000-0000-0000-0000-000000000000");
        PrefUtils.setString(this, "userPic", "");
        PrefUtils.setString(this, "userName", "请登录");
        PrefUtils.setString(this, "userCode", "");
        PrefUtils.setBoolean(this, "reStartLogin", true);

        // ButterKnife.bind has already attached a click listener, and setOnClickListener makes a
        // view clickable, so this call must come after bind for the button to start disabled until
        // TextChange sees both fields filled.
        btnLoginLogin.setClickable(false);
    }


    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        LoginActivity.this.finish();
    }



    @OnClick({R.id.tv_login_forget_password, R.id.btn_login_login, R.id.tv_login_register})
    public void onClick(View v) {
        // One intent serves both text links, and the two differ only in the "title" extra they
        // pass to RegisterActivity.
        Intent intent = new Intent(this, RegisterActivity.class);
        switch (v.getId()) {

            case R.id.tv_login_forget_password:
                intent.putExtra("title", "找回密码");
                startActivity(intent);
                break;
            case R.id.btn_login_login:
                //登陆方法
                name = etLoginName.getText().toString().trim();
                password = etLoginPassword.getText().toString().trim();

                // The emptiness test runs on the raw field text, while the values sent are the
                // trimmed copies from the lines above.
                if (TextUtils.isEmpty(etLoginName.getText()) || TextUtils.isEmpty(etLoginPassword.getText())) {
                    showToast("用户名或密码不能为空！");
                } else {
                    requestData();
                }
                break;
            case R.id.tv_login_register:

                intent.putExtra("title", "注册");
                startActivity(intent);
                break;
        }
    }

    private void requestData() {

        // Posts action=logininfo with phone and password. A network failure only shows a toast and
        // leaves the screen open for another try.
        OkHttpUtils.post()
                .url(Global.LoginUrl)
                .addParams("action", "logininfo")
                .addParams("phone", name)
                .addParams("password", password)
                .build()
                .execute(new StringCallback() {

                    private SearchResultBean searchResultBean;

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("网络异常！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Gson gson = new Gson();
                        // A reply that isn't valid JSON for LoginBean is dropped without any
                        // message.
                        try {
                            loginBean = gson.fromJson(s, LoginBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // Only status "1" counts as success. A null bean or any other status, e.g.
                        // "0", shows the wrong-credentials toast.
                        if (loginBean != null && "1".equals(loginBean.getStatus())) {
                            //把ID存本地
                            PrefUtils.setString(LoginActivity.this, "isReFresh", "true");
                            PrefUtils.setString(LoginActivity.this, "userID", loginBean.getUserid());
                            PrefUtils.setString(LoginActivity.this, "userPic", loginBean.getLogopath());
                            PrefUtils.setString(LoginActivity.this, "userName", loginBean.getUsername());
                            PrefUtils.setString(LoginActivity.this, "userCode", loginBean.getUsercode());
                            LoginActivity.this.finish();
                        } else {
                            showToast("用户名或密码不正确！");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Registered on both fields, so afterTextChanged checks both lengths rather than only the
     * edited text.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // For example, name "138" with an empty password keeps the button grey and
            // unclickable, and typing one password character switches it to the active drawable
            // and red text.
            if (etLoginName.length() > 0 && etLoginPassword.length() > 0) {
                btnLoginLogin.setBackgroundResource(R.drawable.login1);
                btnLoginLogin.setTextColor(Color.parseColor("#F76360"));
                btnLoginLogin.setClickable(true);
            } else {
                btnLoginLogin.setBackgroundResource(R.drawable.login_no);
                btnLoginLogin.setTextColor(Color.parseColor("#FFFFFF"));
                btnLoginLogin.setClickable(false);
            }
        }
    }

    /**
     * Created in authorize and dismissed on every exit from the third-party flow: onError,
     * onCancel, or either branch of the requestthridData reply, including a parse failure.
     */
    private ProgressDialog dialog;
    /**
     * Filled in onComplete from the platform's user database and sent by requestthridData.
     */
    private String thirdId;
    private String thirdUserName;

    /**
     * 授权
     */
    private void authorize(Platform plat) {
        // With no platform there is nothing to authorize, so no dialog is shown either.
        if (plat == null) {


            return;
        }

        // An existing valid authorization is removed so the user goes through authorization again
        // and a fresh user ID and name come back.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }

        plat.SSOSetting(false);
        // Routes the result to this activity's onComplete, onError and onCancel, and showUser then
        // starts the request.
        plat.setPlatformActionListener(this);
        plat.showUser(null);

        //进度条
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中。。。");
        // Not cancelable, and it stays up through the server call made from onComplete, so the
        // user waits until the whole flow ends.
        dialog.setCancelable(false);
        dialog.show();
    }

    private static final int MSG_USERID_FOUND = 1;

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // onComplete does not dismiss the dialog. The requestthridData callbacks do that once the
        // server has answered.
        PlatformDb platDB = platform.getDb();//获取数平台数据DB

        platDB.getUserIcon();

        thirdId = platDB.getUserId();
        thirdUserName = platDB.getUserName();
        // Must run after thirdId and thirdUserName are set because requestthridData reads them.
        requestthridData();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        dialog.dismiss();
    }

    /**
     * Each row picks its ShareSDK platform by name and hands it to authorize.
     */
    @OnClick({R.id.ll_login_weixin, R.id.ll_login_qq, R.id.ll_login_sina})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_login_weixin:
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.ll_login_qq:
                authorize(ShareSDK.getPlatform(QZone.NAME));
                break;
            case R.id.ll_login_sina:
                authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
        }
    }

    private void requestthridData() {

        // Sends the platform user name and ID as query parameters. The reply uses the same
        // LoginBean format and status check as password login.
        OkHttpUtils.get()
                .url(Global.thirdUrl)
                .addParams("name", thirdUserName)
                .addParams("thirdid", thirdId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dialog.dismiss();
                        showToast("网络异常！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Gson gson = new Gson();
                        try {
                            loginBean = gson.fromJson(s, LoginBean.class);
                        } catch (Exception e) {
                            dialog.dismiss();
                            return;
                        }
                        // On success it stores the same five preference keys that requestData
                        // writes, then closes the screen.
                        if (loginBean != null && "1".equals(loginBean.getStatus())) {
                            dialog.dismiss();
                            //把ID存本地
                            PrefUtils.setString(LoginActivity.this, "isReFresh", "true");
                            PrefUtils.setString(LoginActivity.this, "userID", loginBean.getUserid());
                            PrefUtils.setString(LoginActivity.this, "userPic", loginBean.getLogopath());
                            PrefUtils.setString(LoginActivity.this, "userName", loginBean.getUsername());
                            PrefUtils.setString(LoginActivity.this, "userCode", loginBean.getUsercode());

                            LoginActivity.this.finish();
                        } else {
                            dialog.dismiss();
                            showToast("用户名或密码不正确！");
                        }
                    }
                });
    }
}
