/*
 * Shows a tabbed, paged list of reading items; tapping one opens BookDetailsActivity with that
 * item's ID. The first request, made from setData with type 0 and page 0, also returns the tab
 * names and pictures, and the tabs are built from that response. Selecting a tab cancels the
 * request tagged with the old type, empties the list, resets page to 0 and requests the new type.
 * Scrolling to the end asks for the next page of the same type. isFirst stops the tab selection
 * fired while the first tabs are added from sending a second request.
 */
package com.example.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.adapter.ReaderContentAdapter;
import com.example.reader.bean.ReadListBean;
import com.example.reader.bean.SearchResultBean;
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

public class ChildActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView recyclerView2;
    private ReaderContentAdapter adapter2;
    /**
     * Index of the selected tab, sent as the type parameter and used as the request tag.
     */
    private int type;
    /**
     * Next page to request; starts at 0 and rises by one after each accepted response.
     */
    private int page;
    private TabLayout tabLayout;
    /**
     * True until the first tab is selected; it makes the first response build the tabs and stops
     * that first selection from requesting again.
     */
    private boolean isFirst;
    private ReadListBean readListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        ImageView feedback_back = (ImageView) findViewById(R.id.feedback_back);
        feedback_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView2 = (EasyRecyclerView) findViewById(R.id.recyclerView2);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ((TextView) findViewById(R.id.tv_title)).setText("\u513f\u7ae5\u9605\u8bfb");
        initTab();
        // setAdapterWithProgress shows the progress view until data arrives.
        recyclerView2.setAdapterWithProgress(adapter2 = new ReaderContentAdapter(this, 1));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration dividerItemDecoration = new DividerDecoration(
                Color.parseColor("#E2E2E2"), DensityUtils.dip2px(this, 1), DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
        // 分割线的绘制选项
        dividerItemDecoration.setDrawLastItem(true);
        dividerItemDecoration.setDrawHeaderFooter(false);
        recyclerView2.addItemDecoration(dividerItemDecoration);
        adapter2.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ChildActivity.this, BookDetailsActivity.class);
                intent.putExtra("ID", adapter2.getItem(position).getID());
                startActivity(intent);
            }
        });
        setData();
    }

    // 设置加载更多、没有更多和出错的view，并请求数据
    private void setData() {
        // Reaching the more view calls onLoadMore for the next page.
        adapter2.setMore(R.layout.view_more, this);
        // The no-more and error views both call resumeMore as soon as they are shown or tapped, so
        // loading more is resumed instead of staying stopped.
        adapter2.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                adapter2.resumeMore();
            }

            @Override
            public void onNoMoreClick() {
                adapter2.resumeMore();
            }
        });
        adapter2.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter2.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter2.resumeMore();
            }
        });
        // Starts on the first tab at page 0, with isFirst set so the response builds the tabs.
        type = 0;
        page = 0;
        isFirst = true;
        requestData();
    }

    // 初始化tab，添加事件
    private void initTab() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // type still holds the old tab index here, so this cancels that tab's request
                // before type is replaced.
                OkHttpUtils.getInstance().cancelTag(type);
                adapter2.removeAll();
                int position = tab.getPosition();
                type = position;
                page = 0;
                recyclerView2.showProgress();
                // Adding the first tab selects it and lands here while the first response is still
                // being handled. That response already holds page 0 of type 0, so only the flag is
                // cleared, and later selections request data.
                if (isFirst) {
                    isFirst = false;
                } else {
                    requestData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Builds a custom tab view from a name and an image loaded from Global.BaseUrl plus pic.
     */
    private View getTabView(String name, String pic) {
        View view = View.inflate(this, R.layout.reader_head_item, null);
        TextView tv_reader_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
        ImageLoader.getInstance().displayImage(Global.BaseUrl + pic, iv_head, ImageLoaderOptions.options);
        tv_reader_title.setText(name);
        // Uses the tab layout's color list so the label follows the tab's selected state.
        tv_reader_title.setTextColor(tabLayout.getTabTextColors());
        return view;
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    private void requestData() {
        // GET to Global.QinziUrl with action=shaoer and the current type and page, tagged with
        // type so a tab change can cancel it.
        OkHttpUtils.get().url(Global.QinziUrl)
                .addParams("action", "shaoer")
                .addParams("type", "" + type)
                .addParams("page", "" + page)
                .tag(type)
                .build()
                .execute(new StringCallback() {
                    private SearchResultBean searchResultBean;


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Pausing load-more on a network error shows the error view set in
                        // setData.
                        adapter2.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            readListBean = gson.fromJson(response, ReadListBean.class);
                        } catch (Exception e) {
                            // A body that fails to parse is dropped without changing page or the
                            // list.
                            return;
                        }
                        if (readListBean != null && readListBean.getFlag()) {
                            if (isFirst) {
                                List<ReadListBean.PicBean> pic = readListBean.getPic();
                                // Builds pic.size() + 1 tabs: index 0 uses the top-level name and
                                // picture, and index i uses pic entry i - 1. With three pic
                                // entries, tabs 0 to 3 are created.
                                for (int i = 0; i <= pic.size(); i++) {
                                    if (i == 0) {
                                        TabLayout.Tab tab = tabLayout.newTab();
                                        tab.setCustomView(getTabView(readListBean.getName(), readListBean.getPictrue()));
                                        tabLayout.addTab(tab);
                                    } else {
                                        tabLayout.addTab(tabLayout.newTab());
                                        // getTabAt(i) is the tab just added, since tabs are
                                        // appended in index order.
                                        tabLayout.getTabAt(i).setCustomView(getTabView(pic.get(i - 1).getName(), pic.get(i - 1).getPic()));
                                    }
                                }
                            }
                            List<ReadListBean.ResultBean> result = readListBean.getResult();
                            adapter2.addAll(result);
                            // Only a response whose flag is true advances the page, so a failed or
                            // unparsed response leaves the same page to be requested again.
                            page++;
                        }
                    }
                });
    }
}
