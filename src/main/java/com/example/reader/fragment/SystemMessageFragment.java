/*
 * Loads the current user's messages one page at a time into an EasyRecyclerView and opens
 * ActiveDetailsActivity when a row is tapped. initView creates the adapter and the footers through
 * initView1 before it attaches the click listener. onRefresh and onLoadMore both funnel into
 * requestData, and they share two fields. isRefresh decides whether the old rows are cleared, and
 * page tells the server which page to send. The response handler clears the rows on refresh,
 * appends the result and advances page only after a successful parse with a true flag.
 */
package com.example.reader.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.adapter.MyMessageAdapter;
import com.example.reader.bean.MyMessageBean;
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

/**
 * 系统消息
 */
public class SystemMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView recyclerView;
    private MyMessageAdapter adapter;
    /**
     * This is the next page index sent as "page". For example, a refresh requests 0 and a success
     * moves page to 1, so the next load-more asks for page 1.
     */
    private int page;
    private MyMessageBean myMessageBean;
    /**
     * Written just before each request and read when the response arrives, to decide between
     * replacing and appending.
     */
    private boolean isRefresh;
    /**
     * Read from preferences under the key "userID" and sent unchanged as "userid". It falls back
     * to an empty string when the key is absent.
     */
    private String userID;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_handpick, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        userID = PrefUtils.getString(getActivity(), "userID", "");
        // This call must come before setOnItemClickListener because it creates adapter; otherwise
        // the next line would throw NullPointerException.
        initView1();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                // The clicked item's ID is passed to the details screen under the extra key "ID".
                intent.putExtra("ID", adapter.getItem(position).getID());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The refresh listener is registered first, and then the first load goes through the refresh
     * path: page 0, replacing the rows.
     */
    @Override
    public void initData() {
        //刷新控件
        recyclerView.setRefreshListener(this);
        //加载数据
        onRefresh();
    }

    private void initView1() {

        adapter = new MyMessageAdapter(getActivity());
        recyclerView.setAdapterWithProgress(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 1dp divider, converted to pixels, in #F2F2F2 with no left or right padding,
        // under the last item but not around the header or footer.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#F2F2F2"), DensityUtils.dip2px(getActivity(), 1), 0, 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // When the list reaches the "more" footer, this fragment's onLoadMore is called.
        adapter.setMore(R.layout.view_more, this);
        // Showing or tapping the no-more footer calls resumeMore, which turns loading more back
        // on.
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
        // This error footer appears after onError calls pauseMore; showing or tapping it resumes
        // loading more.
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
        // Leaves page as it is so the next page is requested, and appends instead of replacing.
        isRefresh = false;
        requestData();
    }

    private void requestData() {
        // Sends a GET to Global.MySelf with action=message, the user id and the page number as a
        // decimal string.
        OkHttpUtils.get().url(Global.MySelf)
                .addParams("action", "message")
                .addParams("userid", userID)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            // If parsing throws, a null item is added and the method returns, so
                            // page stays the same and nothing is cleared.
                            myMessageBean = gson.fromJson(response, MyMessageBean.class);
                        } catch (Exception e) {
                            adapter.add(null);
                            return;
                        }

                        // Without a parsed bean whose flag is true, nothing changes, and the next
                        // request asks for the same page again.
                        if (myMessageBean != null && myMessageBean.getFlag()) {
                            if (isRefresh) {
                                // Old rows are cleared only here, after a good response, so a
                                // refresh that fails keeps the previous list.
                                adapter.clear();
                            }
                            List<MyMessageBean.ResultBean> result = myMessageBean.getResult();

                            adapter.addAll(result);
                            page++;
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Both fields must be set before requestData, which reads page, and before the response,
        // which reads isRefresh.
        page = 0;
        isRefresh = true;
        requestData();
    }
}
