/*
 * Shows the signed-in user's messages as a paged list that refreshes on swipe and grows when the
 * user scrolls to the end. initView builds the list and reads the stored user ID, and initData
 * then hooks up the swipe listener and runs a first refresh. onRefresh and onLoadMore both set
 * page and isRefresh before calling requestData. Its response clears the adapter only when
 * isRefresh is true and advances page only after a successful page.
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

public class MyMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recyclerView;
    private MyMessageAdapter adapter;

    /**
     * Read once in initView from preferences; it is an empty string when none is stored, and it is
     * sent to the server as is.
     */
    private String userID;
    /**
     * Zero-based index of the next page to fetch; e.g. after a refresh loads page 0 it becomes 1,
     * so the next load-more asks for page 1.
     */
    private int page;
    /**
     * Tells the response handler whether to replace the list (true, set by onRefresh) or append to
     * it (false, set by onLoadMore).
     */
    private boolean isRefresh;
    private MyMessageBean myMessageBean;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_handpick, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);

        userID = PrefUtils.getString(getActivity(), "userID", "");

        // Creates the adapter, so it must run before the click listener below is attached to it.
        initView1();

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(getActivity(), ActiveDetailsActivity.class);
                // The clicked message's ID goes to the details screen under the "ID" extra.
                intent.putExtra("ID",adapter.getItem(position).getID());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        recyclerView.setRefreshListener(this);
        // The first load reuses the refresh path, so it starts from page 0 and replaces any
        // content.
        onRefresh();
    }

    private void initView1() {
        recyclerView.setAdapterWithProgress(adapter = new MyMessageAdapter(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#F2F2F2"),
                DensityUtils.dip2px(getActivity(), 1), 0, 0);
        // Draws a 1 dp #F2F2F2 divider after every row including the last, but not around header
        // or footer views.
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(decoration);
        // When the load-more footer is shown, the adapter calls onLoadMore on this fragment.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                // The no-more and error footers both put the adapter straight back into load-more
                // mode when shown or tapped.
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
        OkHttpUtils.get()
                .url(Global.MySelf)
                .addParams("action", "message")
                .addParams("userid", userID)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the adapter shows its error footer and page stays
                        // the same, so the same page is requested again.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            myMessageBean = gson.fromJson(response, MyMessageBean.class);
                        } catch (Exception e) {
                            adapter.add(null);
                            return;
                        }
                        // A parsed response whose flag is false changes nothing.
                        if (myMessageBean != null && myMessageBean.getFlag()) {
                            if (isRefresh) {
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
        page = 0;
        isRefresh = true;
        requestData();
    }
}
