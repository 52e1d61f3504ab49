/*
 * Shows a new-books screen made of a HeaderGridView. Its header holds an endlessly scrolling
 * three-image banner with indicator dots and four category shortcuts, and a grid of books follows
 * below it. onCreate builds placeholder banner pages and dots and gives the ViewPager an adapter
 * that reports Integer.MAX_VALUE pages, mapping each position onto the three views by modulo, then
 * fetches the page data. A Handler advances the banner every 3 seconds while the activity is
 * started, and touching the banner pauses it. The network response loads banner pictures into the
 * existing image views and installs the book grid adapter, whose items open BookDetailsActivity.
 */
package com.example.reader.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class NewBookActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private HeaderGridView mGridview;
    private View view;
    private ImageView imageView;

    private ViewPager mViewPager;
    /**
     * Index, from 0 to mViewList.size() - 1, of the dot that is currently enabled; onPageSelected
     * disables it and enables the new one.
     */
    private int previousPosition;
    /**
     * The banner page views the pager cycles through; their count is the modulo used for both page
     * positions and dots.
     */
    private List<ImageView> mViewList = new ArrayList<>();
    private LinearLayout llPointGroup;
    private ReaderTopAdapter mAdapter;
    private View headerView;
    private LinearLayout ll_parent_child;
    private LinearLayout ll_child;
    private LinearLayout ll_youth;
    private LinearLayout ll_sound;
    /**
     * Books from the last successful response; null until the requestData callback sets it, and
     * the grid has no adapter before then either.
     */
    private List<NewBookBean.ResultBean.BooklistBean> booklist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbook);
        previousPosition = 0;
        ImageView feedback_back = (ImageView) findViewById(R.id.feedback_back);
        feedback_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridview = (HeaderGridView) findViewById(R.id.gridview);
        headerView = View.inflate(this, R.layout.gridview_head, null);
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

        // The header is added here, before the grid receives its adapter in requestData.
        mGridview.addHeaderView(headerView);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewBookActivity.this, BookDetailsActivity.class);
                // Grid positions include the header's slots, so position 3 maps to booklist index
                // 0; the offset of 3 is fixed here.
                intent.putExtra("ID", booklist.get(position - 3).getID());
                startActivity(intent);
            }
        });


        // initData1 must run before the pager adapter and the dot lookup below, because it fills
        // mViewList and adds the dots. Both the modulo in ReaderTopAdapter and
        // getChildAt(previousPosition) depend on them.
        initData1();
        mAdapter = new ReaderTopAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        llPointGroup.getChildAt(previousPosition).setEnabled(true);
        // Starts near the middle of the endless range so the user can swipe either way, rounded
        // down to a multiple of the view count so the first page and first dot line up. With 3
        // views, Integer.MAX_VALUE / 2 is 1073741823, which divides by 3 with remainder 0, so item
        // is 1073741823 and item % 3 is 0.
        int item = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % mViewList.size();
        mViewPager.setCurrentItem(item);
        // Pauses auto-scroll while a finger is on the banner and restarts the 3-second timer on
        // release or cancel; returning false leaves the swipe itself to the ViewPager.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按压下去，停止自动轮播
                        handler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP://抬手，继续自动轮播
                        handler.sendEmptyMessageDelayed(0, 3000);
                        break;
                    case MotionEvent.ACTION_CANCEL://取消，继续自动轮播
                        handler.sendEmptyMessageDelayed(0, 3000);
                        break;
                }
                return false;
            }
        });
        requestData();
    }

    /**
     * Builds three banner ImageViews with a placeholder background and one 15x15 dot per view.
     * Dots after the first get a 10-pixel left margin, and all dots start disabled until onCreate
     * or onPageSelected enables one.
     */
    public void initData1() {
        int[] resId = {R.drawable.rect_noweb, R.drawable.rect_noweb, R.drawable.rect_noweb};
        mViewList.clear();
        for (int i = 0; i < resId.length; i++) {
            //ImageView的创建与数据的加载
            imageView = new ImageView(this);
            imageView.setBackgroundResource(resId[i]);//给imageView填充图片资源
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //修改ImageView的scaleType属性
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//fitXY属性
            //将imageView对象添加到集合中
            mViewList.add(imageView);

            //点的动态创建
            View view = new View(this);
            view.setBackgroundResource(R.drawable.point_bg);//point_bg的selector
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);//给view设置布局参数
            if (i != 0) {
                params.leftMargin = 10;
            }
            view.setLayoutParams(params);
            view.setEnabled(false);//设置默认是false，相当于是普通的点
            //添加到指针容器中
            llPointGroup.addView(view);
        }

    }

    /**
     * Message 0 moves the banner one page forward and then schedules the next message, so each
     * handled message keeps the 3-second loop going; removing all messages stops it.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                startRool();
            }
        }
    };

    /**
     * Queues one advance 3 seconds from now; handleMessage queues the next one after each advance.
     */
    public void startRool() {
        //给handler设置要处理的消息
        handler.sendEmptyMessageDelayed(0, 3000);
    }


    /**
     * Clears every pending banner message so nothing scrolls while the activity is not visible;
     * onStart queues a new one.
     */
    @Override
    public void onStop() {
        super.onStop();
        //清空handler中的所有消息
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        startRool();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Reduces the huge pager position to a view index: for example, 1073741824 % 3 = 1, so the
        // second dot lights up.
        int newPosition = position % mViewList.size();
        // Both dots are checked to exist before toggling; previousPosition is updated either way.
        if (llPointGroup.getChildAt(previousPosition) != null && llPointGroup.getChildAt(newPosition) != null) {
            llPointGroup.getChildAt(previousPosition).setEnabled(false);
            llPointGroup.getChildAt(newPosition).setEnabled(true);
        }
        previousPosition = newPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parent_child:
                startActivity(new Intent(NewBookActivity.this, ParentChildActivity.class));
                break;
            case R.id.ll_child:
                startActivity(new Intent(NewBookActivity.this, ChildActivity.class));
                break;
            case R.id.ll_youth:
                startActivity(new Intent(NewBookActivity.this, YouthActivity.class));
                break;
            case R.id.ll_sound:
                startActivity(new Intent(NewBookActivity.this, SoundHomeActivity.class));
                break;
        }
    }

    /**
     * Fetches the page data once with action=index. Errors and unparseable JSON are ignored, so in
     * those cases the placeholder banners stay and the grid has no adapter.
     */
    private void requestData() {
        OkHttpUtils.get().url(Global.NewBook).addParams("action", "index").build()
                .execute(new StringCallback() {

                    private NewBookBean newBookBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            newBookBean = gson.fromJson(response, NewBookBean.class);
                        } catch (Exception e) {
                            return;
                        }
                        // Only a parsed response whose flag is true is applied.
                        if (newBookBean != null && newBookBean.getFlag()) {
                            NewBookBean.ResultBean result = newBookBean.getResult();
                            List<NewBookBean.ResultBean.BannerBean> banner = result.getBanner();
                            // Loads at most as many banner pictures as there are image views: with
                            // 5 banners and 3 views, only the first 3 are used, and with fewer
                            // banners the remaining views keep the placeholder.
                            for (int i = 0; i < banner.size() && i < mViewList.size(); i++) {
                                ImageLoader.getInstance().displayImage(Global.BaseUrl + banner.get(i).getPicPath(), mViewList.get(i), ImageLoaderOptions.options);
                            }
                            // Refreshes the pager; the image views being filled are the same
                            // objects already held in mViewList.
                            mAdapter.notifyDataSetChanged();


                            booklist = result.getBooklist();
                            mGridview.setAdapter(new NewBookAdapter(NewBookActivity.this, booklist));
                        }
                    }
                });
    }

    /**
     * Pager adapter over a virtually endless range: every position maps to mViewList[position %
     * size], so the same three views are reused.
     */
    class ReaderTopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int newPosition = position % mViewList.size();
            // One view serves many positions, so it may still be attached from an earlier
            // position. It is detached from its current parent before being added again, because a
            // view can have only one parent.
            final ImageView view = mViewList.get(newPosition);
            //添加一个view剥离，把他从上一个容器中隔离出来
            if (view.getParent() != null) {
                ViewPager parent = (ViewPager) view.getParent();
                parent.removeView(view);
            }

            //把view添加到ViewPager中
            mViewPager.addView(view);
            return view;
        }

        /**
         * Nothing is removed here; views stay attached until instantiateItem detaches and re-adds
         * them.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
