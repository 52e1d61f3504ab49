/*
 * Shows a scrolling list of 20 hard-coded messages. onCreateView fetches the NRecyclerView, builds
 * the list in initData and then binds it in initRv. initRv sets up a vertical layout with dividers
 * and an anonymous adapter whose convert fills one row. initData must run first because the
 * adapter is created with mList. The isFistLoad flag makes loadData act only once per created
 * view.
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
import com.example.reader.bean.Message;
import com.example.reader.view.DividerItemDecoration;
import com.hr.nipuream.NRecyclerView.view.NRecyclerView;
import com.hr.nipuream.NRecyclerView.view.base.BaseLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 站内消息
 */

public class StationMessageFragment extends Fragment implements BaseLayout.RefreshAndLoadingListener{
    /**
     * Assigned in onCreateView and null before that, which is why loadData checks it.
     */
    NRecyclerView mRecyclerView;
    MyBaseRecycleviewAdapter<Message> mAdapter;
    Context mContext;
    /**
     * Filled by initData and passed to the adapter, so it must exist before initRv runs.
     */
    List<Message> mList;
    SimpleDateFormat simpleDateFormat;
    /**
     * Set to true by each onCreateView and cleared by the first loadData call that finds a view.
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
        // Captured here for initRv, which uses it for the divider, the layout manager and the
        // adapter.
        mContext = getActivity();
        isFistLoad = true;
        // Order matters: initRv hands mList to the adapter, so calling it first would pass null.
        initData();
        initRv();
        return view;
    }

    private void initData() {
        mList = new ArrayList<>();
        // The ids run from "0" to "19". Every item gets the same type, content and image string.
        for (int i = 0; i < 20; i++) {
            Message message = new Message();
            message.setId(i+"");
            // convert passes this through Integer.parseInt, so it must stay a decimal integer
            // string or binding a row throws NumberFormatException.
            message.setImg("2130837766");
            message.setMegType("站内消息");
            message.setMsgContent("版本更细了是控件放大房间是控件分开就分手了控件世界斯柯达房间是控件发的斯柯达积分");
            mList.add(message);
        }
    }

    private void initRv() {

        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, OrientationHelper.VERTICAL),2);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // This fragment is the callback target through its refresh() and load() methods.
        mRecyclerView.setOnRefreshAndLoadingListener(this);
        mAdapter = new MyBaseRecycleviewAdapter<Message>(mContext,R.layout.fragment_message_item,mList) {
            @Override
            public void convert(MyBaseViewHolder holder, Message message) {
                TextView name = (TextView) holder.getView(R.id.my_message_item_name_text);
                TextView contenT = (TextView) holder.getView(R.id.my_message_item_text);
                ImageView imgV = (ImageView) holder.getView(R.id.my_message_item_img);

                name.setText(message.getMegType());
                contenT.setText(message.getMsgContent());
                imgV.setImageResource(Integer.parseInt(message.getImg()));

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
     * Repeat calls do nothing until onCreateView sets isFistLoad again. A call made before the
     * view exists is ignored and does not clear the flag.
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
