/*
 * Shows a fixed list of twenty sample books in an NRecyclerView, with nothing fetched.
 * onCreateView inflates the layout, fills mList in initData and then builds the adapter over that
 * list in initRv, so initData has to run first. The adapter's convert fills each row's texts,
 * cover image and status icon from a BookBean. loadData calls refreshData at most once per view
 * creation, guarded by isFistLoad and by the view having been created.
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

public class AllActivityFragment extends Fragment implements BaseLayout.RefreshAndLoadingListener {

    NRecyclerView mRecyclerView;
    MyBaseRecycleviewAdapter<BookBean> mAdapter;
    List<BookBean> mList;
    Context mContext;
    /**
     * Set true each time the view is created and cleared by the first loadData call after that.
     */
    private boolean isFistLoad;
    SimpleDateFormat simpleDateFormat;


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
        // mContext must be set before initRv, which uses it for the decoration, the layout manager
        // and the adapter.
        mContext = getActivity();
        isFistLoad = true;
        // Fills mList before initRv hands that list to the adapter.
        initData();
        initRv();

        return view;
    }


    private void initData() {
        mList = new ArrayList<>();

        // Ids and names follow the loop index; for example, i = 3 gives id 3, a name ending in 3
        // and CanNum 13.
        for (int i = 0; i < 20; i++) {
            BookBean model = new BookBean();
            model.setId(i + "");
            model.setAuthor("张三");
            model.setBrief("的看法萨卡积分的控件发神经啊大卡卡积分的阿里的解放军大姐夫 " +
                    "爱看的金风科技阿来得及发");
            // Kept as text and turned back into an int with Integer.parseInt in convert, where it
            // is used as a drawable resource id.
            model.setImg("2130837675");
            model.setName("世界第一等" + i);
            model.setCanNum("1" + i);
            model.setZangNum("8");
            model.setFengNum("12");
            // Even indexes get false and odd ones get true, so the status icon alternates row by
            // row, with img42 for false and img41 for true.
            if (i % 2 == 0)
                model.setStatus(false);
            else
                model.setStatus(true);
            mList.add(model);
        }
    }


    private void initRv() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL), 2);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayout);
        // This fragment receives the list's refresh and load callbacks.
        mRecyclerView.setOnRefreshAndLoadingListener(this);
        // The adapter is built over mList itself, so the list must already be filled.
        mAdapter = new MyBaseRecycleviewAdapter<BookBean>(mContext, R.layout.activity_fragment_layout_item, mList) {
            @Override
            public void convert(MyBaseViewHolder holder, BookBean bean) {

                TextView activity_name_text = (TextView) holder.getView(R.id.activity_fragment_layout_activity_name_text);
                TextView jianjie_text = (TextView) holder.getView(R.id.activity_fragment_layout_jianjie_text);
                TextView num_text = (TextView) holder.getView(R.id.activity_fragment_layout_num_text);
                TextView fengxiang_num_text = (TextView) holder.getView(R.id.activity_fragment_layout_fenxiang_text);
                TextView dianzan_num_text = (TextView) holder.getView(R.id.activity_fragment_layout_dianzan_text);

                ImageView statusImac = (ImageView) holder.getView(R.id.activity_fragment_layout_status_img);
                ImageView image = (ImageView) holder.getView(R.id.activity_fragment_layout_book_img);

                activity_name_text.setText(bean.getName());
                jianjie_text.setText(bean.getBrief());
                num_text.setText(bean.getCanNum());
                fengxiang_num_text.setText(bean.getFengNum());
                dianzan_num_text.setText(bean.getZangNum());
                // Integer.parseInt throws NumberFormatException if img is not a decimal integer.
                image.setImageResource(Integer.parseInt(bean.getImg()));
                if (bean.isStatus()) {
                    statusImac.setImageResource(R.drawable.img41);
                } else {
                    statusImac.setImageResource(R.drawable.img42);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    private void refreshData(){

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void loadData() {

        // The null check stops it from running before onCreateView has created the list, and
        // clearing the flag limits it to one run per view creation.
        if (isFistLoad && mRecyclerView != null) {
            refreshData();
            isFistLoad = false;
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void load() {


    }
}
