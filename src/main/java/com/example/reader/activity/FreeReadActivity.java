/*
 * Shows one free-reading offer and walks the user through it in three states: a form for name,
 * phone and address; a notice that the application succeeded; and a comment box for after reading.
 * onCreate reads the saved user id and the "ID" extra, then reviseData asks the server for the
 * current state. freeStutas turns that state into view visibility and records it in isJoin. The
 * single submit button reads isJoin to choose between submitData, which sends the address and
 * moves to the success state, and submitComment, which posts the comment and closes the screen.
 */
package com.example.reader.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.reader.R;
import com.example.reader.bean.WriteComentBean;
import com.example.reader.bean.resiveInformationBean;
import com.example.reader.common.Global;
import com.example.reader.utils.PrefUtils;
import com.example.reader.utils.SHToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/*
* 免费活动
* */
public class FreeReadActivity extends BaseActivity {

    private EditText tv_address;
    private EditText tv_name,et_feel;
    private EditText tv_number;
    private TextView tv_applying;
    private TextView tv_submit;
    /**
     * Holds the last parsed server reply. The index call in reviseData and the address call in
     * submitData both overwrite it, so after an address submit it no longer holds the initial
     * state.
     */
    private com.example.reader.bean.resiveInformationBean resiveInformationBean;
    private LinearLayout ll_apply;
    /**
     * Read from preferences with an empty default, so a user who never stored an id sends an empty
     * userid to both endpoints.
     */
    private String userID;
    /**
     * The offer's resource id from the launching intent's "ID" extra; it is sent as resid in all
     * three requests and is null if the extra was absent.
     */
    private String id;
    /**
     * realname, phone, address and feelComment are captured, trimmed, in the click handler just
     * before a request, and the request builders read them from these fields.
     */
    private String realname;
    private String phone;
    private String address;
    private String  feelComment;
    /*
    * 1表示可以填写地址，2表示填写过地址，已经申请成功      3表示分享阅读后，根据状态填写评论或提交评论
    * */
    private int isJoin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_read);
        //关闭
        ImageView finish = (ImageView) findViewById(R.id.feedback_back);
        finish.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }
        );
        //初始化
        userID = PrefUtils.getString(this, "userID", "");
        id = getIntent().getStringExtra("ID");
        ll_apply = (LinearLayout) findViewById(R.id.ll_apply);
        et_feel = (EditText) findViewById(R.id.et_feel);

        tv_name = (EditText) findViewById(R.id.tv_name);
        tv_number = (EditText) findViewById(R.id.tv_number);
        tv_address = (EditText) findViewById(R.id.tv_address);
        tv_submit=(TextView)findViewById(R.id.tv_submit);
        tv_applying = (TextView) findViewById(R.id.tv_applying);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isJoin stays 0 until reviseData gets a reply, so taps before then, and taps in
                // state 2 where the button is hidden, fall through both branches and do nothing.
                if (isJoin ==3) {
                    feelComment=et_feel.getText().toString().trim();
                    //提交评论
                    if (TextUtils.isEmpty(et_feel.getText()) ){
                        showToast("\u8bc4\u8bba\u4e0d\u80fd\u4e3a\u7a7a!");
                    }else {
                        submitComment();
                    }
                }else if (isJoin==1){
                    // The values are trimmed before sending, but the emptiness check below tests
                    // the raw EditText contents.
                    realname = tv_name.getText().toString().trim();
                    phone = tv_number.getText().toString().trim();
                    address= tv_address.getText().toString().trim();
                    //提交地址
                    if ( TextUtils.isEmpty(tv_name.getText()) || TextUtils.isEmpty(tv_number.getText()) ||TextUtils.isEmpty(tv_address.getText())){
                        showToast("\u59d3\u540d\u3001\u624b\u673a\u53f7\u7801\u6216\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a!");
                    }else {
                        submitData();
                    }
                }
            }
        });
        //判断当前活动状态
        reviseData();
    }

    @Override
    public void showToast(String msg) {
        SHToastUtils.showShort(FreeReadActivity.this, msg);
    }

    /**
     * Fetches the offer state with action "index". A network error only shows a toast, and a reply
     * that fails to parse or is null returns early, so the layout's default visibility stays and
     * isJoin stays 0.
     */
    private void reviseData() {
        OkHttpUtils.get().url(Global.FreeRobUrl)
                .addParams("action", "index")
                .addParams("resid",id)
                .addParams("userid",userID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("\u7f51\u7edc\u5f02\u5e38");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            resiveInformationBean = gson.fromJson(response, resiveInformationBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // Past this check, status "1" selects the address form, "2" the success
                        // notice, and any other value, including an unknown one, the comment box.
                        if (resiveInformationBean == null) {
                            return;
                        }
                        //根据status判断当前状态
                        if (resiveInformationBean.getStatus().equals("1")){
                            //1表示可以填写地址，
                            freeStutas(1);
                        }else if (resiveInformationBean.getStatus().equals("2")){
                            //2表示填写过地址，已经申请成功  --》显示申请成功
                            freeStutas(2);
                        }
                        else {
                            //3表示分享阅读后，根据状态填写评论或提交评论
                            freeStutas(3);
                        }
                    }
                });
    }
    //申请填写状态
    public void freeStutas(int status) {
        // Every branch sets all four views, so calling it again from any state fully replaces the
        // previous layout. It also sets isJoin, which the submit button reads to decide what to
        // send.
        if (status==1){
            //1表示可以填写地址
            ll_apply.setVisibility(View.VISIBLE);
            et_feel.setVisibility(View.INVISIBLE);
            tv_applying.setVisibility(View.INVISIBLE);
            tv_submit.setVisibility(View.VISIBLE);
            // State 1 shows the address form and the submit button. State 2 shows only the success
            // notice, and state 3 shows the comment box and the submit button.
            isJoin=1;
        }else if (status==2){
            //      2表示填写过地址，已经申请成功  --》显示申请成功
            ll_apply.setVisibility(View.INVISIBLE);
            et_feel.setVisibility(View.INVISIBLE);
            tv_applying.setVisibility(View.VISIBLE);    //显示申请成功
            tv_submit.setVisibility(View.INVISIBLE);
            isJoin=2;
        }else {
            //      3表示分享阅读后，根据状态填写评论或提交评论
            ll_apply.setVisibility(View.INVISIBLE);
            et_feel.setVisibility(View.VISIBLE);
            tv_applying.setVisibility(View.INVISIBLE);
            tv_submit.setVisibility(View.VISIBLE);
            isJoin=3;
        }
    }

    //提交地址
    private void submitData() {
        // Sends the captured name, phone and address with action "address" to the same endpoint
        // reviseData uses.
        OkHttpUtils.get().url(Global.FreeRobUrl)
                .addParams("action", "address")
                .addParams("resid",id)
                .addParams("userid",userID)
                .addParams("phone",phone)
                .addParams("realname",realname)
                .addParams("address",address)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("\u7f51\u7edc\u5f02\u5e38");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            resiveInformationBean = gson.fromJson(response, resiveInformationBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        //根据status判断当前状态
                        if (resiveInformationBean != null && resiveInformationBean.getStatus().equals("1")){
                            // Here a status of "1" in the reply means the address was accepted, so
                            // the screen moves to state 2, the success notice. Any other status,
                            // or a null body, shows the failure toast and leaves the form in place
                            // for another try.
                            freeStutas(2);
                        }else{
                            //提交失败
                            showToast("\u63d0\u4ea4\u5931\u8d25");
                        }
                    }
                });
    }

    //提交评论
    private void submitComment() {
        // Posts the trimmed comment with action "commentself" and cmttype "0" to the comment
        // endpoint. The user and resource ids are the same ones used for the offer requests.
        OkHttpUtils.get().url(Global.CommentUrl)
                .addParams("action", "commentself")
                .addParams("userid", userID)
                .addParams("resid", id)
                .addParams("content", feelComment)
                .addParams("cmttype", "0")
                .build()
                .execute(new StringCallback() {
                    // A field of this one callback instance, filled only by the parse below.
                    private WriteComentBean writeComentBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            writeComentBean = gson.fromJson(response, WriteComentBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // The reply's boolean flag decides the outcome. When it is true, a thanks
                        // toast shows and the activity finishes, so a second submission cannot
                        // come from this screen. A false flag or null body shows a failure toast
                        // and keeps the comment text for editing.
                        if (writeComentBean != null && writeComentBean.getFlag()) {
                            showToast("\u611f\u8c22\u60a8\u7684\u5206\u4eab~~");
                            finish();
                        } else {
                            Toast.makeText(FreeReadActivity.this, "\u8bc4\u8bba\u5931\u8d25~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
