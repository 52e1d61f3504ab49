/*
 * Shows one author's reading guides as a paged list with pull-to-refresh and load-more. onRefresh
 * resets the page to 0 and sets isRefresh; onLoadMore keeps the page and clears the flag; both
 * call requestData. The response clears the list when refreshing, appends the new page and
 * advances the counter. page and isRefresh are shared between request and callback, so a response
 * is handled in whichever mode was set last.
 */
package com.example.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.example.reader.R;
import com.example.reader.adapter.AuthorGuideAdapter;
import com.example.reader.bean.AuthorGuideBean;
import com.example.reader.common.Global;
import com.example.reader.utils.DensityUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class AuthorGuideActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView mrecyclerView;
    private AuthorGuideAdapter adapter;

    /**
     * Decides whether the next successful response clears the list before appending.
     */
    private boolean isRefresh;

    /**
     * Zero-based page to request next, advanced only on a successful response. Example: refresh
     * requests 0 and page becomes 1; load-more then requests 1 and page becomes 2.
     */
    private int page;
    private AuthorGuideBean readGuideBean;
    private String authorid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reader_guide);

        ImageView back = (ImageView) findViewById(R.id.feedback_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorGuideActivity.this.finish();
            }
        });

        authorid = getIntent().getStringExtra("authorid");

        mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);

        initView();

        // A tap opens LeaderDetailsActivity with the tapped guide's id as the ID extra.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击
                Intent i = new Intent(AuthorGuideActivity.this, LeaderDetailsActivity.class);
                i.putExtra("ID",

                        adapter.getItem(position).getGuideid()
                );
                startActivity(i);
            }
        });
    }

    private void initView() {
        adapter = new AuthorGuideAdapter(this);
        // setAdapterWithProgress shows the progress view until the first data arrives.
        mrecyclerView.setAdapterWithProgress(adapter);
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerDecoration divider = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(this, 1), DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);

        mrecyclerView.addItemDecoration(divider);

        // The load-more footer calls onLoadMore when it comes into view; the no-more and error
        // handlers below call resumeMore.
        adapter.setMore(R.layout.view_more, this);//加载更多
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                adapter.resumeMore();
                //没有更多
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                //加载失败
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();

            }
        });

        mrecyclerView.setRefreshListener(this);

        // The first load goes through onRefresh so it starts from page 0 with clearing on.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        requestData();

    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        requestData();
    }


    private void requestData() {
        OkHttpUtils.get().url(Global.GuideUrl)
                .addParams("action", "authorguide")
                .addParams("page", "" + page)
                .addParams("ID", authorid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the footer is paused instead of loading again.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        try {
                            // A parse failure returns without touching the adapter or the page.
                            readGuideBean = gson.fromJson(response, AuthorGuideBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // If the parsed bean is null or any call in this block throws, the catch
                        // adds a null entry to the adapter instead.
                        try {

                            if (readGuideBean.getFlag()) {
                                //成功
                                List<AuthorGuideBean.ResultBean> result = readGuideBean.getResult();

                                if (isRefresh) {
                                    //刷新
                                    adapter.clear();
                                }

                                adapter.addAll(result);

                                // Advances even when the returned page is empty.
                                page++;

                            }

                        } catch (Exception e) {

                            adapter.add(null);

                        }
                    }
                });


    }
}
