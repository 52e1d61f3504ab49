/*
 * Sends user feedback. onCreate reads the stored user id and sets the title. The submit button
 * runs feedback, which trims the text field and either shows a toast for empty input or calls
 * sendFeedback. sendFeedback sends the text and user id as GET parameters and shows a toast based
 * on whether the parsed reply's msg is "1".
 */
package com.example.reader.activity.personcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.bean.SuggestBean;
import com.example.reader.common.Global;
import com.example.reader.utils.PrefUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyFeedbackActivity extends BaseActivity {


    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;
    @BindView(R.id.my_feedback_edit)
    EditText myFeedbackEdit;
    @BindView(R.id.my_feedback_btn)
    Button myFeedbackBtn;
    /**
     * Holds the last parsed reply and is overwritten on each response.
     */
    private SuggestBean suggestBean;
    /**
     * Trimmed text from the last submit, read when sendFeedback builds its request.
     */
    private String content;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        ButterKnife.bind(this);
       // An empty string if no user id is stored. It is sent unchanged in the userid parameter.
       userID = PrefUtils.getString(this, "userID", "");
        titlebarTitleTxtv.setText("意见反馈");
    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }
    @OnClick(R.id.my_feedback_btn)
    void feedback() {
            // Locks on the activity while it reads the field and starts the request. The request
            // runs asynchronously, so the lock does not cover the response.
            synchronized (this) {
                content = myFeedbackEdit.getText().toString().trim();
                // TextUtils.isEmpty is true for an empty string, so input that trims to "" (for
                // example only spaces) is rejected here with a toast.
                if (TextUtils.isEmpty(content)) {
                    showToast("内容不能为空！");
                } else {
                    sendFeedback();
                }
            }

    }




    private void sendFeedback() {
        // Sends the message with action "index" as a query parameter to Global.MySelf.
        OkHttpUtils.get()
                .url(Global.MySelf)
                .addParams("action", "index")
                .addParams("message", content)
                .addParams("userid",userID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        showToast("网络异常，上传失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        final Gson gson = new Gson();
                        try {
                            suggestBean = gson.fromJson(response, SuggestBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // Only a msg equal to "1" counts as success. A null bean, which Gson
                        // returns for an empty body, or any other msg value shows the failure
                        // toast.
                        if (suggestBean != null && suggestBean.getMsg().equals("1")) {
                            showToast("感谢您的建议~~~");
                        } else {
                            showToast("上传失败");
                        }
                    }
                });
    }




}
