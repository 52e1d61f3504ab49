/*
 * Lists finished activities in a vertical list filled with twenty sample books built in memory,
 * without any network request. onCreateView inflates the layout, resets the first-load flag and
 * builds mList, then binds the list through an anonymous adapter whose convert fills each row. The
 * list's refresh and load callbacks and refreshData all have empty bodies, so pulling or scrolling
 * does not change the data.
 */
package com.example.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.adapter.MyBaseRecycleviewAdapter;
import com.example.reader.adapter.MyBaseViewHolder;
import com.example.reader.bean.BookBean;
import com.example.reader.view.DividerItemDecoration;
import com.hr.nipuream.NRecyclerView.view.NRecyclerView;
import com.hr.nipuream.NRecyclerView.view.base.BaseLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动完结
 */
public class OverActivityFragment extends Fragment implements BaseLayout.RefreshAndLoadingListener {


    NRecyclerView mRecyclerView;

    Context mContext;
    List<BookBean> mList;
    SimpleDateFormat simpleDateFormat;

    MyBaseRecycleviewAdapter<BookBean> mAdapter;
    /**
     * True after each view creation, and false once loadData has run while a view exists.
     */
    private boolean isFistLoad;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_layout, container, false);
        mRecyclerView = (NRecyclerView) view.findViewById(R.id.fragment_layout_rv);
        mContext = getActivity();
        // Set before initData and initRv so that loadData can run its first-load step once per
        // created view.
        isFistLoad = true;
        initData();
        initRv();
        return view;
    }

    private void initData() {
        // A new list is built each time the view is created, so the adapter below always binds to
        // this list.
        mList = new ArrayList<>();
        for (int i =0;i<20;i++){
            BookBean bookBean = new BookBean();
            bookBean.setId(""+i);
            bookBean.setAuthor("示例作者");
            bookBean.setBrief("的看法萨卡积分的控件发神经啊大卡卡积分的阿里的解放军大姐夫 " +
                    "爱看的金风科技阿来得及发");
            // Kept as a string and turned into a drawable ID in convert with Integer.parseInt, so
            // the value must be an integer string or binding throws NumberFormatException.
            bookBean.setImg("2130837675");
            bookBean.setName("世界第一等" + i);
            bookBean.setCanNum("1" + i);
            bookBean.setZangNum("8");
            bookBean.setFengNum("12");
            // Even indexes are marked false and odd ones true, so row 0 gets the img42 badge and
            // row 1 the img41 badge.
            if (i%2==0){
                bookBean.setStatus(false);
            }else {
                bookBean.setStatus(true);
            }
            mList.add(bookBean);
        }
    }

    private void initRv() {
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(decoration, 2);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setOnRefreshAndLoadingListener(this);
        // Rows use the activity_fragment_layout_item layout and are filled from mList in convert.
        mAdapter = new MyBaseRecycleviewAdapter<BookBean>(mContext, R.layout.activity_fragment_layout_item, mList) {
            @Override
            public void convert(MyBaseViewHolder holder, BookBean bookBean) {
                TextView title = holder.getView(R.id.activity_fragment_layout_activity_name_text);
                TextView author = holder.getView(R.id.activity_fragment_layout_jianjie_text);
                TextView canNum = holder.getView(R.id.activity_fragment_layout_num_text);
                TextView fengNum = holder.getView(R.id.activity_fragment_layout_fenxiang_text);
                TextView zanNum = holder.getView(R.id.activity_fragment_layout_dianzan_text);
               ImageView statusIimg = holder.getView(R.id.activity_fragment_layout_status_img);
                ImageView img = holder.getView(R.id.activity_fragment_layout_book_img);

                title.setText(bookBean.getName());
                // The view held as author shows the book's brief text.
                author.setText(bookBean.getBrief());
                canNum.setText(bookBean.getCanNum());
                fengNum.setText(bookBean.getFengNum());
                zanNum.setText(bookBean.getZangNum());
                img.setImageResource(Integer.parseInt(bookBean.getImg()));
                if (bookBean.isStatus()){
                    statusIimg.setImageResource(R.drawable.img41);
                }else {
                    statusIimg.setImageResource(R.drawable.img42);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void refreshData() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void loadData() {
        // Runs only when the view exists and the first-load flag is still set; later calls do
        // nothing until onCreateView sets the flag again.
        if (isFistLoad&&mRecyclerView!=null){
            refreshData();
            isFistLoad =false;
        }
    }


    @Override
    public void refresh() {

    }

    @Override
    public void load() {

    }
}
