/*
 * Shows comment-input dialogs and three notice dialogs, and sends each written comment to the
 * server with a GET request. initDialog (new comment) and commentDialog (reply) store their
 * arguments in static fields, build a full-width input dialog and, on a valid send click, pick a
 * request method by type: 1 for novels, 2 for videos. The four request methods take no parameters
 * and read those static fields, so they depend on the dialog call that ran just before them; any
 * later dialog call overwrites the fields. Each request parses the reply with Gson into
 * writeComentBean and shows a toast on ctxt. activeDialog, isLoginDialog and isCanReadDialog share
 * no state with the rest.
 */
package com.example.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.reader.R;
import com.example.reader.activity.login.LoginActivity;
import com.example.reader.bean.WriteComentBean;
import com.example.reader.common.Global;
import com.example.reader.utils.CommonUtils;
import com.example.reader.utils.PrefUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyDialog {
    /**
     * Context saved by the comment dialogs; the response callbacks show their toasts on it, so it
     * stays held after the dialog is dismissed.
     */
    private static Context ctxt;
    /**
     * Id of the commented resource. It is sent under "resid", "bookid" or "id", depending on the
     * request.
     */
    private static String resid1;
    /**
     * Read from the "userID" preference, default "". The requests send this value, not the userID
     * argument that the click handler checks.
     */
    private static String userID1;
    /**
     * Trimmed text taken at the send click and read later by whichever request method runs.
     */
    private static String write;
    /**
     * The watchers and click handlers reach the views through these static fields, so they always
     * point at the most recently built comment dialog.
     */
    private static EditText et_write;
    private static TextView tv;
    /**
     * Sent as "cmttype" by requestData2 and requestHotVideoData. requestData1 sends a fixed "1"
     * instead, and requestVideoData sends no cmttype.
     */
    private static int cmttype;
    /**
     * Set only by commentDialog; the reply requests send it as "ID" (novel) or "vid" (video).
     */
    private static String commentID;
    /**
     * Set only by commentDialog; both reply requests send it as "uid".
     */
    private static String commentUserID;
    /**
     * Result of the most recent response parse, shared by all four callbacks.
     */
    private static WriteComentBean writeComentBean;
    //写评论(增)
    public static void initDialog(final int type, final Context context, final String userID, final String resid, int cmttype){
        // The comment dialog is built only when CommonUtils.needsLogin returns false; otherwise
        // nothing is shown and no fields change.
        if(!CommonUtils.needsLogin(context)){
            // The stored login id is re-read each time the dialog opens, so a login after an
            // earlier dialog still reaches the request.
            userID1 = PrefUtils.getString(context,"userID","");
            MyDialog.cmttype=cmttype;
            ctxt = context;
            resid1 = resid;
            // Uses the app's R.style.dialog theme, which all five dialogs in this class share.
            final Dialog dialog = new Dialog(context, R.style.dialog);
            View view = View.inflate(context, R.layout.write_popupwindow,null);
            // Full width, height fitted to the content.
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv = (TextView) view.findViewById(R.id.okView);
            et_write = (EditText) view.findViewById(R.id.et_write);
            et_write.requestFocus();//请求获取焦点，此时光标就到这里了
            InputMethodManager inputManager =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard opens with the cursor already in et_write.
            inputManager.showSoftInput(et_write,InputMethodManager.SHOW_IMPLICIT);
            // Tapping outside closes the dialog without sending, and the typed text is lost.
            dialog.setCanceledOnTouchOutside(true);
            et_write.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Counts raw length, whitespace included. Typing "  " turns the button active,
                    // yet the click handler trims it to "" and shows the empty-content toast.
                    if(editable.length()>0){
                        tv.setBackgroundResource(R.drawable.shape_rectangle3);
                    }else {
                        tv.setBackgroundResource(R.drawable.shape_rectangle_gray);
                    }
                }
            });
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After trim, whitespace-only input becomes length 0 and fails the next check.
                    write = et_write.getText().toString().trim();//未加密
                    if(write==null || write.length()<=0){
                        Toast.makeText(context, "内容不能为空~", Toast.LENGTH_SHORT).show();
                    }else if(userID==null || userID.length()<=0){
                        Toast.makeText(context, "请登录后再评论~", Toast.LENGTH_SHORT).show();
                    }else {
                        // For a type other than 1 or 2, no request is sent, but the dialog is
                        // still dismissed below.
                        if(type==1){//小说
                            requestData1();
                        }else if(type==2){//视频
                            requestVideoData();
                        }
                        // Dismisses as soon as the request is queued. Success or failure is
                        // reported later by the callback's toast on ctxt.
                        dialog.dismiss();
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            // The window attributes are set to full width and content height, to match the content
            // view's layout params.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Passing the changed params here applies the new window size before show.
            dialog.onWindowAttributesChanged(params);
            dialog.show();
        }
    }

    //写评论(回复)
    public static void commentDialog(final int type, final Context context, final String userID, final String resid, int cmttype, String commentID, String commentUserID){
        // Uses the same login gate as initDialog. It also stores the target comment's id and
        // author, which only the reply requests read.
        if(!CommonUtils.needsLogin(context)){
            userID1 = PrefUtils.getString(context,"userID","");
            resid1 = resid;
            ctxt = context;
            MyDialog.cmttype=cmttype;
            MyDialog.commentID=commentID;
            MyDialog.commentUserID=commentUserID;
            final Dialog dialog = new Dialog(context, R.style.dialog);
            // Inflates write_comment_dialog rather than initDialog's write_popupwindow layout.
            View view = View.inflate(context, R.layout.write_comment_dialog,null);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv = (TextView) view.findViewById(R.id.okView);
            et_write = (EditText) view.findViewById(R.id.et_write);
            et_write.requestFocus();//请求获取焦点，此时光标就到这里了
            InputMethodManager inputManager =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_write,InputMethodManager.SHOW_IMPLICIT);
            dialog.setCanceledOnTouchOutside(true);
            et_write.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Unlike initDialog, this also switches the button text colour: white on the
                    // active background, dark grey on the grey one.
                    if(editable.length()>0){
                        tv.setBackgroundResource(R.drawable.shape_rectangle3);
                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                    }else {
                        tv.setBackgroundResource(R.drawable.shape_rectangle_gray);
                        tv.setTextColor(Color.parseColor("#3E3E3E"));
                    }
                }
            });
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    write = et_write.getText().toString().trim();//未加密
                    if(write==null || write.length()<=0){
                        Toast.makeText(context, "内容不能为空~", Toast.LENGTH_SHORT).show();
                    }else if(userID==null || userID.length()<=0){
                        Toast.makeText(context, "请登录后再评论~", Toast.LENGTH_SHORT).show();
                    }else {
                        // Replies use their own request methods: requestData2 for novels and
                        // requestHotVideoData for videos.
                        if(type==1){//小说
                            requestData2();
                        }else if(type==2){//视频
                            requestHotVideoData();
                        }
                        dialog.dismiss();
                    }
                }
            });
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(params);
            dialog.show();
        }
    }

    /**
     * Shows the image_dialog layout with no inputs. Outside touches are disabled, so the iv_canel
     * image is the dialog's own way to close it.
     */
    public static void activeDialog(Context context){
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.image_dialog,null);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView iv = (ImageView) view.findViewById(R.id.iv_canel);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.show();
    }

    /*未登录*/
    public static void isLoginDialog(final Context context){
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.login_dialog,null);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_login = (TextView) view.findViewById(R.id.tv_login);
        TextView tv_dele = (TextView) view.findViewById(R.id.tv_delete);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen starts before the dialog is dismissed; the dialog closes in the
                // same click.
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        tv_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Outside touches don't close it, so the user must pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.show();
    }

    /*不可阅读*/
    public static void isCanReadDialog(final Context context){
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.noread_dialog,null);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_login = (TextView) view.findViewById(R.id.tv_login);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.show();
    }

    /**
     * Posts a new top-level novel comment. It sends action "commentself", the resource id under
     * "resid" and a fixed cmttype "1", whatever the cmttype field holds.
     */
    private static void requestData1() {
        OkHttpUtils.get()
                .url(Global.CommentUrl)
                .addParams("action","commentself")
                .addParams("userid",userID1)
                .addParams("resid",resid1)//小说Id
                .addParams("content",write)
                .addParams("cmttype","1")
                .build()
                .execute(new StringCallback() {
                    // Network errors are swallowed, so the user sees no toast at all in that case.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // A new Gson is built per response; parsing is the only step that can
                        // throw here.
                        Gson gson = new Gson();
                        try{
                            // A reply that is not valid JSON for WriteComentBean makes the
                            // callback return without any toast.
                            writeComentBean = gson.fromJson(response,WriteComentBean.class);
                        }catch (Exception e){
                            return;
                        }
                        // Parsed JSON that yields null, or a false flag, gives the failure toast.
                        // Only a true flag gives the "awaiting review" toast.
                        if(writeComentBean != null && writeComentBean.getFlag()){
                            Toast.makeText(ctxt, "评论成功，等待审核~", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ctxt, "评论失败~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends a novel reply. It uses action "commentother", sends the resource id as "bookid", and
     * identifies the replied comment by "ID" and its author by "uid".
     */
    private static void requestData2() {
        OkHttpUtils.get()
                .url(Global.CommentUrl)
                .addParams("action","commentother")
                .addParams("userid",userID1)
                .addParams("bookid",resid1)//小说Id
                .addParams("content",write)
                .addParams("cmttype",""+cmttype)
                .addParams("uid",commentUserID)
                .addParams("ID",commentID)
                .build()
                .execute(new StringCallback() {
                    // Network errors are ignored, as in the other requests.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The response handling is the same as in requestData1.
                        Gson gson = new Gson();
                        try{
                            writeComentBean = gson.fromJson(response,WriteComentBean.class);
                        }catch (Exception e){
                            return;
                        }
                        if(writeComentBean != null && writeComentBean.getFlag()){
                            Toast.makeText(ctxt, "评论成功，等待审核~", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ctxt, "评论失败~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts a top-level video comment to Global.VideoCommentUrl. The text goes under the key
     * "countent", spelled as the request sends it, and no cmttype is included.
     */
    private static void requestVideoData() {
        OkHttpUtils.get()
                .url(Global.VideoCommentUrl)
                .addParams("action","commentself")
                .addParams("id",resid1)
                .addParams("userid",userID1)
                .addParams("countent",write)
                .build()
                .execute(new StringCallback() {
                    // Network errors are ignored.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The response handling is the same as in requestData1.
                        Gson gson = new Gson();
                        try{
                            writeComentBean = gson.fromJson(response,WriteComentBean.class);
                        }catch (Exception e){
                            return;
                        }
                        if(writeComentBean != null && writeComentBean.getFlag()){
                            Toast.makeText(ctxt, "评论成功，等待审核~", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ctxt, "评论失败~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends a video reply with the same "commentself" action as a top-level video comment. The
     * extra "cmttype", "uid" and "vid" parameters tell it apart.
     */
    private static void requestHotVideoData() {
        OkHttpUtils.get()
                .url(Global.VideoCommentUrl)
                .addParams("action","commentself")
                .addParams("userid",userID1)
                .addParams("id",resid1)
                .addParams("countent",write)
                .addParams("cmttype",""+cmttype)
                .addParams("uid",commentUserID)
                .addParams("vid",commentID)//二级评论回复
                .build()
                .execute(new StringCallback() {
                    // Network errors are ignored.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The response handling is the same as in requestData1.
                        Gson gson = new Gson();
                        try{
                            writeComentBean = gson.fromJson(response,WriteComentBean.class);
                        }catch (Exception e){
                            return;
                        }
                        if(writeComentBean != null && writeComentBean.getFlag()){
                            Toast.makeText(ctxt, "评论成功，等待审核~", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ctxt, "评论失败~", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
