/*
 * Shows one activity's detail page, built inside the comment list's header row. The header's
 * onCreateView finds every header view, sets up the WebView, wires the click handlers and starts
 * requestData. The response then fills the header and appends the comments, or a no-comment
 * footer. The like and collect buttons send GET requests and update their labels on success, and
 * collection state moves between "0" and "1" through collectChange. Because the header is created
 * lazily, the header fields stay null and the click handlers stay unwired until the RecyclerView
 * first lays out that header.
 */
package com.example.reader.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.reader.R;
import com.example.reader.adapter.CommentHomeAdapter;
import com.example.reader.bean.ActiveDetailsBean;
import com.example.reader.bean.DiscussBean;
import com.example.reader.bean.WriteComentBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.CommonUtils;
import com.example.reader.utils.DensityUtils;
import com.example.reader.utils.PrefUtils;
import com.example.reader.view.MyDialog;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 活动详情页面
 */
public class ActiveDetailsActivity extends BaseActivity implements View.OnClickListener {

    private View view1;
    private View view2;
    /**
     * Collection state as "0" or "1". It is null until the detail response arrives, and while it
     * is null or empty a collect click only shows a refresh toast.
     */
    private String isCollect;
    private TextView introduce; //简介
    private TextView author;    //作者
    private TextView contents;  //目录
    private ImageView write;    //写评论按钮
    private LinearLayout mRootLayout;
    private View view3;
    private TextView content;   //活动详情内容
    private LinearLayout ll_showmore;   //展开更多
    private TextView show_more; //查看详情或者收起详情
    private ImageView iv_upOrDown;  //显示加号或者减号
    /**
     * Whether the content text is currently expanded; the ll_showmore click flips it.
     */
    private boolean isShowMore = false; //是否显示更多的展示
    private LinearLayout ll_free_rob;   //免费参加
    private TextView tv_moreComment;    //查看更多评论
    private TextView tv_effective;  //活动是否开始或者已经结束
    /**
     * Created inside the header's onCreateView and dismissed by requestData's error and response
     * callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Resource id from the "ID" intent extra. It is sent as resid in every request, used in the
     * share URL and passed on to the comment screens.
     */
    private String id;
    private WebView webView;
    private TextView tv_title;  //活动标题
    private TextView tv_time;   //活动时间
    private TextView tv_type;   //活动类型
    private TextView tv_personType; //适合年龄段
    private TextView tv_organization;   //发配机构
    private TextView tv_place;  //地址
    private TextView tv_price;
    private ImageView iv_icon;
    private ActiveDetailsBean activeDetailsBean;
    /**
     * Read from preferences at creation and read again before like, collect and join, so a login
     * made in between is picked up.
     */
    private String userID;
    private LinearLayout ll_goActive;
    private CommentHomeAdapter adapter;
    private RelativeLayout ll_morecomment;  //点击后进入评论列表
    private EasyRecyclerView mrecyclerView; //评论数据
    private LinearLayout ll_support;
    private LinearLayout ll_collect;
    private TextView tv_support;
    private TextView tv_collect;
    /**
     * Like state from the detail response, where "1" means already liked. It is null until then,
     * which makes a like click ask for a refresh.
     */
    private String isSupport;
    /**
     * Detail payload. It stays null until a successful response, which is why sharing checks it
     * first.
     */
    private ActiveDetailsBean.ResultBean result;
    private ImageView iv_support;
    private ImageView iv_collect;
    private ImageView iv_share;

    /**
     * Which of the three tabs is highlighted: 1 introduce, 2 author, 3 contents. textAndIndicator
     * keeps this in step with the colours.
     */
    int clickId = 1; //记录点击的textview

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_details);
        ShareSDK.initSDK(this);
        // The id may be null if the extra is missing; it is then concatenated as the string "null"
        // in requestData.
        id = getIntent().getStringExtra("ID");
        //设置UserId
        userID = PrefUtils.getString(this, "userID", "");
        //返回按钮
        ImageView feedBackBack = (ImageView) findViewById(R.id.feedback_back);

        feedBackBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be found before initView, which attaches the adapter to it.
        mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        // iv_share and write belong to the activity layout, but they only get listeners in
        // initClick, which runs when the header is created.
        iv_share = (ImageView) findViewById(R.id.iv_share);
        write = (ImageView) findViewById(R.id.write);
        initView();
    }

    private void initView() {

        // The adapter receives the resource id along with the context.
        adapter = new CommentHomeAdapter(this, id);
        mrecyclerView.setAdapter(adapter);
        //给RecyclerView添加布局管理器
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置间隔分割线为1dp
        DividerDecoration linearDecoration = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(this, 1), DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
        //设置是否根据child个数绘制Divider
        linearDecoration.setDrawLastItem(true);
        //设置是否绘制最后一个child的Divider
        linearDecoration.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(linearDecoration);

        // Everything in this header callback runs once the list creates the header view, not
        // during onCreate. The first data request is therefore tied to header creation.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflated with no parent; the adapter places the returned view as the header row.
                View view = View.inflate(ActiveDetailsActivity.this, R.layout.head_active_details, null);
                introduce = (TextView) view.findViewById(R.id.introduce);//简介
                author = (TextView) view.findViewById(R.id.author);//作者
                contents = (TextView) view.findViewById(R.id.contents);//目录

                view1 = view.findViewById(R.id.view1);
                view2 = view.findViewById(R.id.view2);
                view3 = view.findViewById(R.id.view3);
                content = (TextView) view.findViewById(R.id.content);
                ll_showmore = (LinearLayout) view.findViewById(R.id.ll_showmore);
                show_more = (TextView) view.findViewById(R.id.show_more);
                iv_upOrDown = (ImageView) view.findViewById(R.id.iv_upOrDown);
                ll_free_rob = (LinearLayout) view.findViewById(R.id.ll_free_rob);
                tv_moreComment = (TextView) view.findViewById(R.id.tv_moreComment);
                tv_effective = (TextView) view.findViewById(R.id.tv_Effective);
                mRootLayout = (LinearLayout) view.findViewById(R.id.ll_mRootLayout);
                ll_goActive = (LinearLayout) view.findViewById(R.id.ll_goActive);
                ll_morecomment = (RelativeLayout) view.findViewById(R.id.ll_morecomment);
                webView = (WebView) view.findViewById(R.id.webview);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_type = (TextView) view.findViewById(R.id.tv_type);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
                tv_organization = (TextView) view.findViewById(R.id.tv_organization);
                tv_personType = (TextView) view.findViewById(R.id.tv_personType);
                tv_place = (TextView) view.findViewById(R.id.tv_place);
                iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                ll_support = (LinearLayout) view.findViewById(R.id.ll_support);
                ll_collect = (LinearLayout) view.findViewById(R.id.ll_collect);
                tv_support = (TextView) view.findViewById(R.id.tv_support);
                tv_collect = (TextView) view.findViewById(R.id.tv_collect);
                iv_support = (ImageView) view.findViewById(R.id.iv_support);
                iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
                //添加红色指示线
                initRedLine(view);
                //设置网页样式
                WebSettings webSettings = webView.getSettings();
                //支持缩放
                webSettings.setSupportZoom(true);
                //是否支持js
                webSettings.setJavaScriptEnabled(true);
                // Combined with SINGLE_COLUMN layout and zoom support, this is meant to fit the
                // HTML content to the screen width.
                webSettings.setLoadWithOverviewMode(true);
                //设置webview在屏幕上的布局方式。
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                //设置编码格式
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setDomStorageEnabled(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                //进入新的界面
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent intent = new Intent(ActiveDetailsActivity.this,BannerWebActivity.class);
                        intent.putExtra("webUrl",url);
                        startActivity(intent);
                        return  true;
                    }
                });
                // Must come after all the findViewById calls above, because it dereferences those
                // fields.
                initClick();
                // This must follow initClick, because setOnClickListener makes a view clickable
                // again. The join button stays disabled, with the "over" background, until the
                // response reports status 2.
                ll_free_rob.setClickable(false);
                ll_free_rob.setBackgroundResource(R.drawable.shape_rectangle_over);

                // The dialog can be cancelled with the back key but not by touching outside it.
                progressDialog = new ProgressDialog(ActiveDetailsActivity.this, R.style.CustomDialog);

                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // Called last so that every view the response callback writes into is already
                // bound.
                requestData();
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    /**
     * Adds a red line, built by CommonUtils.createRedLine and sized from the lineWidth TextView,
     * to each of the two frames.
     */
    private void initRedLine(View view) {
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_lines);
        FrameLayout frameLayout2 = (FrameLayout) view.findViewById(R.id.fl_lines2);
        TextView textWidth = (TextView) view.findViewById(R.id.lineWidth);
        View redLine = CommonUtils.createRedLine(this, textWidth);
        // A second instance is created because a single View can have only one parent.
        View redLine2 = CommonUtils.createRedLine(this, textWidth);
        frameLayout.addView(redLine);
        frameLayout2.addView(redLine2);
    }


    private void initClick() {
        introduce.setOnClickListener(this);
        contents.setOnClickListener(this);
        author.setOnClickListener(this);
        write.setOnClickListener(this);
        ll_showmore.setOnClickListener(this);
        ll_free_rob.setOnClickListener(this);
        tv_moreComment.setOnClickListener(this);
        ll_support.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case reads fields bound in the header callback, so this method assumes that header
        // already exists.
        switch (v.getId()) {
            case R.id.iv_share://分享活动至第三方
                // Sharing is ignored until the detail data has loaded.
                if (result != null) {
                    showShare();
                }
                break;
            case R.id.ll_support://点赞
                    // Like, collect and join proceed only when CommonUtils.needsLogin returns
                    // false.
                    if(!CommonUtils.needsLogin(context)) {
                        userID = PrefUtils.getString(this, "userID", "");
                        // A null or empty isSupport means the detail response has not set it yet.
                        if (isSupport != null && isSupport.length() > 0) {
                            if (isSupport.equals("1")) {
                                showToast("您已经赞过了");
                            } else {
                                addSupport();
                            }
                        } else {
                            showToast("请刷新页面");
                        }
                    }
                break;
            //简介，作者，目录
            case R.id.introduce:
                // Re-selecting the tab that is already active does nothing.
                if (clickId != 1) {
                    textAndIndicator(1);
                }
                break;
            case R.id.ll_collect://收藏
                    if(!CommonUtils.needsLogin(context)) {
                        userID = PrefUtils.getString(this, "userID", "");
                        if (isCollect != null && isCollect.length() > 0) {
                            // collectSelect sends the current isCollect value, so it needs that
                            // non-empty state.
                            collectSelect();
                        } else {
                            showToast("请刷新页面");
                        }
                    }
                break;
            case R.id.ll_free_rob://参与活动
                if(!CommonUtils.needsLogin(context)) {
                    userID = PrefUtils.getString(this, "userID", "");
                    // Reachable only after the response enables the button for activities with
                    // status 2.
                    Intent intent = new Intent(this, FreeReadActivity.class);
                    intent.putExtra("ID", id);
                    startActivity(intent);
                }
                break;
            case R.id.author://点击作者相关信息
                if (clickId != 2) {
                    textAndIndicator(2);
                }
                break;
            case R.id.contents://点击目录表对应的目录信息
                if (clickId != 3) {
                    textAndIndicator(3);
                }
                break;
            case R.id.ll_showmore:
                //第一次是没有展开 设为最大行数
                if (isShowMore) {
                    content.setMaxLines(5);//收缩成5行的长度
                    content.requestLayout();
                    show_more.setText("查看详情");
                    iv_upOrDown.setImageResource(R.drawable.x6);
                    isShowMore = false;
                } else {
                    content.setMaxLines(Integer.MAX_VALUE);
                    content.requestLayout();
                    show_more.setText("收起详情");
                    iv_upOrDown.setImageResource(R.drawable.x06);
                    isShowMore = true;
                }
                break;
            case R.id.tv_moreComment:
                // Opens the full comment list for this resource under the "resid" extra.
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("resid", id);
                startActivity(intent);
                break;
            //写评论
            case R.id.write:
                // Passes the userID held at this moment, which is either the value read at
                // creation or the one read at the last like, collect or join click.
                MyDialog.initDialog(1,this,userID,id,0);
                break;
        }
    }


    /**
     * 对分享至第三方软件的操作
     */
    private void showShare() {
        // Uses result, so it runs only after a successful load, as the iv_share case checks.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(result.getName());
        String activityUrl = "http://reader.example/ActivityManager/ActivityDetail.aspx?id=" + id;
        // The share text is the introduction followed directly by the detail page URL, with no
        // separator between them.
        oks.setText(result.getIntroduction() + activityUrl);
        oks.setImageUrl(Global.BaseUrl + result.getCoverPic());
        oks.setUrl(activityUrl);
        oks.setComment("我是评论文本");
        oks.setSite("书香乐园");
        oks.setSiteUrl(result.getMobileContent());
        oks.setTitleUrl(activityUrl);
        oks.show(this);


    }

    /**
     * Highlights tab index 1, 2 or 3 in colour F76360, turns the other two black and shows only
     * the matching indicator view. INVISIBLE keeps the hidden indicators' space, so the layout
     * does not shift. Any other index changes nothing.
     */
    public void textAndIndicator(int index) {
        switch (index) {
            case 1:
                introduce.setTextColor(Color.parseColor("#F76360"));
                contents.setTextColor(Color.parseColor("#000000"));
                author.setTextColor(Color.parseColor("#000000"));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                clickId = 1;
                break;
            case 2:
                introduce.setTextColor(Color.parseColor("#000000"));
                contents.setTextColor(Color.parseColor("#000000"));
                author.setTextColor(Color.parseColor("#F76360"));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                clickId = 2;
                break;
            case 3:
                introduce.setTextColor(Color.parseColor("#000000"));
                contents.setTextColor(Color.parseColor("#F76360"));
                author.setTextColor(Color.parseColor("#000000"));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                clickId = 3;
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 请求活动详情数据
     */
    private void requestData() {

        // Sends a GET request with action=article, resid and userid, and fills the header from the
        // JSON reply.
        OkHttpUtils.get().url(Global.ActiveDetailsUrl)
                .addParams("action", "article")
                .addParams("resid", id + "")
                .addParams("userid", userID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            // If parsing throws, a null item is added to the adapter and the
                            // callback returns at once.
                            activeDetailsBean = gson.fromJson(response, ActiveDetailsBean.class);
                        } catch (Exception e) {
                            adapter.add(null);
                            return;
                        }
                        // The header is filled only when the bean parsed and its flag is true;
                        // otherwise the method only closes the dialog.
                        if (activeDetailsBean != null && activeDetailsBean.getFlag()) {
                            result = activeDetailsBean.getResult();
                            // The ll_goActive block stays visible only for the "抢先读" activity
                            // type.
                            if (!"抢先读".equals(result.getType())) {
                                ll_goActive.setVisibility(View.GONE);
                            }
                            // The HTML is loaded with a null base URL, so relative links in it
                            // have nothing to resolve against.
                            webView.loadDataWithBaseURL(null, result.getMobileContent(), "text/html", "utf-8", null);
                            tv_title.setText(result.getName());
                            tv_time.setText("时间：" + result.getAStartDate() + "至" + result.getAEndDate());
                            tv_type.setText("活动类型：" + result.getType());
                            isSupport = activeDetailsBean.getFollow();
                            isCollect = activeDetailsBean.getCollect();
                            // collectChange treats its argument as the state before a toggle, so
                            // the server value is inverted here. For example, if the server
                            // returns "1", collectChange("0") runs: it shows 已收藏 and sets
                            // isCollect back to "1". A null collect value would throw here.
                            if (isCollect.equals("1")) {
                                collectChange("0");
                            } else {
                                collectChange("1");
                            }
                            // Only the liked state changes the UI; otherwise the layout's default
                            // label stays.
                            if ("1".equals(isSupport)) {
                                tv_support.setText("已赞");
                                iv_support.setImageResource(R.drawable.x7);
                            }
                            String bookType = result.getBookType();
                            // bookType "1" maps to ages 0~6 and "2" maps to 7~12. Any other value,
                            // including an empty one, falls through to 13 and over.
                            if (bookType.equals("1")) {
                                tv_personType.setText("适合年龄段：0~6岁");
                            } else if (bookType.equals("2")) {
                                tv_personType.setText("适合年龄段：7~12岁");
                            } else {
                                tv_personType.setText("适合年龄段：13岁以上");
                            }
                            tv_organization.setText("发配机构：" + result.getUserName());
                            tv_place.setText("地点：" + result.getArea());
                            ImageLoader.getInstance().displayImage(Global.BaseUrl + result.getCoverPic(), iv_icon, ImageLoaderOptions.options);
                            // Status 2 is the only value that enables the join button; every other
                            // status shows 已结束.
                            if (result.getActivityStatus() == 2) {
                                ll_free_rob.setClickable(true);
                                ll_free_rob.setBackgroundResource(R.drawable.shape_rectangle3);
                                tv_effective.setText("参与活动");
                            } else {
                                ll_free_rob.setClickable(false);
                                ll_free_rob.setBackgroundResource(R.drawable.shape_rectangle_over);
                                tv_effective.setText("已结束");
                            }
                            // A non-null list is appended even when it is empty, which leaves
                            // neither comments nor a footer. Only a null list hides the "more
                            // comments" link and adds the no-comment footer.
                            List<DiscussBean> discussBeanList = result.getDiscuss();
                            if (discussBeanList != null) {
                                adapter.addAll(discussBeanList);
                            } else {
                                tv_moreComment.setVisibility(View.INVISIBLE);
                                adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                                    @Override
                                    public View onCreateView(ViewGroup parent) {
                                        return View.inflate(context, R.layout.nocomment_view, null);
                                    }

                                    @Override
                                    public void onBindView(View headerView) {

                                    }
                                });
                            }

                        }
                        // Reached after any parsed response, whether or not the flag was true.
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 对活动点赞
     */
    private void addSupport() {
        // Sends action=praise for this resource and user.
        OkHttpUtils.get().url(Global.CommentUrl)
                .addParams("action", "praise")
                .addParams("resid", id)
                .addParams("userid", userID)
                .build()
                .execute(new StringCallback() {
                    // Held per request, because each call creates a new callback instance.
                    private WriteComentBean writeComentBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ActiveDetailsActivity.this, "网络错误，操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            writeComentBean = gson.fromJson(response, WriteComentBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // The change counts as successful only when the flag is true and the
                        // status is "1"; in that case only the label and icon change.
                        if (writeComentBean != null && writeComentBean.getFlag() && "1".equals(writeComentBean.getStatus())) {
                            tv_support.setText("已赞");
                            iv_support.setImageResource(R.drawable.x7);
                        }
                    }
                });
    }


    /**
     * 收藏活动的点击事件
     */
    private void collectSelect() {
        // Sends action=collection with the user id under "id" and the current isCollect value as
        // type.
        OkHttpUtils.get().url(Global.CommentUrl)
                .addParams("action", "collection")
                .addParams("id", userID)
                .addParams("resid", id)
                .addParams("type", isCollect + "")
                .build()
                .execute(new StringCallback() {

                    private WriteComentBean writeComentBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ActiveDetailsActivity.this, "网络错误，操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            writeComentBean = gson.fromJson(response, WriteComentBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // The same success test as for a like. On success the local state flips,
                        // for example from "0" sent to collectChange("0"), which sets isCollect to
                        // "1" and shows 已收藏.
                        if (writeComentBean != null && writeComentBean.getFlag() && "1".equals(writeComentBean.getStatus())) {

                            collectChange(isCollect);

                        }
                    }
                });
    }

    /**
     * Takes the state before the toggle. "0" ends as collected with RESULT_CANCELED; any other
     * value, null included, ends as not collected with RESULT_OK. The load-time call also sets the
     * result, so the caller gets a value even if the user never taps collect.
     */
    public void collectChange(String collect) {
        if ("0".equals(collect)) {
            tv_collect.setText("已收藏");
            iv_collect.setImageResource(R.drawable.x8);
            isCollect = "1";
            setResult(RESULT_CANCELED);
        } else {
            tv_collect.setText("收藏");
            iv_collect.setImageResource(R.drawable.img4);
            isCollect = "0";
            setResult(RESULT_OK);
        }
    }


    @Override
    protected void onDestroy() {
        // Detaches the WebView from the header layout and then destroys it, before the activity
        // itself is torn down.
        mRootLayout.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

}
