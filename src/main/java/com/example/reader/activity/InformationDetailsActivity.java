/*
 * Shows one news article with its comments and lets the user write a comment or share the article.
 * onCreate reads the "ID" extra and the saved user id. initView sets up a comment list whose
 * header holds the title, an HTML body in a WebView, the source and the date. requestData fills
 * that header from the server and retries every 3 s after network errors; a successful reply also
 * stores result, which enables sharing. onDestroy takes the WebView out of the header and cancels
 * requests tagged with this activity.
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

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.reader.R;
import com.example.reader.adapter.CommentAdapter;
import com.example.reader.bean.InformationDetailsBean;
import com.example.reader.common.Global;
import com.example.reader.utils.DensityUtils;
import com.example.reader.utils.PrefUtils;
import com.example.reader.view.MyDialog;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/*
* 资讯详情页面
* */
public class InformationDetailsActivity extends BaseActivity implements View.OnClickListener {

    private CommentAdapter adapter;
    private ImageView write;
    private ImageView iv_share;
    private TextView tv_title;
    private ImageView iv_img;
    private WebView tv_content;
    private TextView tv_press;
    private TextView tv_time;
    /**
     * Set only when a reply parses with a true flag. The share button checks it, and showShare
     * reads the title from it.
     */
    private com.example.reader.bean.InformationDetailsBean.ResultBean result;
    private EasyRecyclerView mrecyclerView;
    private String id;
    private String userID;
    private InformationDetailsBean informationDetailsBean;
    /**
     * The header's container, kept so onDestroy can detach the WebView from it before destroying
     * the WebView.
     */
    private LinearLayout mRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_details);
        id = getIntent().getStringExtra("ID");
        userID = PrefUtils.getString(InformationDetailsActivity.this, "userID", "");
        ImageView finish = (ImageView) findViewById(R.id.feedback_back);
        finish.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }
        );
        mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        write = (ImageView) findViewById(R.id.write);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        write.setOnClickListener(this);
        initView();
        // Without an id no article is requested, so the header stays blank and sharing stays
        // disabled.
        if (id != null) {
            requestData();
        }
    }

    private void initView() {
        // The comment adapter gets the article id as well.
        adapter = new CommentAdapter(this, id);
        mrecyclerView.setAdapter(adapter);
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(Color.GRAY, DensityUtils.dip2px(InformationDetailsActivity.this, 1), 0, 0);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(divider);
        // The header fields are assigned only when the adapter builds this view, and onResponse
        // writes the article into them.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(InformationDetailsActivity.this, R.layout.head_informationdetail, null);
                mRootLayout = (LinearLayout) view.findViewById(R.id.ll_mRootLayout);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_content = (WebView) view.findViewById(R.id.tv_content);
                iv_img = (ImageView) view.findViewById(R.id.iv_img);
                tv_press = (TextView) view.findViewById(R.id.tv_press);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.write:
                // Opens the comment dialog through MyDialog with the current user id and article
                // id.
                MyDialog.initDialog(1, InformationDetailsActivity.this, userID, id, 0);
                break;
            case R.id.iv_share:
                // Sharing needs the loaded title, so taps before a successful load do nothing.
                if (result != null) {
                    showShare();
                }
                break;
        }
    }

    private void requestData() {
        // Requests the article with action "zixunarticle". The tag ties the request to this
        // activity so onDestroy can cancel it.
        OkHttpUtils.get().url(Global.MessageList)
                .addParams("action", "zixunarticle")
                .addParams("resid", "" + id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Tries again after 3 s, unless the screen has been closed or destroyed
                        // by then.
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
                            informationDetailsBean = gson.fromJson(response, InformationDetailsBean.class);
                        } catch (Exception e) {
                            // An unparseable reply shows the list's empty view and is not retried,
                            // unlike a network error.
                            mrecyclerView.showEmpty();
                            return;
                        }
                        // On an empty body or a false flag the header stays blank and result stays
                        // null, so sharing remains disabled.
                        if (informationDetailsBean != null && informationDetailsBean.getFlag() == true) {
                            result = informationDetailsBean.getResult();
                            tv_title.setText(result.getTitle());
                            WebSettings webSettings = tv_content.getSettings(); // 获取webviews
                            webSettings.setSupportZoom(true); // 设置可以支持缩放
                            // JavaScript and DOM storage are on so scripts in the article HTML can
                            // run.
                            webSettings.setJavaScriptEnabled(true);
                            //扩大比例的缩放
                            webSettings.setLoadWithOverviewMode(true);
                            // Single-column layout with overview mode fits the article width to
                            // the screen.
                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            webSettings.setDefaultTextEncodingName("utf-8");
                            webSettings.setDomStorageEnabled(true);
                            //设置自动加载图片
                            webSettings.setLoadsImagesAutomatically(true);
                            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

                            // Any link followed inside the article opens in BannerWebActivity
                            // under the "webUrl" extra; returning true stops the embedded WebView
                            // from navigating away from the article.
                            tv_content.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Intent intent = new Intent(InformationDetailsActivity.this, BannerWebActivity.class);
                                    intent.putExtra("webUrl", url);
                                    startActivity(intent);
                                    return true;
                                }
                            });
                            // The article body comes as an HTML string and is loaded with no base
                            // URL and UTF-8 encoding.
                            tv_content.loadDataWithBaseURL(null, result.getN_Content(), "text/html", "utf-8", null);
                            tv_press.setText(result.getN_Source());
                            tv_time.setText(result.getCreateDate());
                        }
                    }
                });
    }

    //分享
    private void showShare() {

        // Builds the share sheet from the loaded title and an article link made from the site's
        // news path, the id and ".html"; an id of 42 gives a link ending in 42.html. The same link
        // is used as the shared text suffix, the link and the title link.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(result.getTitle());
        //分享链接
        String urlFenxiang = "http://www.reader-site.example/news/" + id + ".html";
        // text是分享文本，所有平台都需要这个字段
        oks.setText(result.getTitle() + urlFenxiang);//分享文字+分享链接
        //分享图片
        oks.setImageUrl("http://www.reader-site.example//Upload/user/6ce622e7-6c22-49a1-86f1-efb264c33ae4.png");
        //设置分享链接
        oks.setUrl(urlFenxiang);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("\u6211\u662f\u8bc4\u8bba\u6587\u672c");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("\u793a\u4f8b\u4e66\u57ce");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://www.reader-site.example/");
        //点击图片转跳
        oks.setTitleUrl(urlFenxiang);//分享链接
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy(), and pending requests are
        // cancelled so their callbacks do not update views after teardown.
        mRootLayout.removeView(tv_content);
        tv_content.destroy();
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
