/*
 * Shows the current user's messages as a paged list with pull-to-refresh and a load-more footer.
 * initView builds the list and adapter, then BaseFragment calls initData, which registers the
 * refresh listener and loads the first page through onRefresh. onRefresh and onLoadMore both set
 * isRefresh and then call requestData, whose asynchronous callback parses the JSON and either
 * replaces or extends the adapter's items. Tapping an item opens ActiveDetailsActivity with that
 * item's ID.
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

public class AllMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Index of the next page to request. onRefresh resets it to 0, and it goes up by one after
     * each page that is added to the adapter.
     */
    private int page;
    private EasyRecyclerView recyclerView;
    private MyMessageAdapter adapter;
    private MyMessageBean myMessageBean;
    /**
     * Set before each request and read in the callback: true means the callback clears the list
     * before adding the results.
     */
    private boolean isRefresh;
    /**
     * User ID read from preferences in initView, or an empty string when none is stored. It is
     * sent as the userid query parameter.
     */
    private String userID;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_handpick, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        userID = PrefUtils.getString(getActivity(), "userID", "");
        // Must run before the click listener below is set, because it creates the adapter.
        initView1();
        //条目点击监听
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
        recyclerView.setRefreshListener(this);
        // The first load runs as a refresh, so page 0 is requested and the progress view is
        // replaced when it arrives.
        onRefresh();

    }

    private void initView1() {
        adapter = new MyMessageAdapter(getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider 1 dp high with no side padding. It is drawn under the last item but not around
        // header or footer views.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#F2F2F2"), DensityUtils.dip2px(getActivity(), 1), 0, 0);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);
        adapter.setMore(R.layout.view_more, this);
        // The no-more and error footers both call resumeMore when they are shown or clicked, which
        // puts the footer back into its load-more state.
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
        // Query with action=message, the user ID and the page. For example, after one successful
        // refresh this asks for page=1.
        OkHttpUtils.get()
                .url(Global.MySelf).addParams("action", "message").addParams("userid", userID).addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows the error footer and leaves page unchanged, so
                        // the next attempt asks for the same page.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            myMessageBean = gson.fromJson(response, MyMessageBean.class);
                        } catch (Exception e) {
                            adapter.add(null);//没有数据 显示全部加载完了
                            return;
                        }
                        // Only a parsed response whose flag is true changes the list. A null bean
                        // or a false flag leaves the items and page as they were.
                        if (myMessageBean != null && myMessageBean.getFlag()) {
                            if (isRefresh) {
                                // The list is cleared only after a good response, so a refresh
                                // that fails keeps the old items on screen.
                                adapter.clear();
                            }
                            List<MyMessageBean.ResultBean> result = myMessageBean.getResult();
                            adapter.addAll(result);
                            // Example: a refresh loads page 0 and sets page to 1, and two later
                            // load-mores ask for pages 1 and 2.
                            page++;
                        }
                    }
                });


    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;

        requestData();
    }
}
