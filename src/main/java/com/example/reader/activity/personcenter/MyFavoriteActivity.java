/*
 * Lists the user's favourites in a paged, pull-to-refresh list. onCreate reads the stored user id,
 * and initRv sets up the adapter and its footers, then calls onRefresh for the first page.
 * onRefresh and onLoadMore both set the shared page and isRefresh fields before calling
 * requestData. Its response callback parses the JSON, clears the adapter on a refresh, appends the
 * items and advances page. onActivityResult removes a row when a started screen returns RESULT_OK.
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
import com.example.reader.adapter.CollectAdapter;
import com.example.reader.bean.CollectBean;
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

public class MyFavoriteActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener {


    @BindView(R.id.titlebar_cate_back_btn)
    Button titlebarCateBackBtn;
    @BindView(R.id.titlebar_title_txtv)
    TextView titlebarTitleTxtv;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mrecyclerView;
    /**
     * Next page number to request. It is reset to 0 on refresh and incremented only after a
     * response parses. Example: a refresh fetches page 0 and leaves page at 1, so the next
     * onLoadMore fetches page 1.
     */
    private int page = 0;
    /**
     * Set just before requestData and read later in its asynchronous callback to decide whether
     * the list is cleared first.
     */
    private boolean isRefresh;
    private CollectAdapter adapter;
    private List<CollectBean.ResultBean> result;
    private Intent intent;
    private String userID;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        ButterKnife.bind(this);

        titlebarTitleTxtv.setText("我的收藏");
       // Falls back to an empty string when no user id is stored, and that value is sent as the
       // userid parameter.
       userID = PrefUtils.getString(this, "userID", "");

        initRv();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts. The request code is then used as the adapter position to remove, so
        // it must equal the position of the row that changed.
        switch (resultCode) {
            case RESULT_OK: {
                adapter.remove(requestCode);
            }
            break;
        }
    }
    @OnClick(R.id.titlebar_cate_back_btn)
    void back() {
        finish();
    }



    private void initRv() {
        mrecyclerView.setAdapterWithProgress(adapter = new CollectAdapter(this));
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A divider of the given colour, one unit high, inset 12dp on the left (converted to
        // pixels by dip2px) and 0 on the right.
        DividerDecoration dividerDecoration = new DividerDecoration(getResources().getColor(R.color.line_splite_color), 1, DensityUtils.dip2px(this, 12), 0);
        dividerDecoration.setDrawLastItem(true);
        dividerDecoration.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(dividerDecoration);
        // When the list reaches the "more" footer, the adapter calls this activity's onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // Both the no-more footer and the error footer call resumeMore when shown and when tapped,
        // so more loading can start again after either appears.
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
        // Loads the first page only after the adapter and every listener are in place, because the
        // response callback uses the adapter.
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

    /**
     * Sends an asynchronous GET to Global.MySelf with action "collect", the current page and the
     * user id. The callback reads page and isRefresh as they are when it runs.
     */
    private void requestData() {
        OkHttpUtils.get()
                .url(Global.MySelf)
                .addParams("action", "collect")
                .addParams("page", "" + page)
                .addParams("userid", userID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a network failure, loading more is paused and page is left unchanged,
                        // so the next attempt asks for the same page.
                        adapter.pauseMore();
                    }


                    @Override
                    public void onResponse(String response, int i) {
                        final Gson gson = new Gson();
                        CollectBean collectBean;
                        try {
                            // An empty response makes Gson return null, so getResult throws and is
                            // caught here along with malformed JSON.
                            collectBean = gson.fromJson(response, CollectBean.class);
                            result = collectBean.getResult();


                        } catch (Exception e) {
                            adapter.pauseMore();
                            return;
                        }
                        // On a refresh the old rows are removed before the new page is added, so a
                        // refresh replaces the list instead of appending to it.
                        if (isRefresh)
                            adapter.clear();
                        adapter.addAll(result);
                        // Advances only after a successful parse. Example: after pages 0 and 1
                        // have loaded, page is 2.
                        page++;
                    }
                });
    }
}
