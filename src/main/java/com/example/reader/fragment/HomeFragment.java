/*
 * Builds the home screen as a recycler list of news items topped by one inflated header and
 * followed by a blank footer. The header holds a banner pager with tabs, three featured events,
 * three videos, shortcut links, and the search icon from the outer layout. requsetData fetches the
 * home data, and its onResponse fills the banner adapter, the header texts and images, the news
 * list and the bean fields that onClick reads, then asks CheckVersion for update data. A Handler
 * advances the banner every 3 seconds while the fragment is started. Touches on the pager pause
 * and restart that cycle, and onStop clears every pending step.
 */
package com.example.reader.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.reader.R;
import com.example.reader.activity.ActiveDetailsActivity;
import com.example.reader.activity.InformationActivity;
import com.example.reader.activity.InformationDetailsActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.VideoPlayActivity;
import com.example.reader.activity.searchactivity.Search1Activity;
import com.example.reader.adapter.HomeAdapter;
import com.example.reader.adapter.HomeTopAdapter;
import com.example.reader.bean.HomeBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.CheckVersion;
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

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private EasyRecyclerView mrecyclerView;
    private HomeAdapter adapter;
    /**
     * Count of banner pages that the auto-advance wraps around. onCreateView sets it to 0, and
     * initdatas then sets it to the size of mViewList, which is 3.
     */
    private int pageNum;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    /**
     * Banner index the handler moves to. It is reset to 0 each time the header is created.
     */
    private int selectNum;
    /**
     * Holds the ImageViews that initdatas builds; its size is what pageNum is set from.
     */
    private List<ImageView> mViewList = new ArrayList<ImageView>();
    /**
     * Holds the last ImageView created by the initdatas loop.
     */
    private ImageView imageView;
    // Advances the banner to the next page and schedules the following step
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both startRool and the touch listener post code 0, so this branch is the only one
            // that advances the banner.
            if (msg.what == 0) {
                selectNum = viewpager.getCurrentItem();
                selectNum += 1;

                // Wraps back to the first page. With pageNum 3 and current item 2, (2 + 1) % 3
                // gives 0.
                selectNum = selectNum % pageNum;
                viewpager.setCurrentItem(selectNum);
                // Re-posting keeps the cycle running. Each step schedules the next one 3 s later
                // until onStop or a touch on the pager removes it.
                startRool();
            }
        }
    };

    private TextView tv_active1, tv_active2, tv_active3;
    private ImageView iv_active1, iv_active2, iv_active3;
    private LinearLayout ll_information, ll_goActive1, ll_goActive2, new_active, ll_read_active;
    private TextView tv_video1, tv_video2, tv_video3, tv_video11;
    private ImageView iv_video1, iv_video2, iv_video3;
    private LinearLayout ll_video, ll_video1, ll_video2;
    private RelativeLayout rl_openVideo;
    private TextView title2, title1;
    private ImageView iv_search;
    /**
     * IDs of the two headline event rows, set from newevents in onResponse. onClick opens a detail
     * screen for them only when they are non-null and non-empty.
     */
    private String topId1, topId2;
    private HomeTopAdapter homeTopAdapter;
    /**
     * Full banner image URLs, each being BaseUrl plus the banner's picPath. A new list is built on
     * every parsed response.
     */
    private List<String> listUrl;
    private LinearLayout ll_active_top1, ll_active_top2;

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_recyclerview, null);
        mrecyclerView = view.findViewById(R.id.recyclerView);
        iv_search = view.findViewById(R.id.iv_search);
        // The adapter is created here and kept in the field, so the header, footer and click
        // listener below attach to the same instance that onResponse later fills with news.
        mrecyclerView.setAdapter(adapter = new HomeAdapter(mActivity));
        mrecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The divider is a 1 dp line in home_line color with 10 dp padding on each side, all
        // converted to pixels. The next two calls draw it around the header and footer but not
        // after the last item.
        DividerDecoration divider = new DividerDecoration(getResources().getColor(R.color.home_line), DensityUtils.dip2px(mActivity, 1), DensityUtils.dip2px(mActivity, 10), DensityUtils.dip2px(mActivity, 10));
        divider.setDrawHeaderFooter(true);
        divider.setDrawLastItem(false);
        mrecyclerView.addItemDecoration(divider);
        // The adapter calls onCreateView when it builds the header, and only then are the header
        // fields below assigned. Anything that uses them, such as initClick and initdatas, has to
        // run after this.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View headerView = View.inflate(getActivity(), R.layout.fragment_home, null);
                tabLayout = headerView.findViewById(R.id.tabs);
                viewpager = headerView.findViewById(R.id.viewpager);
                ll_goActive1 = headerView.findViewById(R.id.ll_goActive1);
                ll_goActive2 = headerView.findViewById(R.id.ll_goActive2);
                new_active = headerView.findViewById(R.id.new_active);
                ll_read_active = headerView.findViewById(R.id.ll_read_active);
                rl_openVideo = headerView.findViewById(R.id.rl_openVideo);
                ll_video = headerView.findViewById(R.id.ll_video);
                ll_video1 = headerView.findViewById(R.id.ll_video1);
                ll_video2 = headerView.findViewById(R.id.ll_video2);
                ll_information = headerView.findViewById(R.id.ll_information);
                title1 = headerView.findViewById(R.id.title1);
                title2 = headerView.findViewById(R.id.title2);

                tv_active1 = headerView.findViewById(R.id.tv_active1);
                tv_active2 = headerView.findViewById(R.id.tv_active2);
                tv_active3 = headerView.findViewById(R.id.tv_active3);

                iv_active1 = headerView.findViewById(R.id.iv_active1);
                iv_active2 = headerView.findViewById(R.id.iv_active2);
                iv_active3 = headerView.findViewById(R.id.iv_active3);

                tv_video1 = headerView.findViewById(R.id.tv_video1);
                tv_video2 = headerView.findViewById(R.id.tv_video2);
                tv_video3 = headerView.findViewById(R.id.tv_video3);
                iv_video1 = headerView.findViewById(R.id.iv_video1);
                iv_video2 = headerView.findViewById(R.id.iv_video2);
                iv_video3 = headerView.findViewById(R.id.iv_video3);
                tv_video11 = headerView.findViewById(R.id.tv_video11);
                ll_active_top1 = headerView.findViewById(R.id.ll_active_top1);
                ll_active_top2 = headerView.findViewById(R.id.ll_active_top2);

                // Registers listeners on the fields looked up above, so it must come after every
                // findViewById. iv_search was found earlier in the outer layout.
                initClick();

                // pageNum is zeroed and then set by initdatas. selectNum is reset so that a
                // recreated header starts counting from page 0.
                pageNum = 0;
                initdatas();
                selectNum = 0;
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // The footer is a plain view 30 dp tall that leaves space below the last news item.
        adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(getActivity());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 30)));
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // Casts the item at the clicked position to a NewsBean, the type onResponse adds, and
        // passes its ID to the news detail screen.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), InformationDetailsActivity.class);
                intent.putExtra("ID", ((HomeBean.ResultBean.NeweventsBean.NewsBean) adapter.getItem(position)).getID());
                startActivity(intent);
            }
        });
        // Listens for DownloadManager completions so downloadCompleteReceiver can install a
        // finished update download. onDestroyView releases it.
        getActivity().registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Looks up the version name. Any exception is only printed, so initView still returns its
        // view.
        try {
            CheckVersion.getVersionName(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    private void initdatas() {
        // Fixed mode makes all tabs share the width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewList.clear();
        // Builds three pages. The count set here, rather than the number of banners in the
        // response, becomes pageNum.
        for (int i = 0; i < 3; i++) {
            imageView = new ImageView(mActivity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mViewList.add(imageView);
        }
        pageNum = mViewList.size();

    }


    @Override
    public void initData() {
        // Starts the home request. requsetData keeps retrying on its own after errors.
        requsetData();
    }

    /**
     * Queues one step (code 0) 3000 ms later. It does not clear earlier messages, so each call
     * adds one more pending step.
     */
    public void startRool() {
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initView before the base class tears down the view.
        getActivity().unregisterReceiver(downloadCompleteReceiver);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Drops every pending banner step, including those queued by touches, so nothing moves the
        // pager while the fragment is stopped.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onStart() {
        // Restarts the auto-advance that onStop cleared. The first step comes 3 s later.
        startRool();
        super.onStart();
    }

    private Intent videoIntent;
    /**
     * Set to false after the first error toast, so later retries fail without a toast. Nothing in
     * this class sets it back to true.
     */
    private boolean isFirst = true;

    /**
     * Every target here opens a screen or switches the main tab. The event and video cases read
     * beans filled in by onResponse, so they do nothing until the home data has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_active:
                ((MainActivity) getActivity()).changeGroup(R.id.rb_active);
                break;
            case R.id.ll_active_top1:
                // Headline IDs come from onResponse. Before data arrives, or if the server sends
                // an empty ID, the tap does nothing.
                if (topId1 != null && topId1.length() > 0) {
                    activeIntent = new Intent(getActivity(), ActiveDetailsActivity.class);
                    activeIntent.putExtra("ID", topId1);
                    startActivity(activeIntent);
                }

                break;
            case R.id.ll_active_top2:
                if (topId2 != null && topId2.length() > 0) {
                    activeIntent = new Intent(getActivity(), ActiveDetailsActivity.class);
                    activeIntent.putExtra("ID", topId2);
                    startActivity(activeIntent);
                }
                break;
            case R.id.ll_goActive1:
            // The row and its image both open the same event, firstlookBean1.
            case R.id.iv_active1:
                if (firstlookBean1 == null) {
                    break;
                }
                activeIntent = new Intent(getActivity(), ActiveDetailsActivity.class);
                activeIntent.putExtra("ID", firstlookBean1.getID());
                startActivity(activeIntent);
                break;
            case R.id.ll_goActive2:
            case R.id.iv_active2:
                if (firstlookBean2 == null) {
                    break;
                }
                activeIntent = new Intent(getActivity(), ActiveDetailsActivity.class);
                activeIntent.putExtra("ID", firstlookBean2.getID());
                startActivity(activeIntent);
                break;
            // Only the image opens the third event.
            case R.id.iv_active3:
                if (firstlookBean3 == null) {
                    break;
                }
                activeIntent = new Intent(getActivity(), ActiveDetailsActivity.class);
                activeIntent.putExtra("ID", firstlookBean3.getID());
                startActivity(activeIntent);
                break;
            case R.id.ll_video:
                ((MainActivity) getActivity()).changeGroup(R.id.rb_video);
                break;
            case R.id.ll_information:
                Intent intent = new Intent(getActivity(), InformationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_openVideo:
                if (videoBean1 == null) {
                    break;
                }
                videoIntent = new Intent(getActivity(), VideoPlayActivity.class);
                videoIntent.putExtra("ID", videoBean1.getId());
                // The cover URL is videoUrl plus the bean's pic path, the same URL loaded into
                // iv_video1.
                videoIntent.putExtra("videoPic", Global.videoUrl + videoBean1.getPic());
                startActivity(videoIntent);
                break;
            case R.id.ll_video1:
                if (videoBean2 == null) {
                    break;
                }
                videoIntent = new Intent(getActivity(), VideoPlayActivity.class);
                videoIntent.putExtra("ID", videoBean2.getId());
                videoIntent.putExtra("videoPic", Global.videoUrl + videoBean2.getPic());
                startActivity(videoIntent);
                break;
            case R.id.ll_video2:
                if (videoBean3 == null) {
                    break;
                }
                videoIntent = new Intent(getActivity(), VideoPlayActivity.class);
                videoIntent.putExtra("ID", videoBean3.getId());
                videoIntent.putExtra("videoPic", Global.videoUrl + videoBean3.getPic());
                startActivity(videoIntent);
                break;
            // iv_search belongs to the outer layout, not the header, and was bound directly in
            // initView.
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), Search1Activity.class));
                break;

        }
    }

    /**
     * The first three videos of the last parsed response, in list order. They stay null until
     * then, which the onClick guards rely on.
     */
    private HomeBean.ResultBean.VideoBean videoBean1, videoBean2, videoBean3;

    /**
     * Routes the header targets and the search icon to onClick. It is called from the header's
     * onCreateView once the views exist.
     */
    private void initClick() {
        ll_information.setOnClickListener(this);
        rl_openVideo.setOnClickListener(this);
        ll_video1.setOnClickListener(this);
        ll_video2.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        new_active.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        ll_read_active.setOnClickListener(this);
        iv_active1.setOnClickListener(this);
        iv_active2.setOnClickListener(this);
        iv_active3.setOnClickListener(this);
        ll_active_top1.setOnClickListener(this);
        ll_active_top2.setOnClickListener(this);
        ll_goActive1.setOnClickListener(this);
        ll_goActive2.setOnClickListener(this);
    }

    /**
     * Reused for every event detail launch from onClick.
     */
    private Intent activeIntent;

    /**
     * The first three featured events from newevents. They are null until onResponse runs, and
     * onClick skips taps while they are null.
     */
    private HomeBean.ResultBean.NeweventsBean.FirstlookBean firstlookBean1, firstlookBean2, firstlookBean3;

    private void requsetData() {
        // GET request to HomeUrl with action=index, tagged with the host activity.
        OkHttpUtils.get().url(Global.HomeUrl).addParams("action", "index").tag(getActivity()).build().execute(new StringCallback() {
            // Each call to requsetData creates a new callback, so each retry parses into its own
            // field.
            private HomeBean homeBean;

            @Override
            public void onError(Call call, Exception e, int id) {
                // The toast shows only for the first failure while the fragment is added. Every
                // failure, shown or not, issues the request again 3 s later, unless the fragment
                // is gone by then.
                if (isFirst && isAdded()) {
                    Toast.makeText(getActivity(), "网络连接超时，请检查网络", Toast.LENGTH_SHORT).show();
                    isFirst = false;
                }
                // Posting through the recycler view runs the retry on the main thread after 3000
                // ms.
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
                    // Malformed JSON throws, and the response is then ignored with no retry.
                    homeBean = gson.fromJson(response, HomeBean.class);
                } catch (Exception e) {
                    return;
                }
                // An empty response parses to null and is dropped in the same way.
                if (homeBean == null) {
                    return;
                }
                // A new URL list and a new HomeTopAdapter replace the previous ones for each
                // parsed response.
                listUrl = new ArrayList<>();
                List<HomeBean.ResultBean.BannerBean> banner = homeBean.getResult().getBanner();
                for (int i = 0; i < banner.size(); i++) {
                    listUrl.add(Global.BaseUrl + banner.get(i).getPicPath());
                }


                homeTopAdapter = new HomeTopAdapter(listUrl, getActivity(), banner);
                viewpager.setAdapter(homeTopAdapter);
                // ACTION_DOWN stops the auto-advance while a finger is on the pager. UP or CANCEL
                // clears pending steps and posts one new step 3 s later, so every swipe restarts
                // the full delay. Returning false leaves the pager's own swipe handling in place.
                viewpager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_UP:
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessageDelayed(0, 3000);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessageDelayed(0, 3000);
                                break;
                            case MotionEvent.ACTION_DOWN:
                                handler.removeCallbacksAndMessages(null);
                                break;
                        }
                        return false;
                    }
                });
                // Tabs are built from the pager's adapter, so this call must come after
                // setAdapter.
                tabLayout.setupWithViewPager(viewpager);
                HomeBean.ResultBean result = homeBean.getResult();
                HomeBean.ResultBean.NeweventsBean newevents = result.getNewevents();
                title1.setText(newevents.getTitle());
                title2.setText(newevents.getNewtitle());
                // These are stored for the ll_active_top1 and ll_active_top2 taps. topId1 pairs
                // with title1 and topId2 with title2.
                topId2 = newevents.getNewtitleid();
                topId1 = newevents.getTitleID();
                List<HomeBean.ResultBean.NeweventsBean.FirstlookBean> firstlook = newevents.getFirstlook();

                // Requires at least three firstlook entries. With fewer, get throws and the rest
                // of this method does not run.
                firstlookBean1 = firstlook.get(0);
                firstlookBean2 = firstlook.get(1);
                firstlookBean3 = firstlook.get(2);

                tv_active1.setText(firstlookBean1.getName());
                tv_active2.setText(firstlookBean2.getName());
                tv_active3.setText(firstlookBean3.getName());

                // Each cover is BaseUrl plus coverPic, loaded with the rounded image options.
                ImageLoader.getInstance().displayImage(Global.BaseUrl + firstlookBean1.getCoverPic(), iv_active1, ImageLoaderOptions.round_options);
                ImageLoader.getInstance().displayImage(Global.BaseUrl + firstlookBean2.getCoverPic(), iv_active2, ImageLoaderOptions.round_options);
                ImageLoader.getInstance().displayImage(Global.BaseUrl + firstlookBean3.getCoverPic(), iv_active3, ImageLoaderOptions.round_options);

                List<HomeBean.ResultBean.NeweventsBean.NewsBean> news = result.getNewevents().getNews();
                // addAll appends to whatever the adapter already holds.
                adapter.addAll(news);

                List<HomeBean.ResultBean.VideoBean> video = result.getVideo();
                // Requires at least three videos, just as firstlook does.
                videoBean1 = video.get(0);
                videoBean2 = video.get(1);
                videoBean3 = video.get(2);
                tv_video1.setText(videoBean1.getTitle());
                // Only the first video shows its introduction. tv_video11 is made visible here to
                // hold it.
                tv_video11.setVisibility(View.VISIBLE);
                tv_video11.setText(videoBean1.getIntroduction());
                tv_video2.setText(videoBean2.getTitle());
                tv_video3.setText(videoBean3.getTitle());
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(Global.videoUrl + videoBean1.getPic(), iv_video1, ImageLoaderOptions.options);
                imageLoader.displayImage(Global.videoUrl + videoBean2.getPic(), iv_video2, ImageLoaderOptions.options);
                imageLoader.displayImage(Global.videoUrl + videoBean3.getPic(), iv_video3, ImageLoaderOptions.options);

                // The update check runs only after the home data has loaded, and it receives the
                // same receiver that initView registered.
                CheckVersion.requestUpdataData(getActivity(), downloadCompleteReceiver);
            }
        });
    }


    /**
     * Runs when a download completes and hands over to CheckVersion.installApk. It stays
     * registered on the activity until the view is destroyed.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            CheckVersion.installApk(getActivity());
        }
    };

}
