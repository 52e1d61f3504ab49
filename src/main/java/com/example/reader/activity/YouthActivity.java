/*
 * Lists teen-reading items in pages, split into category tabs that are built from the first server
 * response. setData resets type and page and makes the first request. That response both creates
 * the tabs and fills the list. Each later tab selection cancels the previous tab's request, clears
 * the list and reloads from page 0. Scrolling to the end calls onLoadMore, which asks for the next
 * page of the current tab, and tapping an item opens BookDetailsActivity with that item's ID.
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

public class YouthActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recyclerView2;
    private ReaderContentAdapter adapter2;
    private ReadListBean readListBean;
    /**
     * Next page to request, starting at 0 and advanced only after a response with a true flag, so
     * a failed page is asked for again on retry.
     */
    private int page;
    /**
     * Position of the selected tab; it is sent as the type parameter and also used as the request
     * tag, so the request can be cancelled when the tab changes.
     */
    private int type;
    private TabLayout tabLayout;
    /**
     * True until the first tab selection has been handled; it lets only the first response build
     * the tabs and stops that automatic selection from sending a second request.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        //实例化View
        ImageView iv_back = (ImageView) findViewById(R.id.feedback_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView2 = (EasyRecyclerView) findViewById(R.id.recyclerView2);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("青少年阅读");
        initTab();
        recyclerView2.setAdapterWithProgress(adapter2 = new ReaderContentAdapter(this, 2));
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(this, 1), DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView2.addItemDecoration(divider);
        adapter2.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(YouthActivity.this, BookDetailsActivity.class);
                intent.putExtra("ID", adapter2.getItem(position).getID());
                startActivity(intent);
            }
        });
        setData();
    }


    private void setData() {
        // Every no-more and error callback calls resumeMore, which puts the footer back into the
        // load-more state instead of leaving those views showing.
        adapter2.setMore(R.layout.view_more, this);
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
        // These must be set before requestData, which reads type and page for its parameters and
        // checks isFirst to decide whether to build the tabs.
        type = 0;
        page = 0;
        isFirst = true;
        requestData();
    }

    private void initTab() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //设置tab切换监听事件
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // type still holds the previously selected tab here, so this cancels that tab's
                // in-flight request before type is overwritten.
                OkHttpUtils.getInstance().cancelTag(type);
                adapter2.removeAll();
                int position = tab.getPosition();
                type = position;
                page = 0;
                recyclerView2.showProgress();
                // Adding the first tab to the empty TabLayout selects it, so this runs during the
                // first response. That pass only resets state and clears isFirst, so no duplicate
                // request is sent.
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
     * 获取自定义的tabVIew
     */
    private View getTabView(String tabName, String tabImg) {
        View inflate = View.inflate(YouthActivity.this, R.layout.reader_head_item, null);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        ImageView iv_head = (ImageView) inflate.findViewById(R.id.iv_head);
        // The icon path is relative and gets Global.BaseUrl in front; the title reuses the
        // TabLayout's text color list so it matches the standard tab text colors.
        ImageLoader.getInstance().displayImage(Global.BaseUrl + tabImg, iv_head, ImageLoaderOptions.options);
        tv_title.setText(tabName);
        tv_title.setTextColor(tabLayout.getTabTextColors());
        return inflate;
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    /*
    * 获取网络数据
    * */
    private void requestData() {
        OkHttpUtils.get().url(Global.QinziUrl).addParams("action", "qingshao").addParams("type", type + "")
                .addParams("page", page + "").tag(type).build().execute(new StringCallback() {
            private SearchResultBean searchResultBean;

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed page stops load-more and shows the error footer; page is not advanced.
                adapter2.pauseMore();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    readListBean = gson.fromJson(response, ReadListBean.class);
                } catch (Exception e) {
                    // Unparseable JSON is dropped silently, and the list, tabs and page stay as
                    // they were.
                    return;
                }
                if (readListBean != null && readListBean.getFlag()) {
                    if (isFirst) {
                        List<ReadListBean.PicBean> pic = readListBean.getPic();
                        // The loop runs pic.size() + 1 times. Tab 0 uses the response's own name
                        // and picture, and tab i uses pic entry i - 1, so three pic entries give
                        // four tabs.
                        for (int i = 0; i <= pic.size(); i++) {
                            if (i == 0) {
                                TabLayout.Tab firstTab = tabLayout.newTab();
                                firstTab.setCustomView(getTabView(readListBean.getName(), readListBean.getPictrue()));
                                tabLayout.addTab(firstTab);
                            } else {
                                tabLayout.addTab(tabLayout.newTab());
                                // getTabAt(i) is the tab just added, since tabs are appended in
                                // order.
                                tabLayout.getTabAt(i).setCustomView(getTabView(pic.get(i-1).getName(),pic.get(i-1).getPic()));
                            }
                        }
                    }
                    // The page's items are appended to what is already shown, then page advances
                    // so the next load-more asks for the following page.
                    List<ReadListBean.ResultBean> result = readListBean.getResult();
                    adapter2.addAll(result);
                    page++;
                }
            }
        });

    }
}
