/*
 * Shows a paged, pull-to-refresh list of comments for the resource ID passed as the "resid" extra.
 * A refresh resets page to 0 and sets isRefresh, so the response clears the list before adding; a
 * load-more keeps page and appends. page rises only after a parsed response whose flag is true.
 * For example, the first refresh loads page 0 and sets page to 1, scrolling down loads page 1 and
 * sets it to 2, and pulling to refresh starts again from page 0.
 */
package com.example.reader.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.example.reader.R;
import com.example.reader.adapter.HotCommentAdapter;
import com.example.reader.bean.HotCommentBean;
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

public class CommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView mrecyclerView;
    private HotCommentAdapter adapter;
    private int page;
    /**
     * Resource ID sent with every request and given to the adapter.
     */
    private String resid;
    /**
     * Set by whichever of onRefresh or onLoadMore ran last, and read when the response arrives to
     * decide whether to clear first.
     */
    private boolean isRefresh;
    private HotCommentBean hotCommentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        resid = getIntent().getStringExtra("resid");
        ImageView feedback_back = (ImageView) findViewById(R.id.feedback_back);
        feedback_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        initView();
    }

    private void initView() {
        mrecyclerView.setAdapterWithProgress(adapter = new HotCommentAdapter(this, resid));
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration dividerItemDecoration = new DividerDecoration(
                Color.parseColor("#F2F2F2"), DensityUtils.dip2px(this, 1), DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
        // 分割线的绘制选项
        dividerItemDecoration.setDrawLastItem(true);
        dividerItemDecoration.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(dividerItemDecoration);
        // Item taps do nothing.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        adapter.setMore(R.layout.view_more, this);
        // The no-more and error views each call resumeMore as soon as they are shown or tapped.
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
        mrecyclerView.setRefreshListener(this);
        // The first load goes through onRefresh, so it starts at page 0 with isRefresh set.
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
        OkHttpUtils.get().url(Global.HotComment)
                .addParams("action", "index")
                .addParams("page", "" + page)
                .addParams("resid", resid)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Pausing load-more shows the error view set above.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            hotCommentBean = gson.fromJson(response, HotCommentBean.class);
                        } catch (Exception e) {
                            // An unparsable body leaves the list and page as they are.
                            return;
                        }
                        if (hotCommentBean != null && hotCommentBean.getFlag()) {
                            List<HotCommentBean.ResultBean> result = hotCommentBean.getResult();
                            // Clearing here and not in onRefresh keeps the old comments visible
                            // until new ones arrive.
                            if (isRefresh) {
                                adapter.clear();
                            }
                            adapter.addAll(result);
                            page++;
                        }
                    }
                });
    }
}
