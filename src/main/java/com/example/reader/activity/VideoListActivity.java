/*
 * Shows a paged list of videos with pull-to-refresh and load-more. initView sets up the adapter,
 * dividers, footers and item clicks, then calls onRefresh to load the first page. onRefresh and
 * onLoadMore set the shared isRefresh flag and call requestData with the current page. A
 * successful response clears the list when refreshing, appends the videos and advances page.
 * Tapping a video opens VideoPlayActivity with its ID and picture URL.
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
import com.example.reader.adapter.VideoListAdapter;
import com.example.reader.bean.VideoListBean;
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

/**
 * 描述：视频列表界面
 */
public class VideoListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView mrecyclerView;
    private VideoListAdapter adapter;
    /**
     * True when the next response should replace the list; it is read when the response arrives,
     * so it follows whichever of onRefresh or onLoadMore ran last.
     */
    private boolean isRefresh;
    /**
     * Next page to request; it is reset to 0 on refresh and only advanced after a successful
     * response.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        //返回键
        ((ImageView) findViewById(R.id.feedback_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        initView();
    }

    private void initView() {
        mrecyclerView.setAdapterWithProgress(adapter = new VideoListAdapter(this));
        //设置RecyclerView的分割线
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(this, 1), DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            //item点击
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(VideoListActivity.this, VideoPlayActivity.class);
                // Passes the video ID and a full picture URL, made by putting Global.videoUrl in
                // front of the item's pic path.
                intent.putExtra("ID", adapter.getItem(position).getId());
                intent.putExtra("videoPic", Global.videoUrl + adapter.getItem(position).getPic());
                startActivity(intent);
            }
        });
        //设置更多布局
        adapter.setMore(R.layout.view_more, this);
        //没有更多数据时的样式
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        //加载错误（异常）时的样式
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        //下拉刷新
        mrecyclerView.setRefreshListener(this);
        // Loads page 0 as soon as the screen opens.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // page is kept, so load-more fetches the page after the last successful one.
        isRefresh = false;
        requestData();
    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        requestData();
    }

    /**
     * 联网加载数据
     */
    private void requestData() {
        OkHttpUtils.get().url(Global.VideoHomeUrl).addParams("action", "list").addParams("page", "" + page).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error pauses load-more; tapping the error footer resumes it and the
                // same page is requested again.
                adapter.pauseMore();
            }

            // Each request creates its own callback, so this parsed result belongs to that one
            // request.
            private VideoListBean videoListBean;

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    videoListBean = gson.fromJson(response, VideoListBean.class);
                } catch (Exception e) {
                    // A parse failure adds a null item and returns without advancing page.
                    adapter.add(null);
                    return;
                }
                if (videoListBean != null && videoListBean.getFlag()) {
                    List<VideoListBean.ListBean> list = videoListBean.getList();
                    if (isRefresh) {
                        adapter.clear();
                    }
                    adapter.addAll(list);
                    // Example: after a refresh loads page 0, page becomes 1, so the next load-more
                    // requests page 1.
                    page++;
                }
            }
        });
    }
}
