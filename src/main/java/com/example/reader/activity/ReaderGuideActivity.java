/*
 * Lists reading guides with pull-to-refresh and load-more, fetching one page at a time from
 * Global.GuideUrl. initView sets up the adapter, footers and refresh listener, then calls
 * onRefresh for the first load. onRefresh and onLoadMore set isRefresh and share requestData,
 * whose callback either replaces or appends the list and advances page. Tapping an item opens
 * LeaderDetailsActivity with its guide id.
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
import com.example.reader.adapter.GuideAdapter;
import com.example.reader.bean.ReadGuideBean;
import com.example.reader.common.Global;
import com.example.reader.utils.DensityUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ReaderGuideActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView mrecyclerView;
    private ReadGuideBean readGuideBean;
    private GuideAdapter adapter;
    /**
     * Set before each request: true makes the response replace the list, and false makes it
     * append.
     */
    private boolean isRefresh;
    /**
     * Next page to fetch; 0 after a refresh, incremented after each successful response.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_guide);
        ImageView feedback_back= (ImageView) findViewById(R.id.feedback_back);
        feedback_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        initView();
        // The adapter is created in initView, so initView must run before this listener is set.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ReaderGuideActivity.this, LeaderDetailsActivity.class);
                // Items are cast to the guide bean to read guideid, which becomes the ID extra.
                intent.putExtra("ID", ((ReadGuideBean.ResultBean.ReadguideBean) adapter.getItem(position)).getGuideid());
                startActivity(intent);
            }
        });
    }

    private void initView() {
        adapter = new GuideAdapter(this);
        mrecyclerView.setAdapterWithProgress(adapter);
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(this, 1), DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(itemDecoration);
        // The no-more and error footers both resume loading when shown and when clicked.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore,new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        adapter.setError(R.layout.view_error,new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        mrecyclerView.setRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        requestData();
    }

    /**
     * Resets to the first page; the list is cleared only when the response arrives, so the current
     * rows stay visible while the request runs.
     */
    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        requestData();
    }

    /**
     * Shared by refresh and load-more; the callback reads isRefresh when the response arrives, not
     * when the request was sent.
     */
    private void requestData() {
        OkHttpUtils.get().url(Global.GuideUrl).addParams("action", "guide")
            .addParams("page", page + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Pausing load-more shows the error footer, whose callbacks resume it.
                adapter.pauseMore();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    readGuideBean = gson.fromJson(response, ReadGuideBean.class);
                } catch (Exception e) {
                    return;
                }
                // If reading or adding the result throws, one null item is appended instead and
                // page is not advanced.
                try {
                    if (readGuideBean.getFlag()) {
                        ReadGuideBean.ResultBean result = readGuideBean.getResult();
                        if (isRefresh) {
                            adapter.clear();
                        }
                        adapter.addAll(result.getReadguide());
                        page++;
                    }
                } catch (Exception e) {
                    adapter.add(null);
                }
            }
        });
    }
}
