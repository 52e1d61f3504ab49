package com.example.reader.activity.searchactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.activity.BaseActivity;
import com.example.reader.activity.BookDetailsActivity;
import com.example.reader.bean.SearchResultBean;
import com.example.reader.common.Global;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 搜索: books whose name holds the keyword; a tap opens the book's details.
 */
public class Search1Activity extends BaseActivity {
    private EditText et_search;
    private ArrayAdapter<SearchResultBean.ResultBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        onback(findViewById(R.id.titlebar_cate_back_btn));
        et_search = findViewById(R.id.et_search);
        ListView lv_search = findViewById(R.id.lv_search);
        adapter = new ArrayAdapter<SearchResultBean.ResultBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getAuthor());
                return view;
            }
        };
        lv_search.setAdapter(adapter);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Search1Activity.this, BookDetailsActivity.class);
                intent.putExtra("ID", adapter.getItem(position).getID());
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索内容");
                } else {
                    requestData(keyword);
                }
            }
        });
    }

    private void requestData(String keyword) {
        OkHttpUtils.get().url(Global.SearchUrl)
                .addParams("keyword", keyword)
                .addParams("page", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("\u7f51\u7edc\u5f02\u5e38！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SearchResultBean bean;
                        try {
                            bean = new Gson().fromJson(response, SearchResultBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        adapter.clear();
                        if (bean != null && bean.getFlag() && bean.getResult() != null) {
                            adapter.addAll(bean.getResult());
                        }
                    }
                });
    }
}
