/*
 * Lists the user's ended activities as a paged list with pull-to-refresh and load-more. initView
 * sets up the recycler and adapter, and initData registers the refresh listener and triggers the
 * first load through onRefresh. onRefresh and onLoadMore set isRefresh and call requestData. Its
 * callback parses the response into MyActionBean and, when the flag is true, clears the list (on
 * refresh), appends the results and advances page. Tapping an item opens ActiveDetailsActivity
 * with the item's ID.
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
import com.example.reader.bean.ActiveBean;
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

public class EndActionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Next page index to request. It is reset to 0 by onRefresh and incremented only after a
     * successful page has been added.
     */
    private int page;
    private EasyRecyclerView recyclerView;
    private MyActivityAdapter adapter;
    /**
     * Read by the asynchronous callback to decide whether to clear the list before appending.
     */
    private boolean isRefresh;
    /**
     * Comes from preferences in initView, defaulting to an empty string, and is sent as userid.
     */
    private String userID;
    private ActiveBean activeBean;
    /**
     * Holds the most recently parsed response, and is overwritten on each callback.
     */
    private MyActionBean myActionBean;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_handpick, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        userID = PrefUtils.getString(getActivity(), "userID", "");
        // Builds the adapter before the click listener below uses it.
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
        // Loads the first page as a refresh right after the listener is registered.
        onRefresh();

    }

    private void initView1() {
        adapter = new MyActivityAdapter(getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider 1 dp high with 10 dp insets on the left and right, drawn under the last item but
        // not around header or footer views.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(mActivity, 1), DensityUtils.dip2px(mActivity, 10), DensityUtils.dip2px(mActivity, 10));
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);
        adapter.setMore(R.layout.view_more, this);
        // Both footers call resumeMore when they are shown or clicked, which switches the footer
        // back to load-more.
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
        // Append mode: the current items stay and the next page is added after them.
        isRefresh = false;
        requestData();
    }

    private void requestData() {
        // Query with action=comment, type=3, the user ID and the page. After a refresh and one
        // load-more, for example, it sends page=2.
        OkHttpUtils.get()
                .url(Global.MySelf).addParams("action", "comment").addParams("userid", userID).addParams("page", page + "").addParams("type", "3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the error footer without advancing page, so tapping it retries the
                        // same page.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            myActionBean = gson.fromJson(response, MyActionBean.class);
                        } catch (Exception e) {
                            adapter.add(null);//没有数据 显示全部加载完了
                            return;
                        }
                        // A null bean or a false flag changes nothing: the items and page stay as
                        // they were.
                        if (myActionBean != null && myActionBean.getFlag()) {
                            if (isRefresh) {
                                // Clears only once a good response has arrived, so the old list
                                // stays up until it is replaced.
                                adapter.clear();
                            }
                            List<MyActionBean.ResultBean> result = myActionBean.getResult();
                            adapter.addAll(result);
                            // Advances only after the results have been added, so the next request
                            // asks for the following page.
                            page++;
                        }

                    }
                });


    }

        @Override
        public void onRefresh () {
            // Starts paging over from page 0, and the callback will replace the list.
            page = 0;
            isRefresh = true;

            requestData();
        }
    }
