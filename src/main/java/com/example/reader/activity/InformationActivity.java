/*
 * Shows a news list that pages from the server: onRefresh resets to page 0 and replaces the list,
 * and onLoadMore appends the next page. requestData serves both; the isRefresh flag tells its
 * callback whether to clear the adapter before adding results. Tapping an item opens
 * InformationDetailsActivity with that item's ID.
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
import com.example.reader.adapter.ImformationAdapter;
import com.example.reader.bean.SearchResultBean;
import com.example.reader.bean.informationListBean;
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

//资讯页面
public class InformationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView mrecyclerView;
    private ImformationAdapter adapter;
    private informationListBean informationListBean;
    private List<informationListBean.ResultBean> result;
    //页数
    private int page;
    /**
     * Set just before each request and read in its callback. If a refresh and a load-more overlap,
     * the callback that arrives last sees the flag left by the later call.
     */
    private boolean isRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        ImageView finish = (ImageView) findViewById(R.id.feedback_back);
        finish.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }
        );
        mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        initView();
    }

    private void initView() {
        adapter = new ImformationAdapter(this);
        mrecyclerView.setAdapterWithProgress(adapter);
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A 1dp line in a light gray, inset 10dp on the left and right, converted to pixels for
        // the current screen density.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(InformationActivity.this, 1), DensityUtils.dip2px(InformationActivity.this, 10), DensityUtils.dip2px(InformationActivity.this, 10));
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(divider);
        //item点击事件
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(InformationActivity.this, InformationDetailsActivity.class);
                // Passes the item's ID as the "ID" extra, which InformationDetailsActivity reads
                // to choose the article to load.
                intent.putExtra("ID", adapter.getItem(position).getID());
                startActivity(intent);
            }
        });

        // Shows the "more" layout at the list end; when it scrolls into view the adapter calls
        // onLoadMore on this activity.
        adapter.setMore(R.layout.view_more, this);
        // Both the no-more and error handlers call resumeMore, so the footer goes back to
        // loading-more mode when shown or tapped instead of staying in that state.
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

        // Pull-to-refresh calls onRefresh. The call below reuses the same path for the first load,
        // so the first page comes from page 0 with a clear.
        mrecyclerView.setRefreshListener(this);
        //第一次加载数据
        onRefresh();
    }
    @Override
    public void onLoadMore() {
        isRefresh = false;
        requestData();
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 restarts paging. For example, a refresh requests page 0 and, on
        // success, page becomes 1, so the next load-more requests page 1.
        page = 0;
        isRefresh = true;
        requestData();
    }
    private void requestData() {
        OkHttpUtils.get().url(Global.MessageList)
                .addParams("action", "zixun")
                .addParams("page",page+"")
                .build()
                .execute(new StringCallback() {
                    private SearchResultBean searchResultBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Pausing load-more on a network error lets the footer show its error
                        // state rather than retrying on its own.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            informationListBean = gson.fromJson(response, informationListBean.class);
                        } catch (Exception e) {
                            adapter.add(null);
                            return;
                        }
                        // With a false flag or a null body nothing changes: page is not advanced,
                        // so the next load-more asks for the same page again.
                        if (informationListBean != null && informationListBean.getFlag()) {
                            try {
                                result = informationListBean.getResult();
                            } catch (Exception e) {
                                adapter.add(null);
                                return;
                            }
                            // Only a refresh clears the list, so a refresh replaces the rows and a
                            // load-more appends them.
                            if (isRefresh){
                                adapter.clear();
                            }
                            adapter.addAll(result);
                            // The page counter moves forward only after a page has been added to
                            // the adapter.
                            page++;
                        }
                    }
                });
    }
}
