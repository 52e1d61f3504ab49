package com.example.reader.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.bean.resiveInformationBean;
import com.example.reader.common.Global;
import com.example.reader.utils.PrefUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Edits the nickname (activityState 1) or the e-mail (2), saves it through MySelf and returns
 * the new value as "up_name".
 */
public class UpdateNickNameActivity extends BaseActivity {
    private EditText et_update_name;
    private String action;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick_name);
        onback(findViewById(R.id.titlebar_cate_back_btn));
        et_update_name = findViewById(R.id.et_update_name);
        TextView title = findViewById(R.id.titlebar_title_txtv);
        if (getIntent().getIntExtra("activityState", 1) == 2) {
            action = "email";
            title.setText("修改邮箱");
        } else {
            action = "nickname";
            title.setText("修改昵称");
        }
        TextView ok = findViewById(R.id.titlebar_title_ok_txtv);
        ok.setVisibility(View.VISIBLE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = et_update_name.getText().toString().trim();
                reviseData();
            }
        });
    }

    private void reviseData() {
        OkHttpUtils.get()
                .url(Global.MySelf)
                .addParams("action", action)
                .addParams("userid", PrefUtils.getString(this, "userID", ""))
                .addParams(action, value)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("\u7f51\u7edc\u5f02\u5e38，修改失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        resiveInformationBean bean;
                        try {
                            bean = new Gson().fromJson(response, resiveInformationBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (bean != null && "1".equals(bean.getStatus())) {
                            Intent intent = new Intent();
                            intent.putExtra("up_name", value);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            showToast("修改失败");
                        }
                    }
                });
    }
}
