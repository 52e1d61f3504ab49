/*
 * Shows the user's events as a paged list with pull-to-refresh and load-more. onRefresh resets
 * page to 0 and marks the next result as a replacement, while onLoadMore marks it as an append.
 * Both then call requestData, which sends the stored userID, the page and type 2. page is
 * incremented after each parsed response whose flag is true. Tapping a row opens that event's
 * detail screen by its ID.
 */
package com.example.reader.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.adapter.MyActivityAdapter;
import com.example.reader.bean.MyActionBean;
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

public class JustActionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView recyclerView;
    private MyActivityAdapter adapter;
    private String userID;
    /**
     * Next page index sent to the server. It is 0 after a refresh and advances only on a flagged
     * success, so a failed load asks for the same page again.
     */
    private int page;
    /**
     * True when the pending request came from onRefresh, so its result clears the list first.
     * onLoadMore sets it back to false.
     */
    private boolean isRefresh;
    private MyActionBean myActionBean;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_handpick, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Read once when the view is built. If no ID is stored, it defaults to an empty string.
        userID = PrefUtils.getString(getActivity(), "userID", "");
        initView1();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                intent.putExtra("ID", adapter.getItem(position).getID());
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void initData() {
        // The refresh listener is set before the first onRefresh, which loads page 0.
        recyclerView.setRefreshListener(this);
        onRefresh();

    }

    private void initView1() {
        recyclerView.setAdapterWithProgress(adapter = new MyActivityAdapter(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(mActivity, 1), DensityUtils.dip2px(mActivity, 10), DensityUtils.dip2px(mActivity, 10));
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);
        // When the list scrolls to the view_more item, the adapter calls onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // Showing or tapping the no-more view calls resumeMore, as the error view below also does.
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
    }


    @Override
    public void onLoadMore() {
        isRefresh = false;
        requestData();
    }

    private void requestData() {
        // Sends action=comment, userid, page as a string and type 2.
        OkHttpUtils.get().url(Global.MySelf).addParams("action", "comment").addParams("userid", userID)
                .addParams("page", page + "").addParams("type", "2").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Pauses load-more on a network error. page is not advanced.
                adapter.pauseMore();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    myActionBean = gson.fromJson(response, MyActionBean.class);
                } catch (Exception e) {
                    adapter.add(null);
                    return;
                }

                // Results are applied only when the parsed bean is non-null and its flag is true.
                // Otherwise the list and page stay as they were.
                if (myActionBean != null && myActionBean.getFlag()) {
                    if (isRefresh) {
                        // The clear happens only after new data has arrived, so the old rows stay
                        // on screen until then.
                        adapter.clear();
                    }
                    List<MyActionBean.ResultBean> result = myActionBean.getResult();
                    adapter.addAll(result);
                    page++;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarting at page 0 and setting isRefresh makes the response replace the whole list.
        page = 0;
        isRefresh = true;
        requestData();
    }
}
