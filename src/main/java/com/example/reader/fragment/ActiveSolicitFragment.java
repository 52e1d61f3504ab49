/*
 * Shows a paged list of activities of type 2, loaded from Global.ActiveUrl, under a banner header.
 * initView inflates the list and builds the adapter, the header and the footers. initData then
 * wires pull-to-refresh and starts the first refresh. onRefresh and onLoadMore both set page and
 * isRefresh and then call requestData, whose callback copies both at send time. On a successful
 * answer the callback appends the results and advances page; a refresh also clears the list and
 * refills the header from the answer's banner.
 */
package com.example.reader.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.adapter.HandpickAdapter;
import com.example.reader.bean.ActiveBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.DensityUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ActiveSolicitFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView recyclerView;
    private TextView tv_head_title;
    private TextView tv_head_content;
    private ImageView iv_head_img;
    private ImageView iv_head_icon;
    private HandpickAdapter adapter;
    /**
     * Set to true by onRefresh and to false by onLoadMore just before requestData runs;
     * requestData copies it so each answer knows which kind of call sent it.
     */
    private boolean isRefresh;
    /**
     * Zero-based page to ask for next. A refresh resets it to 0, and it goes up by one only after
     * a successful answer is applied, so a failed or dropped request leaves it on the same page.
     */
    private int page;
    private ActiveBean activeBean;
    /**
     * Set from each successful refresh answer and passed by the header's tap handler as the ID
     * extra; until the first refresh answer arrives it is still null.
     */
    private String bannerId;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_handpick, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        // Must run before the item click listener is set, because it creates adapter.
        initView1();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                // The tapped row's own ID goes to the details screen under the same ID extra that
                // the header uses.
                intent.putExtra("ID",adapter.getItem(position).getID());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        recyclerView.setRefreshListener(this);
        // Relies on initView having created recyclerView and adapter; calling onRefresh directly
        // loads page 0 without waiting for a pull gesture.
        onRefresh();
    }

    private void initView1() {
        adapter = new HandpickAdapter(getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider decoration is built but not attached to the list.
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, DensityUtils.dip2px(getActivity(), 1), 0, 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        // The header's views are looked up once, when the header is created, and kept in fields so
        // each refresh answer can write the banner into them; onBindView has nothing to bind.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(getActivity(), R.layout.active_head, null);
                iv_head_img = (ImageView) view.findViewById(R.id.iv_head_img);
                iv_head_icon = (ImageView) view.findViewById(R.id.iv_head_icon);
                tv_head_title = (TextView) view.findViewById(R.id.tv_head_title);
                tv_head_content = (TextView) view.findViewById(R.id.tv_head_content);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                        intent.putExtra("ID",bannerId);
                        startActivity(intent);
                    }
                });
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // This fragment is the load-more listener, so reaching the footer calls onLoadMore for the
        // next page.
        adapter.setMore(R.layout.view_more2, this);
        // Both the no-more footer and the error footer call resumeMore whether they are shown or
        // tapped, putting the footer back into its load-more state so further pages can still be
        // asked for.
        adapter.setNoMore(R.layout.view_nomore2, new RecyclerArrayAdapter.OnNoMoreListener() {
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
        // The answer is handled as the kind of call that sent it; an answer for another page
        // than the one now due (a load-more sent before a refresh) is stale and dropped.
        final boolean refresh = isRefresh;
        final int sent = page;

        OkHttpUtils.get().url(Global.ActiveUrl)
                .addParams("action", "index")
                .addParams("type", "2")
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {

                    // Each requestData builds a new callback, so this is set only inside an answer
                    // to a refresh and stays null in answers to load-more.
                    private ActiveBean.BannerBean banner;


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // page is left alone, so the next load-more asks for the same page again.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Example: a load-more for page 2 is in flight when the user pulls to
                        // refresh, so page becomes 0; the page-2 answer then has sent 2 against
                        // page 0 and is ignored instead of being appended to the new list.
                        if (sent != page) {
                            return;
                        }



                        Gson gson = new Gson();
                        try {
                            activeBean = gson.fromJson(response, ActiveBean.class);
                        } catch (Exception e) {
                            // A body that Gson cannot parse adds one null item and returns,
                            // leaving page unchanged.
                            adapter.add(null);
                            return;
                        }

                        if (activeBean != null && activeBean.getFlag()) {
                            if (refresh) {
                                // The list is cleared only when the answer arrives, so the old
                                // rows stay visible while the refresh is in flight.
                                adapter.clear();
                                banner = activeBean.getBanner();
                                ImageLoader.getInstance().displayImage(Global.BaseUrl+banner.getBannerPic(), iv_head_img, ImageLoaderOptions.round_options);
                                tv_head_title.setText(banner.getName());
                                tv_head_content.setText(banner.getIntroduction());
                                bannerId = banner.getID();

                            }
                            List<ActiveBean.ResultBean> result = activeBean.getResult();

                            // This branch can only be taken by a page-0 refresh answer, since
                            // banner is null otherwise, that has a banner but no result list: page
                            // still moves to 1 and the list is shown with just the header.
                            if (page == 0 && result == null && banner != null) {
                                page++;
                                recyclerView.showRecycler();
                            } else {
                                // Otherwise the rows are appended and page advances; for example,
                                // after a page-0 refresh page is 1, so the next load-more asks for
                                // page 1.
                                adapter.addAll(result);
                                page++;
                            }
                            
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting page before the request makes this request ask for page 0 and makes any
        // earlier answer still in flight fail the sent check.
        page = 0;
        isRefresh = true;
        requestData();
    }
}
