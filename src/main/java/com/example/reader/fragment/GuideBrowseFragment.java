/*
 * Shows the user's browsed guides as a paged list with pull-to-refresh and load-more. initView
 * builds the recycler and adapter, then initData registers the refresh listener and loads page 0
 * through onRefresh. Each request goes through requestData. Its callback clears the list when
 * isRefresh is set, appends the results and advances page, and on a network error it also shows a
 * toast. Tapping an item opens LeaderDetailsActivity with the item's ID.
 */
package com.example.reader.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.example.reader.R;
import com.example.reader.activity.LeaderDetailsActivity;
import com.example.reader.adapter.GuideAdapter;
import com.example.reader.bean.GuideBrowseBean;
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

public class GuideBrowseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Next page index to request. It resets to 0 on refresh and increments after each page added.
     */
    private int page;
    private EasyRecyclerView recyclerView;
    private GuideAdapter adapter;
    /**
     * Latest parsed response, replaced by each callback.
     */
    private GuideBrowseBean guideBrowseBean;
    /**
     * Set before each request and read in the callback to choose between replacing and appending.
     */
    private boolean isRefresh;
    /**
     * Taken from preferences in initView, with an empty string when it is absent, and sent as
     * userid.
     */
    private String userID;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_handpick, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        userID = PrefUtils.getString(getActivity(), "userID", "");
        // Creates the adapter, which the click listener below needs.
        initView1();
        //条目点击监听
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), LeaderDetailsActivity.class);
                intent.putExtra("ID", adapter.getItem(position).getID());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        recyclerView.setRefreshListener(this);
        // The first load is a refresh, so it asks for page 0.
        onRefresh();

    }

    private void initView1() {
        adapter = new GuideAdapter(getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider 1 px high in line_splite_color with a 15 dp left inset, drawn under the last
        // item and not around header or footer views.
        DividerDecoration divider = new DividerDecoration(getResources().getColor(R.color.line_splite_color), 1, DensityUtils.dip2px(mActivity, 15), 0);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);
        adapter.setMore(R.layout.view_more, this);
        // The no-more and error footers call resumeMore whenever they are shown or clicked,
        // returning the footer to the load-more state.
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
        // Keeps the current items and appends the next page.
        isRefresh = false;
        requestData();
    }

    private void requestData() {
        // Same action=log endpoint as BookBrowseFragment, told apart by num=1, together with the
        // page and user ID.
        OkHttpUtils.get()
                .url(Global.MySelf).addParams("action", "log").addParams("page", page + "").addParams("userid", userID).addParams("num", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the error footer. page stays the same, so a retry requests the
                        // same page.
                        adapter.pauseMore();
                        // Among these lists, only this one tells the user about a failed request,
                        // while the fragment is still added. A parse failure below stays silent.
                        if (isAdded()) {
                            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            guideBrowseBean = gson.fromJson(response, GuideBrowseBean.class);
                        } catch (Exception e) {
                            // A response that cannot be parsed, or an empty one, is dropped. The list and
                            // page stay unchanged.
                            return;
                        }
                        // There is no flag check here: any non-null bean updates the list.
                        if (guideBrowseBean == null) {
                            return;
                        }
                        List<GuideBrowseBean.ResultBean> result = guideBrowseBean.getResult();
                        // The clear waits for a usable response, so a failed refresh keeps the
                        // items already shown.
                        if (isRefresh) {
                            adapter.clear();
                        }
                        adapter.addAll(result);
                        // Example: refresh loads page 0 and page becomes 1. The next load-more
                        // requests page=1 and page becomes 2.
                        page++;
                    }
                });


    }

    @Override
    public void onRefresh() {
        // Paging restarts at page 0, and the callback will replace the list instead of appending
        // to it.
        page = 0;
        isRefresh = true;

        requestData();
    }
}
