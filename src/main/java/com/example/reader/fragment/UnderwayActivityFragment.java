/*
 * Shows a scrolling list of 20 hard-coded book entries, each with counts and a status icon.
 * onCreateView fetches the NRecyclerView, builds mList in initData and then binds it in initRv.
 * initRv sets up a vertical layout with dividers and an anonymous adapter whose convert copies the
 * fields into the row views. Because the adapter is constructed with mList, initData must run
 * before initRv. The isFistLoad flag, reset on each view creation, limits loadData to acting once
 * per view.
 */
package com.example.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
 * 进行中的活动
 */
public class UnderwayActivityFragment extends Fragment implements BaseLayout.RefreshAndLoadingListener{
    /**
     * Null until onCreateView runs, which is what loadData's null check relies on.
     */
    NRecyclerView mRecyclerView;
    MyBaseRecycleviewAdapter<BookBean> mAdapter;
    Context mContext;
    /**
     * Built by initData and given to the adapter, so it must exist before initRv.
     */
    List<BookBean> mList;
    SimpleDateFormat simpleDateFormat;
    /**
     * Set to true in onCreateView and cleared by the first loadData call that finds a view.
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
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        View view = inflater.inflate(R.layout.activity_fragment_layout,container,false);
        mRecyclerView = (NRecyclerView) view.findViewById(R.id.fragment_layout_rv);
        mContext = getActivity();
        isFistLoad = true;
        // initData must come first: the adapter in initRv receives mList, which would otherwise
        // still be null.
        initData();
        initRv();
        return view;
    }

    private void initData() {
        mList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            BookBean bean = new BookBean();
            bean.setId(i+"");
            bean.setAuthor("波大人");
            bean.setBrief("的看法萨卡积分的控件发神经啊大卡卡积分的阿里的解放军大姐夫 爱看的金风科技阿来得及发");
            // convert parses this with Integer.parseInt, so it must remain a decimal integer
            // string or binding a row fails with NumberFormatException.
            bean.setImg("2130837675");
            // The names differ only by index, for example "世界第一等0" through "世界第一等19".
            bean.setName("世界第一等"+i);
            // This is string concatenation, not addition: i=5 gives "15" and i=12 gives "112".
            bean.setCanNum("1"+i);
            bean.setZangNum("8");
            bean.setFengNum("12");

            // Even indexes get status false and odd ones true, so the rows alternate between the
            // two status icons, starting with false.
            if (i%2==0){
                bean.setStatus(false);
            }else {
                bean.setStatus(true);
            }
            mList.add(bean);
        }
    }

    private void initRv() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, OrientationHelper.VERTICAL),2);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setOnRefreshAndLoadingListener(this);
        mAdapter = new MyBaseRecycleviewAdapter<BookBean>(mContext,R.layout.activity_fragment_layout_item,mList) {
            @Override
            public void convert(MyBaseViewHolder holder, BookBean bean ) {
                TextView name = (TextView) holder.getView(R.id.activity_fragment_layout_activity_name_text);
                TextView jianjie = (TextView) holder.getView(R.id.activity_fragment_layout_jianjie_text);
                TextView num = (TextView) holder.getView(R.id.activity_fragment_layout_num_text);
                TextView fenxiang = (TextView) holder.getView(R.id.activity_fragment_layout_fenxiang_text);
                TextView dianzang = (TextView) holder.getView(R.id.activity_fragment_layout_dianzan_text);
                ImageView statusImage = (ImageView) holder.getView(R.id.activity_fragment_layout_status_img);
                ImageView imageView = (ImageView) holder.getView(R.id.activity_fragment_layout_book_img);

                name.setText(bean.getName());
                jianjie.setText(bean.getBrief());
                num.setText(bean.getCanNum());
                fenxiang.setText(bean.getFengNum());
                dianzang.setText(bean.getZangNum());

                imageView.setImageResource(Integer.parseInt(bean.getImg()));
                // When status is true the row shows img41, otherwise img42. Row 0 (even) therefore
                // gets img42 and row 1 gets img41.
                if (bean.isStatus()){
                    statusImage.setImageResource(R.drawable.img41);
                }else {
                    statusImage.setImageResource(R.drawable.img42);
                }

            }
        };

        mRecyclerView.setAdapter(mAdapter);
    }

    private void refreshData() {

    }

    public void onDetach() {
        super.onDetach();
    }

    /**
     * Acts only if the view was created and this is the first call since then; later calls do
     * nothing until onCreateView runs again.
     */
    public void loadData() {
        if (isFistLoad&&mRecyclerView!=null){
            refreshData();
            isFistLoad =false;
        }
    }

    public void refresh() {

    }

    public void load() {

    }
}
