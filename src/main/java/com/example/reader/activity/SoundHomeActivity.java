/*
 * Shows the audiobook home screen: a grid of books under a header that holds an endlessly looping
 * banner pager with indicator dots and two recommendation rows. onCreate builds the header and
 * fills the pager with three placeholder images and dots through initData1. It then sends one
 * network request whose response replaces the banner images and fills the grid and the
 * recommendation rows. A Handler drives auto-scrolling by moving one page every 3 seconds and
 * rescheduling itself; onStart starts it, while onStop and a finger on the pager clear the pending
 * messages. Taps open SoundBookActivity with a book ID, or SoundListActivity for the full list.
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
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.adapter.SoundHomeAdapter;
import com.example.reader.bean.SoundHomeBean;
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
 * 描述：听书首页
 */
public class SoundHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The three banner ImageViews, reused for every one of the pager's virtual positions.
     */
    private List<ImageView> mViewList = new ArrayList<>();
    /**
     * Index of the indicator dot that is currently enabled, kept in the range 0 to
     * mViewList.size() - 1 by onPageSelected.
     */
    private int previousPosition;
    private ViewPager mViewPager;
    private LinearLayout llPointGroup;
    private HeaderGridView mGridview;
    private View view, headerView;
    private ImageView iv;
    private ImageView iv_icon, iv_icon2;
    private TextView tv_title, tv_title2, tv_author, tv_author2, tv_press, tv_press2;
    private SoundHomeBean soundHomeBean;
    private List<SoundHomeBean.ListBean> bookList;
    private LinearLayout ll_hand_recommend, ll_handpick_recomment, ll_hand_recommend2;
    /**
     * Book IDs of the two recommendation rows; they stay null until the response in requestData
     * sets them.
     */
    private  String recommendID, recommendID2;
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 advances one page and then queues the next message, so each message
            // triggers the next one and scrolling goes on until the queue is cleared.
            if (msg.what == 0) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                startRool();
            }
        }
    };
    private ReaderTopAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_home);
        previousPosition = 0;
        //返回键
        ((ImageView) findViewById(R.id.feedback_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridview = (HeaderGridView) findViewById(R.id.gridview);
        //添加头部
        headerView = View.inflate(this, R.layout.soundhome_head, null);
        ll_handpick_recomment = (LinearLayout) headerView.findViewById(R.id.ll_handpick_recomment);
        mViewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        llPointGroup = (LinearLayout) headerView.findViewById(R.id.ll_point_group);
        ll_hand_recommend = (LinearLayout) headerView.findViewById(R.id.ll_hand_recommend);
        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_author = (TextView) headerView.findViewById(R.id.tv_author);
        tv_press = (TextView) headerView.findViewById(R.id.tv_press);
        iv_icon = (ImageView) headerView.findViewById(R.id.iv_icon);
        ll_hand_recommend2 = (LinearLayout) headerView.findViewById(R.id.ll_hand_recommend2);
        tv_title2 = (TextView) headerView.findViewById(R.id.tv_title2);
        tv_author2 = (TextView) headerView.findViewById(R.id.tv_author2);
        tv_press2 = (TextView) headerView.findViewById(R.id.tv_press2);
        iv_icon2 = (ImageView) headerView.findViewById(R.id.iv_icon2);
        mGridview.addHeaderView(headerView);
        //item点击
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SoundHomeActivity.this, SoundBookActivity.class);
                // bookList is only assigned in the response of requestData, and the clicked grid
                // position minus 3 is used as its index.
                intent.putExtra("ID", bookList.get(position - 3).getID());
                startActivity(intent);
            }
        });
        // Must run before the adapter is set and before the dot lookup below, because both rely on
        // mViewList and llPointGroup being filled; with an empty list the modulo below would
        // divide by zero.
        initData1();
        mAdapter = new ReaderTopAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        // Dots are created disabled, so the one for the starting page is switched on here.
        llPointGroup.getChildAt(previousPosition).setEnabled(true);
        // Starts near the middle of the virtual range so the user can swipe either way, rounded
        // down to a multiple of the list size so that the page maps to index 0. Example:
        // Integer.MAX_VALUE / 2 is 1073741823, which is divisible by 3, so position stays
        // 1073741823 and 1073741823 % 3 = 0.
        int position = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % mViewList.size();
        mViewPager.setCurrentItem(position);
        //防止多个自动情况,触摸停，离开后开始轮播
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Clearing every pending message stops the auto-scroll while the finger is
                        // down, so the page does not move under the user.
                        handler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Auto-scroll resumes 3 seconds after the finger is lifted.
                        handler.sendEmptyMessageDelayed(0, 3000);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        handler.sendEmptyMessageDelayed(0, 3000);
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
        initOnClick();
        requestData();
    }

    private void initOnClick() {
        ll_hand_recommend.setOnClickListener(this);
        ll_hand_recommend2.setOnClickListener(this);
        ll_handpick_recomment.setOnClickListener(this);
    }

    /**
     * Builds one placeholder image and one indicator dot per entry; each dot is 15 by 15 pixels,
     * with a 10 pixel gap before every dot after the first.
     */
    public void initData1() {
        int[] ids = {R.drawable.rect_noweb, R.drawable.rect_noweb, R.drawable.rect_noweb};
        mViewList.clear();
        for (int i = 0; i < ids.length; i++) {
            iv = new ImageView(this);
            iv.setBackgroundResource(ids[i]);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            mViewList.add(iv);
            //点
            View point = new View(this);
            point.setBackgroundResource(R.drawable.point_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i != 0) {
                params.leftMargin = 10;
            }
            point.setLayoutParams(params);
            point.setEnabled(false);
            llPointGroup.addView(point);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Maps the virtual position back to a real index. For example, position 1073741824 gives
        // 1073741824 % 3 = 1, the second dot.
        int newPosition = position % mViewList.size();
        //把之前的禁用，把现在的启用
        if (llPointGroup.getChildAt(previousPosition) != null && llPointGroup.getChildAt(newPosition) != null) {
            llPointGroup.getChildAt(previousPosition).setEnabled(false);
            llPointGroup.getChildAt(newPosition).setEnabled(true);
        }
        previousPosition = newPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reports Integer.MAX_VALUE pages so the pager seems endless; each page shows the mViewList
     * entry at position % size.
     */
    class ReaderTopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = mViewList.get(position % mViewList.size());
            // A View can have only one parent, so the shared ImageView is detached from where it
            // was last shown before it is added again.
            if (imageView.getParent() != null) {
                ((ViewPager) imageView.getParent()).removeView(imageView);
            }
            mViewPager.addView(imageView);
            return imageView;
        }

        /**
         * Nothing is removed here; instantiateItem detaches the view itself when that view is
         * needed again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * 启动轮播
     */
    public void startRool() {
        //发消息，告诉Handler，Handler执行函数的操作
        handler.sendEmptyMessageDelayed(0, 3000);//发送空消息，每隔3秒
    }

    /**
     * 停止轮播
     */
    @Override
    public void onStop() {
        // Clearing every pending message here ends the auto-scroll chain while the screen is
        // hidden; onStart restarts it.
        super.onStop();
        //移除消息(也就是移除延迟)
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 启动轮播
     */
    @Override
    public void onStart() {
        super.onStart();
        // Queues the first message, after which the Handler keeps rescheduling on its own.
        startRool();
    }

    @Override
    public void onClick(View v) {
        // The two recommendation rows open the book screen with the IDs from the last response,
        // and the section header opens the full list.
        switch (v.getId()) {
            case R.id.ll_hand_recommend:
                Intent i = new Intent(SoundHomeActivity.this, SoundBookActivity.class);
                i.putExtra("ID", recommendID);
                startActivity(i);
                break;
            case R.id.ll_hand_recommend2:
                Intent a = new Intent(SoundHomeActivity.this, SoundBookActivity.class);
                a.putExtra("ID", recommendID2);
                startActivity(a);
                break;
            case R.id.ll_handpick_recomment:
                Intent in = new Intent(this, SoundListActivity.class);
                startActivity(in);
                break;
        }
    }

    /**
     * 联网加载数据
     */
    private void requestData() {
        // Requests the home data with action=index; a failure leaves the placeholder images and
        // the empty grid as they are.
        OkHttpUtils.get().url(Global.SoundHomeUrl).addParams("action", "index").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    // A parse error returns without changing the screen.
                    soundHomeBean = gson.fromJson(response, SoundHomeBean.class);
                } catch (Exception e) {
                    return;
                }
                // The screen is updated only when the server flag is true.
                if (soundHomeBean != null && soundHomeBean.getFlag()) {
                    List<SoundHomeBean.ResultBean> resultList = soundHomeBean.getResult();
                    // Each banner goes into the placeholder at the same index. mViewList holds
                    // three, so banners past the third are not shown.
                    for (int i = 0; i < resultList.size() && i < mViewList.size(); i++) {
                        ImageLoader.getInstance().displayImage(Global.localUrl + resultList.get(i).getBaner(), mViewList.get(i), ImageLoaderOptions.options);
                    }
                    // Makes the pager redraw with the new banner images.
                    mAdapter.notifyDataSetChanged();
                    bookList = soundHomeBean.getList();
                    SoundHomeAdapter adapter = new SoundHomeAdapter(SoundHomeActivity.this, bookList);
                    mGridview.setAdapter(adapter);
                    // The two recommendation rows read entries 0 and 1, so the response needs at
                    // least two of them; their IDs are kept for onClick.
                    List<SoundHomeBean.RecommendBean> recList = soundHomeBean.getRecommend();
                    tv_title.setText(recList.get(0).getName());
                    tv_author.setText(recList.get(0).getAuthor());
                    tv_press.setText(recList.get(0).getDesc());
                    recommendID = recList.get(0).getID();
                    ImageLoader.getInstance().displayImage(Global.localUrl + recList.get(0).getCover(), iv_icon, ImageLoaderOptions.options);
                    tv_title2.setText(recList.get(1).getName());
                    tv_author2.setText(recList.get(1).getAuthor());
                    tv_press2.setText(recList.get(1).getDesc());
                    recommendID2 = recList.get(1).getID();
                    ImageLoader.getInstance().displayImage(Global.localUrl + recList.get(1).getCover(), iv_icon2, ImageLoaderOptions.options);
                }
            }
        });
    }
}
