/*
 * Shows a parent-child reading list split into tabs and loaded page by page from Global.QinziUrl.
 * setData configures the load-more, no-more and error footers, sets isFirst, and requests type 0,
 * page 0. The first successful response also builds the tabs, one from the header name and picture
 * plus one per pic entry. Selecting a tab cancels the previous tab's request, clears the list,
 * resets page and requests the new type, while reaching the end of the list requests the next page
 * through onLoadMore. Tapping a row opens BookDetailsActivity with that item's ID.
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

public class ParentChildActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recyclerView2;
    private ReadListBean readListBean;
    private List<ReadListBean.ResultBean> result;
    private ReaderContentAdapter adapter2;
    private TabLayout tabLayout;
    /**
     * Current tab index, sent as the type parameter and also used as the request tag so that a tab
     * switch can cancel it.
     */
    private int type;
    /**
     * Next page to request; starts at 0, goes back to 0 on a tab change, and increases by one
     * after each successful response.
     */
    private int page;
    /**
     * True until the tabs exist; while it is true, the response builds the tabs and onTabSelected
     * skips its own request.
     */
    private boolean isFirst;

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
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("亲子阅读");
        initTab();
        adapter2 = new ReaderContentAdapter(this,0);
        recyclerView2.setAdapterWithProgress(adapter2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(ParentChildActivity.this, 1), DensityUtils.dip2px(ParentChildActivity.this, 10), DensityUtils.dip2px(ParentChildActivity.this, 10));
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView2.addItemDecoration(itemDecoration);
        adapter2.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ParentChildActivity.this, BookDetailsActivity.class);
                intent.putExtra("ID", adapter2.getItem(position).getID());
                startActivity(intent);
            }
        });
        setData();
    }

    private void setData() {
        // The no-more and error footers both call resumeMore when shown and when clicked, which
        // lets loading continue from those footers.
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
        type = 0;
        page = 0;
        isFirst = true;
        requestData();
    }

    private void initTab() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Cancels using the old type before it is overwritten, because each request is tagged
            // with the type it was sent for. During the first response, adding the first tab makes
            // TabLayout select it while isFirst is still true. That call clears the list and flips
            // isFirst without sending a request, since the response in progress already carries
            // the type 0 rows.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //取消上一个标签的网络请求
                OkHttpUtils.getInstance().cancelTag(type);
                adapter2.removeAll();
                int position = tab.getPosition();
                type = position;
                page = 0;
                recyclerView2.showProgress();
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
     * Builds a custom tab view: the picture comes from Global.BaseUrl plus picPath, and the name
     * takes the TabLayout's own text color list so it follows the selection state.
     */
    private View getTabView(String name, String picPath) {

        View view = View.inflate(this, R.layout.reader_head_item, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
        ImageLoader.getInstance().displayImage(Global.BaseUrl + picPath, iv_head, ImageLoaderOptions.options);
        tv_title.setText(name);
        tv_title.setTextColor(tabLayout.getTabTextColors());
        return view;

    }

    /**
     * Requests the next page of the current type; page was already advanced by the previous
     * successful response.
     */
    @Override
    public void onLoadMore() {
        requestData();
    }

    private void requestData() {
        OkHttpUtils.get().url(Global.QinziUrl).addParams("action", "qinzi")
                .addParams("type", type + "").addParams("page", page + "").tag(type).build()
                .execute(new StringCallback() {
                    private SearchResultBean searchResultBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Pausing load-more shows the error footer, whose callbacks resume it.
                        adapter2.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            readListBean = gson.fromJson(response, ReadListBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (readListBean != null && readListBean.getFlag()) {
                            result = null;
                            if (isFirst) {
                                List<ReadListBean.PicBean> pic = readListBean.getPic();
                                // Builds pic.size() + 1 tabs: tab 0 from the response's own name
                                // and picture, and tab i from pic[i-1]. With 3 pic entries that
                                // gives 4 tabs, and their positions 0 to 3 become the type values.
                                for (int i = 0; i <= pic.size(); i++) {
                                    if (i == 0) {
                                        TabLayout.Tab tab = tabLayout.newTab();
                                        tab.setCustomView(getTabView(readListBean.getName(), readListBean.getPictrue()));
                                        tabLayout.addTab(tab);
                                    } else {
                                        tabLayout.addTab(tabLayout.newTab());
                                        tabLayout.getTabAt(i).setCustomView(getTabView(pic.get(i-1).getName(), pic.get(i-1).getPic()));
                                    }

                                }
                            }
                            // Rows are appended only after the tabs exist, so they survive the
                            // removeAll run by the first tab's selection.
                            result = readListBean.getResult();
                            adapter2.addAll(result);
                            // Advances only on a successful response, so a failed page is
                            // requested again on the next load-more.
                            page++;
                        }
                    }
                });
    }
}
