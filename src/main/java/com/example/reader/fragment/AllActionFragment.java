/*
 * Lists activity entries page by page from Global.MySelf for the user whose id is stored under
 * userID in preferences. initView reads that id and builds the adapter and footers, and initData
 * wires pull-to-refresh and loads page 0 through onRefresh. onRefresh and onLoadMore set the
 * shared page and isRefresh fields before calling requestData. The response callback reads both
 * fields when the answer arrives; on a successful answer it clears the list for a refresh, appends
 * the results and advances page.
 */
package com.example.reader.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.adapter.MyActivityAdapter;
import com.example.reader.bean.MyActionBean;
import com.example.reader.common.Global;
import com.example.reader.utils.PrefUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class AllActionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView recyclerView;
    private MyActivityAdapter adapter;
    private boolean isRefresh;
    /**
     * Next zero-based page to ask for; onRefresh resets it to 0 and it rises by one only after a
     * successful answer.
     */
    private int page;
    private MyActionBean myActionBean;
    /**
     * Read once in initView, so a change in preferences is seen only when the view is built again.
     */
    private String userID;


    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_handpick, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        // When the key is absent the empty default is used, and it is still sent as the userid
        // parameter.
        userID = PrefUtils.getString(getActivity(), "userID", "");
        // Must run before the click listener is set, because it creates adapter.
        initView1();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                // The row's ID is passed under the ID extra that the details screen receives.
                intent.putExtra("ID",adapter.getItem(position).getID());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        recyclerView.setRefreshListener(this);
        // Depends on initView having created recyclerView and adapter; onRefresh loads page 0
        // right away.
        onRefresh();
    }

    private void initView1() {
        adapter = new MyActivityAdapter(getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setMore(R.layout.view_more, this);
        // Both the no-more and the error footer resume load-more when shown or tapped.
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

    /**
     * Nothing is captured at send time: the callback reads isRefresh and updates page as they
     * stand when the answer arrives.
     */
    private void requestData() {

        OkHttpUtils.get().url(Global.MySelf)
                .addParams("action", "comment")
                .addParams("userid", userID)
                .addParams("page", "" + page)
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // page stays as it is, so the next load-more repeats the same page.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {



                        Gson gson = new Gson();
                        try {
                            myActionBean = gson.fromJson(response, MyActionBean.class);
                        } catch (Exception e) {
                            // A body Gson cannot parse adds one null item and returns without
                            // moving page.
                            adapter.add(null);
                            return;
                        }

                        if (myActionBean != null && myActionBean.getFlag()) {
                            // isRefresh is read at answer time; when it is true the old rows are
                            // removed so that page 0 replaces them.
                            if (isRefresh) {
                                adapter.clear();
                            }
                            List<MyActionBean.ResultBean> result = myActionBean.getResult();
                            adapter.addAll(result);
                            // Example: once a page-0 answer has been applied page is 1, so the
                            // next load-more asks for page 1.
                            page++;
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Page 0 is set before sending, so the request always asks for the first page.
        page = 0;
        isRefresh = true;
        requestData();
    }
}
