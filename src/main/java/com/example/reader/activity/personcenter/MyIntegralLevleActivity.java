/*
 * Shows a paged list of LevelBean results for the stored userID in an EasyRecyclerView with
 * pull-to-refresh and load-more. onRefresh resets page to 0 and sets isRefresh, and onLoadMore
 * clears isRefresh; both go through requestData. requestData fetches one page and, on success,
 * appends the parsed results and advances page. A refresh response first clears the old rows and
 * shows getSum in PointText. The help button opens RuleActivity and the back button finishes the
 * activity.
 */
package com.example.reader.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.adapter.LevelAdapter;
import com.example.reader.bean.LevelBean;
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

public class MyIntegralLevleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.my_integral_levle_back_btn)
    Button BackBtn;
    @BindView(R.id.my_integral_levle_help_btn)
    Button HelpBtn;
    @BindView(R.id.my_integral_levle_point_text)
    TextView PointText;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mrecyclerView;
    private LevelAdapter adapter;
    private String userID;
    /**
     * Index of the next page to request. It is 0 after a refresh and rises by one after each
     * successful response, so a refresh followed by one load-more asks for pages 0 and 1.
     */
    private int page=0;
    /**
     * Read when the response arrives rather than when the request is sent, so it reflects the most
     * recent onRefresh or onLoadMore call.
     */
    private boolean isRefresh;
    private List<LevelBean.ResultBean> result;
    private LevelBean levelBean;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral_levle);
        ButterKnife.bind(this);

        userID = PrefUtils.getString(this,"userID","");
        initRv();
    }

    @OnClick(R.id.my_integral_levle_help_btn)
    void help(){
        startActivity(new Intent(MyIntegralLevleActivity.this,RuleActivity.class));
    }

    @OnClick(R.id.my_integral_levle_back_btn)
    void back(){
        finish();
    }


    private void initRv() {
        adapter = new LevelAdapter(this);
        mrecyclerView.setAdapterWithProgress(adapter);
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // divider between list items
        DividerDecoration decoration = new DividerDecoration(getResources().getColor(R.color.line_splite_color), 1, DensityUtils.dip2px(this,15), 0);
        // A one-pixel divider in line_splite_color, with a 15dp inset converted to pixels and no
        // inset on the other side. It is drawn under the last item but not around the header or
        // footer.
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(decoration);

        // The load-more footer calls onLoadMore. The no-more and error footers both call
        // resumeMore when they are shown or tapped.
        adapter.setMore(R.layout.view_more, this);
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
        mrecyclerView.setRefreshListener(this);
        // The first load runs only after all footers and the refresh listener are attached, so its
        // success or failure finds them in place.
        onRefresh();
    }


    @Override
    public void onLoadMore() {
        isRefresh = false;
        requestData();
    }

    @Override
    public void onRefresh() {
        page = 0;
        isRefresh = true;
        requestData();
    }

    private void requestData(){
        OkHttpUtils.get()
                .url(Global.MySelf)
                .addParams("action","level")
                .addParams("page",page+"")
                .addParams("userid",userID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure pauseMore shows the error footer and page is not
                        // advanced, so a retry asks for the same page.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            levelBean = gson.fromJson(response, LevelBean.class);
                            result = levelBean.getResult();
                        }catch (Exception e){
                            // A parse failure, including a null bean, ends the same way as a
                            // network failure: the rows, page and PointText stay unchanged.
                            adapter.pauseMore();
                            return;
                        }

                        // A refresh replaces the rows and updates the total, while a load-more
                        // only appends. page++ follows either case, so after a refresh page
                        // becomes 1.
                        if(isRefresh){
                            adapter.clear();
                            PointText.setText(levelBean.getSum());
                        }
                            adapter.addAll(result);
                        page++;
                    }
                });
    }
}
