/*
 * Builds a screen with an auto-rotating banner pager, three featured video tiles, shortcut links
 * and a scrolling list of reading guides, all filled from a GET to Global.VideoHomeUrl. initView
 * sets up the EasyRecyclerView. Its header view holds the pager, tabs and tiles, and creating that
 * header wires the click listeners and colours the notice text. initData then starts the request.
 * onResponse parses the JSON into videoHomeBean, gives the pager its adapter, appends the guides
 * to the list and stores the first three videos that onClick later opens. A Handler advances the
 * pager every 3 s, wrapping by pageNum; onStart starts that loop, and onStop or a touch on the
 * pager stops it.
 */
package com.example.reader.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.activity.LeaderDetailsActivity;
import com.example.reader.activity.ReaderGuideActivity;
import com.example.reader.activity.VideoListActivity;
import com.example.reader.activity.VideoPlayActivity;
import com.example.reader.adapter.GuideAdapter;
import com.example.reader.adapter.VideoTopAdapter;
import com.example.reader.bean.ReadGuideBean;
import com.example.reader.bean.VideoHomeBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so one onClick, switching on view id, serves the five header
 * views registered in initClick.
 */
public class VideoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Notice line in the header, recoloured by initDatas once the header exists.
     */
    private TextView notice;
    //头部的控件
    private RelativeLayout rl_openVideo;
    private LinearLayout ll_video1;
    private LinearLayout ll_video2;
    private LinearLayout read_guide;
    private TextView tv_video1;
    private TextView tv_video11;
    private TextView tv_video2;
    private TextView tv_video3;
    private ImageView iv_video1;
    private ImageView iv_video2;
    private ImageView iv_video3;
    private ViewPager viewpager;
    private TabLayout tabLayout;
    private VideoHomeBean videoHomeBean;
    /**
     * Page the banner moves to on the next tick; it is recomputed from the pager's current item on
     * every tick, so a manual swipe sets where the rotation continues.
     */
    private int selectNum;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment. Each what=0 message advances the pager and queues the next one, so the
     * loop runs until removeCallbacksAndMessages clears it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                selectNum = viewpager.getCurrentItem() + 1;

                // Example: pageNum 4 and current item 3 give selectNum 4, and 4 % 4 = 0, so the
                // pager returns to page 0. While pageNum is still 0 the guard skips the modulo and
                // the raw next index is used.
                if (pageNum != 0) {
                    selectNum = selectNum % pageNum;//到头从头滚
                }
                viewpager.setCurrentItem(selectNum);
                // Each tick queues exactly one follow-up 3 s later.
                startRool();
            }
        }
    };
    private LinearLayout new_information;
    /**
     * Banner count from the last successful response; 0 before that, and set back to 0 whenever
     * the header view is created.
     */
    private int pageNum;

    @Override
    public View initView() {
        // Inflated with no parent; the list, header and footer below all hang off this view.
        View view = View.inflate(mActivity, R.layout.fragment_video, null);
        ImageView feedback_back = (ImageView) view.findViewById(R.id.feedback_back);
        feedback_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        mrecyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new GuideAdapter(mActivity);
        // setAdapterWithProgress shows the library's progress view until the adapter receives
        // data.
        mrecyclerView.setAdapterWithProgress(adapter);

        mrecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Divider colour #E2E2E2, 1 dp high, inset 10 dp on the left and right. It is drawn after
        // the last guide item but not around the header or footer.
        DividerDecoration divider = new DividerDecoration(
                Color.parseColor("#E2E2E2"), DensityUtils.dip2px(mActivity, 1), DensityUtils.dip2px(mActivity, 10), DensityUtils.dip2px(mActivity, 10));
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(divider);

        // The header is built when the list first lays it out. Every header field, the click
        // wiring and the notice colouring exist only after this onCreateView runs. onBindView does
        // nothing, so the header keeps whatever onResponse writes into it.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                //通过id注册的控件找不到时，去inflate的页面找
                View view = View.inflate(getActivity(), R.layout.head_video, null);
                tabLayout = (TabLayout) view.findViewById(R.id.tabs);
                viewpager = (ViewPager) view.findViewById(R.id.viewpager);
                notice = (TextView) view.findViewById(R.id.notice);
                //头的控件
                rl_openVideo = (RelativeLayout) view.findViewById(R.id.rl_openVideo);
                ll_video1 = (LinearLayout) view.findViewById(R.id.ll_video1);
                ll_video2 = (LinearLayout) view.findViewById(R.id.ll_video2);
                read_guide = (LinearLayout) view.findViewById(R.id.read_guide);

                tv_video1 = (TextView) view.findViewById(R.id.tv_video1);
                tv_video2 = (TextView) view.findViewById(R.id.tv_video2);
                tv_video3 = (TextView) view.findViewById(R.id.tv_video3);
                iv_video1 = (ImageView) view.findViewById(R.id.iv_video1);
                iv_video2 = (ImageView) view.findViewById(R.id.iv_video2);
                iv_video3 = (ImageView) view.findViewById(R.id.iv_video3);
                tv_video11 = (TextView) view.findViewById(R.id.tv_video11);
                new_information = (LinearLayout) view.findViewById(R.id.new_information);
                initClick();
                // initDatas reads notice, so it must run after notice is looked up above.
                initDatas();
                // Resets both pager counters whenever the header is created, leaving pageNum at 0
                // until a response sets it.
                selectNum = 0;
                pageNum = 0;
                return view;
            }

            @Override
            public void onBindView(View headerView) {


            }
        });
        //用来填充recycleView和之下的尾巴，平滑滚动
        adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(getActivity());
                // Fixed 30 dp height, converted to pixels for the screen density.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 30)));
                return view;
            }

            @Override
            public void onBindView(View footerView) {

            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转到导读详情界面
                Intent intent = new Intent(getActivity(), LeaderDetailsActivity.class);
                // Looks up the tapped guide by adapter position and passes its guide id under the
                // key ID.
                intent.putExtra("ID", adapter.getItem(position).getGuideid());
                startActivity(intent);

            }
        });
        // Gives listUrl a non-null empty list before the first response replaces it.
        listUrl = new ArrayList<String>();

        return view;


    }

    /**
     * Colours two runs of the notice text taken from the layout. The three-character prefix of the
     * eight-character marker phrase turns grey #707070. The run from the end of that phrase
     * through the last 元 turns red #F44845. Example: if the phrase starts at 5, grey covers 5 to 8
     * and red starts at 13; the +1 makes the end exclusive just after 元. The indices are valid
     * only when the text contains both phrases.
     */
    private void initDatas() {
        String noticeString = notice.getText().toString();
        int indexStart = noticeString.indexOf("抢先读中获得价值");
        int indexStart2 = indexStart + "抢先读".length();
        int indexEnd = indexStart + "抢先读中获得价值".length();
        int indexEnd2 = noticeString.lastIndexOf("元的") + 1;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(noticeString);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#707070")), indexStart, indexStart2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#F44845")), indexEnd, indexEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        notice.setText(spannableStringBuilder);

    }

    /**
     * Routes taps on all five header shortcuts to this fragment's onClick; it must run after those
     * views are looked up.
     */
    private void initClick() {
        rl_openVideo.setOnClickListener(this);
        ll_video1.setOnClickListener(this);
        ll_video2.setOnClickListener(this);
        read_guide.setOnClickListener(this);
        new_information.setOnClickListener(this);

    }


    @Override
    public void initData() {
        mViewList.clear();
        requsetData();

    }

    private GuideAdapter adapter;
    private EasyRecyclerView mrecyclerView;
    private ImageView imageView;
    private VideoTopAdapter homeTopAdapter;
    private List<ImageView> mViewList = new ArrayList<>();
    /**
     * Full banner image URLs, rebuilt on each response and passed to VideoTopAdapter.
     */
    private List<String> listUrl;

    /**
     * Queues one scroll tick 3 s ahead. Calling it while a tick is pending adds a second message
     * rather than replacing the first.
     */
    public void startRool() {
        handler.sendEmptyMessageDelayed(0, 3000);

    }

    @Override
    public void onStop() {
        // Dropping every pending message stops the banner loop while the fragment is not visible.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onStart() {
        // Restarts the banner loop each time the fragment becomes visible again.
        startRool();
        super.onStart();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_openVideo:
                // videoBean1 to videoBean3 are set only in onResponse, so a tap before then does
                // nothing. rl_openVideo opens the first video, ll_video1 the second and ll_video2
                // the third.
                if (videoBean1 == null) {
                    break;
                }
                intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("ID", videoBean1.getId());
                intent.putExtra("videoPic", Global.videoUrl + videoBean1.getPic());
                startActivity(intent);
                break;
            case R.id.ll_video1:
                if (videoBean2 == null) {
                    break;
                }
                intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("ID", videoBean2.getId());
                intent.putExtra("videoPic", Global.videoUrl + videoBean2.getPic());
                startActivity(intent);
                break;

            case R.id.ll_video2:
                if (videoBean3 == null) {
                    break;
                }
                intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("ID", videoBean3.getId());
                intent.putExtra("videoPic", Global.videoUrl + videoBean3.getPic());
                startActivity(intent);
                break;
            // The last two shortcuts open list screens and do not depend on loaded data.
            case R.id.read_guide:
                startActivity(new Intent(getActivity(), ReaderGuideActivity.class));
                break;
            case R.id.new_information:
                startActivity(new Intent(getActivity(), VideoListActivity.class));

                break;


        }
    }

    /**
     * First three videos of the last parsed response, null until then; onClick checks them before
     * starting playback.
     */
    private VideoHomeBean.ResultBean.VideoBean videoBean1, videoBean2, videoBean3;
    /**
     * Shared by the three video cases in onClick, each of which overwrites it before use.
     */
    private Intent intent;

    /**
     * 请求数据
     */
    private void requsetData() {
        // GET with the single parameter action=index; the call is tagged with the host activity.
        OkHttpUtils.get().url(Global.VideoHomeUrl).addParams("action", "index").tag(getActivity()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Asks again 3 s later, unless the fragment is gone by then.
                mrecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            requsetData();
                        }
                    }
                }, 3000);

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    // If parsing fails or the body is empty the method returns early and the
                    // screen keeps what it showed before.
                    videoHomeBean = gson.fromJson(response, VideoHomeBean.class);
                } catch (Exception e) {
                    //TODO:  数据解析异常处理
                    return;
                }
                if (videoHomeBean == null) {
                    return;
                }
                // Each banner picurl is prefixed with Global.videoUrl to form the image URL the
                // pager loads.
                listUrl = new ArrayList<String>();
                List<VideoHomeBean.ResultBean.BannerBean> listBanner = videoHomeBean.getResult().getBanner();
                pageNum = listBanner.size();//记录实际数量，让无限滚动循环起来
                for (int i = 0; i < listBanner.size(); i++) {
                    listUrl.add(Global.videoUrl + listBanner.get(i).getPicurl());
                }

                // A new adapter on each response replaces the pager's pages; it receives the
                // banner beans as well as the URLs.
                homeTopAdapter = new VideoTopAdapter(listUrl, getActivity(), listBanner);
                viewpager.setAdapter(homeTopAdapter);
                // Pauses the auto-scroll while a finger is down and restarts it 3 s after release
                // or cancel. Clearing before re-queuing leaves a single pending tick. Returning
                // false passes the event on to the ViewPager, so swipes still work.
                viewpager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                handler.removeCallbacksAndMessages(null);
                                break;
                            case MotionEvent.ACTION_UP:

                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessageDelayed(0, 3000);
                                break;
                            case MotionEvent.ACTION_CANCEL:

                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessageDelayed(0, 3000);

                                break;

                        }

                        return false;
                    }
                });
                // Fixed-mode tabs are taken from the pager's adapter, one tab per page.
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setupWithViewPager(viewpager);


                VideoHomeBean.ResultBean result = videoHomeBean.getResult();
                List<ReadGuideBean.ResultBean.ReadguideBean> readguide = result.getReadguide();
                // addAll appends the guides below the header and does not remove items added
                // earlier.
                adapter.addAll(readguide);

                // Needs at least three videos. Index 0 fills the large tile with title and
                // introduction; indexes 1 and 2 fill the two smaller tiles.
                List<VideoHomeBean.ResultBean.VideoBean> video = result.getVideo();
                videoBean1 = video.get(0);
                videoBean2 = video.get(1);
                videoBean3 = video.get(2);
                tv_video1.setText(videoBean1.getTitle());
                tv_video11.setText(videoBean1.getIntroduction());
                tv_video2.setText(videoBean2.getTitle());
                tv_video3.setText(videoBean3.getTitle());

                // The shared ImageLoader fetches the three tile images asynchronously, using the
                // common ImageLoaderOptions.
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(Global.videoUrl + videoBean1.getPic(), iv_video1, ImageLoaderOptions.options);
                imageLoader.displayImage(Global.videoUrl + videoBean2.getPic(), iv_video2, ImageLoaderOptions.options);
                imageLoader.displayImage(Global.videoUrl + videoBean3.getPic(), iv_video3, ImageLoaderOptions.options);

            }
        });
    }
}
