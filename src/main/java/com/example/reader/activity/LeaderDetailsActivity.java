/*
 * Shows one guided-reading article and the book it belongs to, as the header of a comment list for
 * that article. The adapter builds the header lazily. Building it binds every header widget and
 * then calls requestData, whose response fills the header and sets the isSupport and isCollect
 * flags. The like and collect rows only send requests once those flags are non-empty, and each
 * request uses the article id from the intent and the stored user id. A failed load is retried
 * after three seconds, and onDestroy tears down the WebView and cancels the tagged load request.
 */
package com.example.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.reader.R;
import com.example.reader.adapter.CommentAdapter;
import com.example.reader.bean.GuideDetailsBean;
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

import okhttp3.Call;

/*
 * 领读详情
 */
public class LeaderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_share;

    private LinearLayout mRootLayout;
    private TextView tv_title;
    private TextView tv_title2;
    private TextView tv_author;
    private TextView tv_author2;
    /**
     * The WebView that renders the article body as HTML; onDestroy detaches it from mRootLayout
     * and destroys it.
     */
    private WebView tv_content;
    private TextView tv_time;
    private TextView tv_press;
    private TextView tv_brief;
    private ImageView iv_img;
    private ImageView iv_img2;
    private LinearLayout ll_book;
    private LinearLayout ll_support;
    private LinearLayout ll_collect;
    private TextView tv_support;
    private TextView tv_collect;
    private ImageView iv_support;
    private ImageView iv_collect;
    private EasyRecyclerView mrecyclerView;
    private ImageView write;
    /**
     * guideDetailsBean, result and book are all replaced by each successful load response;
     * showShare treats a null result as no data yet.
     */
    private GuideDetailsBean guideDetailsBean;
    private GuideDetailsBean.ResultBean result;
    private GuideDetailsBean.BookBean book;
    private String id;//领读文章id
    private String bookid;//所属书籍id
    /**
     * Like state from the last load response, where "1" means already liked; the empty start value
     * makes the like row ask for a refresh until a response arrives.
     */
    private String isSupport = "";
    /**
     * Collect state, "1" collected and "0" not; collectChange keeps it in step with the collect
     * label and icon, and collectSelect sends it as the type parameter.
     */
    private String isCollect = "";
    /**
     * Read in onCreate and read again before like and collect requests, so a login made after
     * onCreate is seen there; the load request and the comment dialog use whatever value is held
     * at that moment.
     */
    private String userID;
    private CommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_details);
        // Article id passed by the caller under "ID"; it keys the load, like, collect, comment and
        // share requests and is also handed to the comment adapter.
        id = getIntent().getStringExtra("ID");
        userID = PrefUtils.getString(this, "userID", "");

        ((ImageView) findViewById(R.id.feedback_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mrecyclerView = findViewById(R.id.recyclerView);
        write = findViewById(R.id.write);
        iv_share = findViewById(R.id.iv_share);
        write.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        initView();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        mrecyclerView.setAdapter(adapter = new CommentAdapter(this, id));
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //列表分割线
        DividerDecoration decoration = new DividerDecoration(Color.GRAY, DensityUtils.dip2px(this, 1), 0, 0);
        // The 1 dp gray divider is drawn below the last comment too, but not around the header.
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(decoration);
        // The header widgets stay null until the adapter creates this view, which is why
        // requestData is called from onCreateView rather than from onCreate: its response writes
        // into those widgets.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                //显示列表头部的页面
                View view = View.inflate(LeaderDetailsActivity.this, R.layout.head_lead_detail, null);
                mRootLayout = view.findViewById(R.id.ll_mRootLayout);
                tv_title = view.findViewById(R.id.tv_title);
                tv_title2 = view.findViewById(R.id.tv_title2);
                tv_author = view.findViewById(R.id.tv_author);
                tv_author2 = view.findViewById(R.id.tv_author2);
                tv_content = view.findViewById(R.id.tv_content);
                tv_time = view.findViewById(R.id.tv_time);
                tv_press = view.findViewById(R.id.tv_press);
                tv_brief = view.findViewById(R.id.tv_brief);
                iv_img = view.findViewById(R.id.iv_img);
                iv_img2 = view.findViewById(R.id.iv_img2);
                ll_book = view.findViewById(R.id.ll_book);
                ll_book.setOnClickListener(LeaderDetailsActivity.this);
                ll_support = view.findViewById(R.id.ll_support);
                ll_collect = view.findViewById(R.id.ll_collect);
                tv_support = view.findViewById(R.id.tv_support);
                tv_collect = view.findViewById(R.id.tv_collect);
                iv_support = view.findViewById(R.id.iv_support);
                iv_collect = view.findViewById(R.id.iv_collect);
                ll_support.setOnClickListener(LeaderDetailsActivity.this);
                ll_collect.setOnClickListener(LeaderDetailsActivity.this);
                requestData();
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_share:
                showShare();
                break;
            case R.id.ll_support:
                // 点赞
                if (!CommonUtils.needsLogin(context)) {
                    userID = PrefUtils.getString(this, "userID", "");
                    // A null or empty flag means no load response has set it yet.
                    if (isSupport == null || isSupport.length() <= 0) {
                        showToast("请刷新页面");
                        return;
                    }
                    if (isSupport.equals("1")) {
                        showToast("您已经赞过了");
                    } else {
                        addSupport();
                    }
                }
                break;
            case R.id.ll_collect:
                // 收藏
                if (!CommonUtils.needsLogin(context)) {
                    userID = PrefUtils.getString(this, "userID", "");
                    if (isCollect == null || isCollect.length() <= 0) {
                        showToast("请刷新页面");
                        return;
                    }

                    // collectSelect sends the current isCollect and flips it on success, so one
                    // handler serves both collecting and uncollecting.
                    collectSelect();
                }
                break;
            case R.id.ll_book:
                intent = new Intent(this, BookDetailsActivity.class);
                // bookid is only set by a successful load response; the row is hidden when that id
                // came back empty.
                intent.putExtra("ID", bookid);
                startActivity(intent);
                break;
            case R.id.write:
                MyDialog.initDialog(1, this, userID, id, 0);
                break;
        }
    }

    /**
     * 请求网络数据
     */
    private void requestData() {
        // Loads the article, its book and this user's like and collect flags; the tag lets
        // onDestroy cancel it.
        OkHttpUtils.get().url(Global.GuideUrl)
                .addParams("action", "article")
                .addParams("guideid", id + "")
                .addParams("userid", userID)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any failure sends the same request again after 3 s, unless the screen has been
                // closed or destroyed by then.
                mrecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && mrecyclerView.getWindowToken() != null) {
                            requestData();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    guideDetailsBean = gson.fromJson(response, GuideDetailsBean.class);
                } catch (Exception e) {
                    mrecyclerView.showEmpty();
                    return;
                }
                // When the body is empty or flag is false nothing in the header changes.
                if (guideDetailsBean != null && guideDetailsBean.getFlag()) {
                    result = guideDetailsBean.getResult();
                    book = guideDetailsBean.getBook();
                    isSupport = guideDetailsBean.getFollow();
                    isCollect = guideDetailsBean.getCollect();

                    //先反向改变状态数据
                    if (isCollect.equals("1")) {
                        // Passing the opposite value leaves isCollect equal to the server value:
                        // collect "1" calls collectChange("0"), which shows 已收藏 and stores "1";
                        // collect "0" calls collectChange("1"), which shows 收藏 and stores "0".
                        collectChange("0");
                    } else {
                        collectChange("1");
                    }
                    //再设置点赞状态
                    if ("1".equals(isSupport)) {
                        tv_support.setText("已赞");
                        iv_support.setImageResource(R.drawable.x7);
                    }

                    // The like and collect flags above are applied even when the article itself is
                    // missing.
                    if (result == null) {
                        mrecyclerView.showEmpty();
                        return;
                    }
                    tv_title.setText(result.getTitle());
                    tv_title2.setText(book.getName());
                    // These lengths are those of the text just set, so the empty view is shown
                    // when both the article title and the book name are empty.
                    if (tv_title.length() <= 0 && tv_title2.length() <= 0) {
                        mrecyclerView.showEmpty();
                        return;
                    }

                    WebSettings setting = tv_content.getSettings();
                    setting.setSupportZoom(true);
                    setting.setJavaScriptEnabled(true);
                    setting.setLoadWithOverviewMode(true);
                    setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    //设置字符集编码
                    setting.setDefaultTextEncodingName("utf-8");
                    setting.setDomStorageEnabled(true);
                    //支持自动加载图片
                    setting.setLoadsImagesAutomatically(true);
                    //设置渲染的优先级
                    setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
                    //设置默认缓存模式
                    setting.setCacheMode(WebSettings.LOAD_DEFAULT);
                    // Any link the page tries to follow opens in BannerWebActivity with the URL
                    // passed as webUrl; returning true keeps this WebView on the article.
                    tv_content.setWebViewClient(new WebViewClient() {
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // 链接在新页面中打开
                            Intent intent = new Intent(LeaderDetailsActivity.this, BannerWebActivity.class);
                            intent.putExtra("webUrl", url);
                            startActivity(intent);
                            return true;
                        }
                    });
                    // The article HTML comes from the response as a string, loaded with no base
                    // URL.
                    tv_content.loadDataWithBaseURL(null, result.getR_Content(), "text/html", "utf-8", null);
                    tv_press.setText("出版社：" + book.getPublisher());
                    tv_time.setText(result.getCreateDate());

                    tv_author.setText(result.getReadGuideAuthor());
                    tv_author2.setText("作者：" + book.getAuthor());
                    tv_brief.setText("简介：" + book.getBookContent());
                    // The cover URL is Global.imageUrl followed by the book's file path; showShare
                    // builds the share image URL the same way.
                    ImageLoader.getInstance().displayImage(Global.imageUrl + book.getFilePath(), iv_img2, ImageLoaderOptions.options);

                    bookid = book.getBookid();
                    // Only an exactly empty id hides the row that opens BookDetailsActivity.
                    if ("".equals(bookid)) {
                        ll_book.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 点赞请求网络
     */
    private void addSupport() {

        // Sends a like for this article; this request has no tag, so the cancelTag call in
        // onDestroy does not apply to it.
        OkHttpUtils.get().url(Global.CommentUrl).addParams("action", "praise").addParams("resid", id).addParams("userid", userID).build().execute(new StringCallback() {
            private WriteComentBean writeComentBean;

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LeaderDetailsActivity.this, "网络错误，操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    writeComentBean = gson.fromJson(response, WriteComentBean.class);

                } catch (Exception e) {
                    // A response that is not valid JSON is dropped without a message, leaving the
                    // like row unchanged.
                    return;
                }
                if (writeComentBean != null && writeComentBean.getFlag()) {
                    // The row switches to liked only when flag is true and status is "1"; any
                    // other reply changes nothing on screen.
                    if ("1".equals(writeComentBean.getStatus())) {
                        tv_support.setText("已赞");
                        iv_support.setImageResource(R.drawable.x7);
                    }
                }
            }
        });
    }

    /**
     * 收藏操作，请求网络
     */
    private void collectSelect() {
        // Sends the current isCollect as type; like addSupport this request has no tag.
        OkHttpUtils.get().url(Global.CommentUrl)
                .addParams("action", "guidecollect")
                .addParams("userid", userID)
                .addParams("guideid", id)
                .addParams("type", isCollect + "")
                .build().execute(new StringCallback() {
            private WriteComentBean writeComentBean;

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LeaderDetailsActivity.this, "网络错误，操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    writeComentBean = gson.fromJson(response, WriteComentBean.class);
                } catch (Exception e) {
                    return;
                }
                if (writeComentBean != null && writeComentBean.getFlag()) {
                    if ("1".equals(writeComentBean.getStatus())) {
                        // Passing the current state flips it: with isCollect "1",
                        // collectChange("1") shows 收藏 and stores "0"; with "0" it shows 已收藏 and
                        // stores "1".
                        collectChange(isCollect);
                    }
                }
            }
        });
    }

    /**
     * 收藏数据更改
     *
     * @param collect 0为收藏 1为未收藏
     */
    public void collectChange(String collect) {

        // Updates label, icon and isCollect together so the three agree; the argument is the state
        // being left, as in the examples in requestData and collectSelect.
        if ("0".equals(collect)) {
            tv_collect.setText("已收藏");
            iv_collect.setImageResource(R.drawable.x8);
            isCollect = "1";
        } else {
            tv_collect.setText("收藏");
            iv_collect.setImageResource(R.drawable.img4);
            isCollect = "0";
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

    private void showShare() {
        // result stays null until a response with the article has arrived, so sharing before
        // then only shows a toast.
        if (result == null) {
            showToast("无数据内容");
            return;
        }

        // The share text is the introduction followed directly by the article page URL, which is
        // also set as the link and the title link.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(result.getTitle());
        //分享文章地址
        String articleUrl = "http://www.bookshelf.example/guide/"+id+".html";
        // 分享文本
        oks.setText(result.getIntroduction() + articleUrl);
        //imageurl
        oks.setImageUrl(Global.imageUrl + book.getFilePath());
        //url
        oks.setUrl(articleUrl);
        //comment
        oks.setComment("我是评论文本");
        //site
        oks.setSite("书香小站");
        //site_url
        oks.setSiteUrl("http://www.bookshelf.example/");
        // 标题链接
        oks.setTitleUrl(articleUrl);
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy(), and the tagged load request is
        // cancelled before the base class runs its own teardown.
        mRootLayout.removeView(tv_content);
        tv_content.destroy();
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
