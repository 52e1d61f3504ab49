/*
 * Shows a paged list with a banner header, fetched from Global.ActiveUrl with type "1" and
 * refreshable by pull-down. Tapping the header or an entry opens ActiveDetailsActivity with the
 * banner ID or entry ID. initView sets up the list, adapter and header, and initData then triggers
 * the first load via onRefresh. Refresh and load-more share the page counter and isRefresh through
 * requestData. An answer is used only when it matches the page now due, parses, and reports its
 * flag true. When a refresh answer has a banner and no entries, page advances and the list is left
 * as it is.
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

/**
 * @des 活动抢购
 */
public class ActiveRobFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Assigned from the layout before initView1 attaches the adapter and before initData sets the
     * refresh listener.
     */
    private EasyRecyclerView recyclerView;
    private HandpickAdapter adapter;//适配器

    //创建View的子View
    private ImageView iv_head_img, iv_head_icon;
    /**
     * Set in the header's onCreateView and later written by refresh responses with banner data.
     */
    private TextView tv_head_title, tv_head_content;
    /**
     * Holds the ID from the newest accepted refresh, and the header click passes it on. It is null
     * before any refresh succeeds.
     */
    private String bannerId;//banner的id

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_handpick, null);
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        // The adapter is created inside initView1, so that call must precede the click listener
        // below.
        initView1();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                // The entry ID is handed to the details screen under the key "ID".
                intent.putExtra("ID", adapter.getItem(position).getID());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // The first load runs as a refresh from page 0, after the listener is in place.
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
        DividerDecoration divider = new DividerDecoration(Color.GRAY, DensityUtils.dip2px(getActivity(), 1), 0, 0);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        //添加头布局
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflated once. The child views are stored in fields so responses can update the
                // header directly.
                View view = View.inflate(getActivity(), R.layout.active_head, null);
                //创建内部的view
                iv_head_img = (ImageView) view.findViewById(R.id.iv_head_img);
                iv_head_icon = (ImageView) view.findViewById(R.id.iv_head_icon);
                tv_head_title = (TextView) view.findViewById(R.id.tv_head_title);
                tv_head_content = (TextView) view.findViewById(R.id.tv_head_content);
                //添加点击监听
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                        // Read at click time, so the header opens the banner from the latest
                        // refresh.
                        intent.putExtra("ID", bannerId);
                        startActivity(intent);
                    }
                });

                return view;
            }

            // Nothing is bound here; refresh responses set the header's image and text themselves.
            @Override
            public void onBindView(View headerView) {
            }
        });
        //加载更多
        adapter.setMore(R.layout.view_more2, this);
        // The list goes back to its load-more state both when the no-more footer shows and when it
        // is tapped.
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
        // The footer shown after onError's pauseMore resumes loading when shown or tapped, so the
        // failed page is requested again.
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
     * Index of the next page. It is reset to 0 by onRefresh and increased after each accepted
     * answer.
     */
    private int page;
    /**
     * Snapshotted per request, so each answer is handled as a refresh or a load-more according to
     * the call that sent it.
     */
    private boolean isRefresh;
    /**
     * Shared by all callbacks and replaced on each parse.
     */
    private ActiveBean activeBean;//数据的实体类

    //加载更多
    @Override
    public void onLoadMore() {
        // New items are appended, and the header stays unchanged.
        isRefresh = false;
        requestData();
    }

    private void requestData() {
        // The answer is handled as the kind of call that sent it; an answer for another page
        // than the one now due (a load-more sent before a refresh) is stale and dropped.
        final boolean refresh = isRefresh;
        // Captured so onResponse can discard an answer for a page other than the one now due.
        final int sent = page;
        OkHttpUtils.get().url(Global.ActiveUrl)
                .addParams("action", "index")
                .addParams("type", "1")
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    // Scoped to this request's callback and assigned only for a refresh answer.
                    // During a load-more answer it is null.
                    private ActiveBean.BannerBean banner;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // No advance on failure, so the retry asks for the same page.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Example: a page-1 load-more is in flight when a refresh resets page to
                        // 0. Its answer has 1 != 0 and is skipped.
                        if (sent != page) {
                            return;
                        }
                        Gson gson = new Gson();
                        try {
                            activeBean = gson.fromJson(response, ActiveBean.class);
                        } catch (Exception e) {
                            // Returning here leaves page where it was, so the next request repeats
                            // this page.
                            adapter.add(null);
                            return;//此处return，下面就不执行了
                        }
                        // If the flag is false or parsing gives null, nothing is applied and page
                        // stays put.
                        if (activeBean != null && activeBean.getFlag()) {
                            //若是下拉刷新，则清除原来加载的数据
                            if (refresh) {
                                adapter.clear();

                                //给头部赋值
                                banner = activeBean.getBanner();
                                // The banner image address is built by prefixing Global.BaseUrl to
                                // the picture path, and the image is displayed with rounded
                                // options.
                                ImageLoader.getInstance().displayImage(Global.BaseUrl + banner.getBannerPic(),
                                        iv_head_img, ImageLoaderOptions.round_options);
                                tv_head_title.setText(banner.getName());
                                tv_head_content.setText(banner.getIntroduction());
                                // Saved for the header click handler.
                                bannerId = banner.getID();
                            }
                            //将返回的数据添加到适配器
                            List<ActiveBean.ResultBean> result = activeBean.getResult();
                            // This case applies only to a refresh answer, since only those set
                            // banner. Example: banner present and result null, so page goes 0 to 1
                            // and nothing is added.
                            if (page == 0 && result == null && banner != null) {//有banner，无其他数据
                                // Only page moves here; the list view state is left as it was,
                                // with no items added.
                                page++;
                            } else {
                                adapter.addAll(result);
                                // After the add, any other pending answer sent for the same page
                                // no longer matches and is dropped.
                                page++;
                            }
                        }
                    }
                });
    }

    //刷新
    @Override
    public void onRefresh() {
        // Setting page to 0 first makes any pending load-more answer stale.
        page = 0;
        isRefresh = true;
        requestData();
    }
}
