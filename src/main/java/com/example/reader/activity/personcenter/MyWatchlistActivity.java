/*
 * Shows a paged list of FollowBean results for the stored userID in an EasyRecyclerView with
 * pull-to-refresh and load-more. onRefresh resets page to 0 and sets isRefresh, onLoadMore clears
 * it, and both call requestData, which fetches one page with the follow action. A successful parse
 * appends the results, clearing the old rows first on a refresh, and advances page.
 * onActivityResult removes a row when a launched screen returns RESULT_OK, and the back button
 * finishes the activity.
 */
package com.example.reader.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.adapter.FollowAdapter;
import com.example.reader.bean.FollowBean;
import com.example.reader.common.Global;
import com.example.reader.utils.DensityUtils;
import com.example.reader.utils.PrefUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MyWatchlistActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * The next page to request. It is 0 after onRefresh and rises by one after each successful
     * response, so the first load-more after a refresh asks for page 1.
     */
    private int page = 0;
    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mrecyclerView;
    private FollowAdapter adapter;
    private String userID;
    private List<FollowBean.ResultBean> result;
    /**
     * Set by the last onRefresh or onLoadMore call and read when a response arrives, to decide
     * whether the old rows are cleared.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_watchlist);
        ButterKnife.bind(this);
        titlebarTitleTxtv.setText("我的关注");
        userID = PrefUtils.getString(this, "userID", "");
        initRv();
    }

    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }

    private void initRv() {
        adapter = new FollowAdapter(this);
        mrecyclerView.setAdapterWithProgress(adapter);
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // divider between list items
        DividerDecoration decoration = new DividerDecoration(getResources().getColor(R.color.line_splite_color), 1, DensityUtils.dip2px(this, 10), 0);
        // A one-pixel divider in line_splite_color, with a 10dp inset converted to pixels and none
        // on the other side. It is drawn under the last item but not around the header or footer.
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(decoration);

        // The load-more footer triggers onLoadMore. The no-more and error footers both call
        // resumeMore when they are shown or tapped.
        adapter.setMore(R.layout.view_more, this);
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
        // Runs the first load only after the footers and the refresh listener are attached.
        onRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code doubles as the adapter position of the row to drop. For example, a
        // screen started with request code 2 that returns RESULT_OK removes the third row. Any
        // other result code leaves the list unchanged.
        switch (resultCode){
            case RESULT_OK:
                adapter.remove(requestCode);
                break;
        }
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
        OkHttpUtils.get()
                .url(Global.MySelf)
                .addParams("action", "follow")
                .addParams("page", page + "")
                .addParams("userid", userID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the error footer without touching the list or
                        // page, so the next load retries the same page.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            FollowBean followBean = gson.fromJson(response, FollowBean.class);
                            result = followBean.getResult();
                        } catch (Exception e) {
                            // A parse failure leaves both the list and page unchanged and shows the
                            // error footer, so the next load repeats the same page.
                            adapter.pauseMore();
                            return;
                        }
                        // Only a refresh clears the rows first. page++ follows either case, so a
                        // refresh leaves page at 1 and each load-more then adds one.
                        if (isRefresh) {
                            adapter.clear();
                        }
                        adapter.addAll(result);
                        page++;
                    }
                });
    }
}
