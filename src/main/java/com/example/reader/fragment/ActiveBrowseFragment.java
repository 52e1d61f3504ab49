/*
 * Shows a paged list fetched from the Global.MySelf endpoint for the user ID kept in preferences,
 * and opens ActiveDetailsActivity with an entry's ID when the entry is tapped. initView builds the
 * list and its adapter, and it must run before initData. initData registers the pull-to-refresh
 * listener and starts the first load through onRefresh. Refresh and load-more both go through
 * requestData and share the page counter and the isRefresh flag. Each response is checked against
 * the page it was sent for, then it replaces or extends the list and advances page by one.
 */
package com.example.reader.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.adapter.HandpickAdapter;
import com.example.reader.bean.ActiveBean;
import com.example.reader.bean.BrowseActiveBean;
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
 * @des 活动浏览
 */
public class ActiveBrowseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Taken from the inflated layout. It receives the adapter, layout manager and refresh
     * listener, so it must be set before initView1 and initData use it.
     */
    private EasyRecyclerView recyclerView;
    private HandpickAdapter adapter;//适配器
    /**
     * Read once when the view is built and sent as the userid parameter of every request. A later
     * change in preferences is not picked up until initView runs again.
     */
    private String userID;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_handpick, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        userID = PrefUtils.getString(getActivity(), "userID", "");
        // initView1 creates the adapter, so it has to run before the click listener below is
        // attached to it.
        initView1();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                // The tapped entry's ID is passed under the key "ID", which ActiveDetailsActivity
                // reads to load that entry.
                intent.putExtra("ID", adapter.getItem(position).getID());
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Registers the refresh listener first, then calls onRefresh so the first request is a refresh
     * that starts at page 0.
     */
    @Override
    public void initData() {
        recyclerView.setRefreshListener(this);
        onRefresh();
    }

    //初始化自定义的view
    private void initView1() {
        //设置适配器
        recyclerView.setAdapterWithProgress(adapter = new HandpickAdapter(getActivity()));
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //分割线
        DividerDecoration divider = new DividerDecoration(getResources().getColor(R.color.line_splite_color), 1,
                DensityUtils.dip2px(mActivity, 15), 0);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        //加载更多
        adapter.setMore(R.layout.view_more, this);
        // resumeMore is called when the no-more footer shows and again when it is tapped, so the
        // list returns to its load-more state and does not stay marked as finished.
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
        // onError below calls pauseMore, which brings up this error footer. Showing it or tapping
        // it calls resumeMore, so the same page is tried again.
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

    /**
     * The index of the next page to ask for. onRefresh resets it to 0, and a response that is
     * accepted and added moves it up by one.
     */
    private int page;
    /**
     * Copied when a request is sent: its response clears the old items first when it was set.
     */
    private boolean isRefresh;

    //加载更多
    @Override
    public void onLoadMore() {
        // A load-more appends. The response keeps the current items and adds the new ones after
        // them.
        isRefresh = false;
        requestData();
    }

    private void requestData() {
        // The answer is handled as the kind of call that sent it; an answer for another page
        // than the one now due (a load-more sent before a refresh) is stale and dropped.
        final boolean refresh = isRefresh;
        // The page is captured at send time so onResponse can tell whether this answer is still
        // the one expected.
        final int sent = page;
        OkHttpUtils.get().url(Global.MySelf)
                .addParams("action", "log")
                .addParams("page", "" + page)
                .addParams("userid", userID)
                .addParams("num", "2")
                .build()
                .execute(new StringCallback() {
                    private BrowseActiveBean browseActiveBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // page is not advanced on failure, so the retry that follows asks for the
                        // same page.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // For example, two load-mores are both sent with page 2. The first answer
                        // adds its items and sets page to 3. The second then sees 2 != 3 and is
                        // dropped, so the page is not added twice.
                        if (sent != page) {
                            return;
                        }
                        Gson gson = new Gson();
                        try {
                            // On a parse failure or an empty body this returns before clearing or advancing
                            // page, so the list stays and the same page is asked again.
                            browseActiveBean = gson.fromJson(response, BrowseActiveBean.class);
                        } catch (Exception e) {
                            return;//此处return，下面就不执行了
                        }
                        if (browseActiveBean == null) {
                            return;
                        }
                        List<ActiveBean.ResultBean> result = browseActiveBean.getResult();
                        //若是下拉刷新，则清除原来加载的数据
                        if (refresh) {
                            // The clear happens only when the new data has arrived, so the old
                            // list stays on screen while a refresh is in flight.
                            adapter.clear();
                        }
                        //将返回的数据添加到适配器
                        adapter.addAll(result);
                        // The advance also makes any other answer still in flight for the same
                        // page stale.
                        page++;
                    }
                });
    }

    //刷新
    @Override
    public void onRefresh() {
        // page is reset before the request is sent, so an answer from an earlier load-more that is
        // still pending fails the sent == page check and is ignored.
        page = 0;
        isRefresh = true;
        requestData();
    }
}
