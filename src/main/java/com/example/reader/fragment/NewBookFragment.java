/*
 * Builds the new-books home screen: a grid of books below a header with an endlessly looping image
 * carousel, a row of dots marking the current image, and four category tiles. initView inflates
 * the header, creates three placeholder images and their dots through initData1, and starts the
 * pager at a middle position. initData then calls requestData, which loads banner pictures into
 * those same ImageViews and installs the grid adapter. Handler messages advance the carousel every
 * 3 seconds between onStart and onStop, and touching the carousel pauses it. The pager adapter,
 * the touch listener and the network callback all share the carousel fields and the handler.
 */
package com.example.reader.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.reader.R;
import com.example.reader.activity.BannerWebActivity;
import com.example.reader.activity.BookDetailsActivity;
import com.example.reader.activity.ChildActivity;
import com.example.reader.activity.ParentChildActivity;
import com.example.reader.activity.SoundHomeActivity;
import com.example.reader.activity.YouthActivity;
import com.example.reader.adapter.NewBookAdapter;
import com.example.reader.bean.NewBookBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.view.HeaderGridView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 新书页面
 */
public class NewBookFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private LinearLayout ll_parent_child;
    private LinearLayout ll_child;
    private LinearLayout ll_youth;
    private LinearLayout ll_sound;

    @Override
    public View initView() {

        View view = View.inflate(mActivity, R.layout.activity_newbook, null);

        // Reset here because each new view creation rebuilds the dots inside a new header.
        previousPosition = 0;

        mGridview = (HeaderGridView) view.findViewById(R.id.gridview);

        headerView = View.inflate(getActivity(),
                R.layout.gridview_head, null);

        mViewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        llPointGroup = (LinearLayout) headerView.findViewById(R.id.ll_point_group);

        ll_parent_child = (LinearLayout) headerView.findViewById(R.id.ll_parent_child);

        ll_child = (LinearLayout) headerView.findViewById(R.id.ll_child);

        ll_youth = (LinearLayout) headerView.findViewById(R.id.ll_youth);

        ll_sound = (LinearLayout) headerView.findViewById(R.id.ll_sound);

        ll_parent_child.setOnClickListener(this);
        ll_child.setOnClickListener(this);
        ll_youth.setOnClickListener(this);
        ll_sound.setOnClickListener(this);


        // The header is added before any adapter is set, since the grid adapter is only installed
        // after the network response.
        mGridview.addHeaderView(headerView);

        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),
                        BookDetailsActivity.class);
                // Grid positions count the header first, so 3 is subtracted before indexing
                // booklist; e.g. position 3 opens booklist item 0.
                intent.putExtra("ID",
                        booklist.get(position - 3).getID());
                startActivity(intent);
            }
        });
        // Must run before the pager setup below, because mViewList.size() is the divisor for the
        // start item and dot 0 must exist before it is enabled.
        initData1();
        mAdapter = new ReaderTopAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        // 默认选中位置为0的点
        llPointGroup.getChildAt(previousPosition).setEnabled(true);

        // 设置ViewPager当前对象为int最大值一半附近，且为图片数量的整数倍
        int item = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % mViewList.size();
        // With 3 images, Integer.MAX_VALUE / 2 is 1073741823 and its remainder by 3 is 0, so the
        // pager starts at 1073741823, which maps to image 0 and leaves a very long run of pages in
        // both directions.
        mViewPager.setCurrentItem(item);

        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Holding a finger on the carousel cancels the pending auto-advance.
                        handler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Clearing first leaves exactly one pending advance, so lifting the finger
                        // restarts the 3 s countdown instead of adding a second timer.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(0, 3000);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // 相当于松开了手
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(0, 3000);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the ViewPager, so manual swiping still
                // works.
                return false;
            }
        });

        return view;
    }

    @Override
    public void initData() {
        // Uses mAdapter and mGridview, which only exist after initView has run.
        requestData();
    }

    private ViewPager mViewPager;
    /**
     * The three carousel ImageViews are reused for all of the pager's positions, and position %
     * size picks one.
     */
    private List<ImageView> mViewList = new ArrayList<ImageView>();

    private int previousPosition;
    private ReaderTopAdapter mAdapter;
    private View headerView;
    private LinearLayout llPointGroup;
    private HeaderGridView mGridview;

    public void initData1() {
        // 图片
        int[] ids = new int[]{R.drawable.rect_noweb, R.drawable.rect_noweb,
                R.drawable.rect_noweb};

        // Cleared so that a repeated view creation does not keep images from an earlier header;
        // the dots need no clearing because they go into the newly inflated llPointGroup.
        mViewList.clear();

        for (int i = 0; i < ids.length; i++) {
            // 初始化图片
            iv = new ImageView(getActivity());
            iv.setBackgroundResource(ids[i]);
            iv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);//适应
            mViewList.add(iv);

            // 加小圆点
            View view = new View(getActivity());
            view.setBackgroundResource(R.drawable.point_bg);
            // Each dot is 15 by 15 px, and every dot after the first gets a 10 px gap on its left.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    15, 15);
            if (i != 0) {
                params.leftMargin = 10;// 不是第0个的时候就要设置他的左边距
            }
            view.setLayoutParams(params);
            // Disabled gives the unselected look; initView enables dot 0 and onPageSelected moves
            // the selection.
            view.setEnabled(false);// 默认未选中

            llPointGroup.addView(view);
        }
    }

    private ImageView iv;

    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each what-0 message moves the pager one page forward and queues the next message, so
            // the carousel keeps stepping every 3000 ms until the messages are removed.
            if (msg.what == 0) {
                // 将ViewPager设置到下一个对象
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                startRool();
            }
        }
    };

    // 开始轮播方法
    public void startRool() {
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    // 当这个页面退到后台
    @Override
    public void onStop() {

        super.onStop();
        // Stops the loop while the fragment is not visible; onStart queues a fresh message.
        handler.removeCallbacksAndMessages(null);
    }

    // 开始轮播
    @Override
    public void onStart() {

        super.onStart();
        startRool();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the huge pager position onto an image index; e.g. 1073741824 % 3 gives 1, the
        // second dot.
        position = position % mViewList.size();

        // 将之前选中的点设置为清淡颜色
        if (llPointGroup.getChildAt(previousPosition) != null
                && llPointGroup.getChildAt(position) != null) {

            llPointGroup.getChildAt(previousPosition).setEnabled(false);
            // 将当前选中的点设置为深色
            llPointGroup.getChildAt(position).setEnabled(true);
        }

        // Recorded even when no dot was changed, so the next call clears the dot at this index.
        previousPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // Each header tile opens its category screen; clicks on any other view fall through with
        // no action.
        switch (view.getId()) {
            case R.id.ll_parent_child:
                startActivity(new Intent(getActivity(), ParentChildActivity.class));
                break;
            case R.id.ll_child:
                startActivity(new Intent(getActivity(), ChildActivity.class));
                break;
            case R.id.ll_youth:
                startActivity(new Intent(getActivity(), YouthActivity.class));
                break;
            case R.id.ll_sound:
                startActivity(new Intent(getActivity(), SoundHomeActivity.class));
                break;
        }
    }

    /**
     * 图片轮播适配器
     */
    class ReaderTopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A near-endless count lets the carousel keep looping forward, with the images
            // repeating every mViewList.size() positions.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container,
                                      int position) {
            final int goodPosition = position % mViewList.size();

            ImageView view = mViewList.get(goodPosition);
            // A new position can ask for an ImageView that is still attached, so it is detached
            // first; Android throws when a view that already has a parent is added.
            if (view.getParent() != null) {
                ((ViewPager) view.getParent()).removeView(view);
            }

            mViewPager.addView(view);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 轮播数据尚未加载时不响应点击
                    if (banner == null || goodPosition >= banner.size()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                    intent.putExtra("webUrl", banner.get(goodPosition).getPicUrl());
                    getActivity().startActivity(intent);
                }
            });

            // The ImageView itself serves as the page key, matched by identity in
            // isViewFromObject.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }

    private NewBookBean newBookBean;
    private List<NewBookBean.ResultBean.BannerBean> banner;
    private List<NewBookBean.ResultBean.BooklistBean> booklist;

    /**
     * Filled with the click URL of each shown banner on every successful response.
     */
    private ArrayList listUrl;

    private void requestData() {
        OkHttpUtils.get()
                .url(Global.NewBook)
                .addParams("action", "index")
                .tag(getActivity())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any error repeats the request 3 s later, unless the fragment is gone by then.
                        mGridview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    requestData();
                                }
                            }
                        }, 3000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            newBookBean = gson.fromJson(response, NewBookBean.class);
                        } catch (Exception e) {
                            // A parse failure returns without retrying, unlike the network errors
                            // handled in onError.
                            return;
                        }
                        listUrl = new ArrayList();
                        // A null body or a false flag leaves the placeholders and the grid as they
                        // were.
                        if (newBookBean != null && newBookBean.getFlag()) {
                            NewBookBean.ResultBean result = newBookBean.getResult();
                            banner = result.getBanner();
                            // Only the first banners that have an image in mViewList are shown.
                            for (int i = 0; i < Math.min(banner.size(), mViewList.size()); i++) {
                                ImageLoader.getInstance().displayImage(Global.BaseUrl + banner.get(i).getPicPath(), mViewList.get(i), ImageLoaderOptions.options);
                                listUrl.add(banner.get(i).getPicUrl());
                            }
                            // Refreshes the pager so the reused ImageViews are redrawn with the
                            // loaded banners.
                            mAdapter.notifyDataSetChanged();
                            booklist = result.getBooklist();
                            // Every successful response sets a new grid adapter, replacing the
                            // previous one.
                            mGridview.setAdapter(new NewBookAdapter(getActivity(), booklist));
                        }
                    }
                });
    }
}
