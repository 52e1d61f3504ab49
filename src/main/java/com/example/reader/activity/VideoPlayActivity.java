/*
 * Plays one video and shows its details and comments. onCreate reads the video ID and thumbnail
 * from the Intent and the user ID from preferences. initView then installs the comment adapter
 * with a header and sends a single GET request. The response fills the header's title, author and
 * intro, builds the full video URL for the player, and either adds the comments or appends a
 * no-comment footer. The parsed result and URL stay in fields that the share button reads later,
 * and onPause releases the players.
 */
package com.example.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.reader.R;
import com.example.reader.adapter.VideoCommentAdapter;
import com.example.reader.bean.VideoPlayBean;
import com.example.reader.common.Global;
import com.example.reader.utils.CommonUtils;
import com.example.reader.utils.DensityUtils;
import com.example.reader.utils.PrefUtils;
import com.example.reader.view.MyDialog;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import okhttp3.Call;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    private EasyRecyclerView mrecyclerView;
    private VideoCommentAdapter adapter;
    private FrameLayout parent;
    private ImageView iv_share;
    private ImageView write;
    /**
     * Full video address, Global.videoUrl plus the relative path from the response; the player and
     * the share sheet both use it.
     */
    private String url;
    private VideoPlayBean videoPlayBean;
    /**
     * Stays null until a response with a true flag arrives; showShare relies on that to refuse
     * sharing before data is loaded.
     */
    private VideoPlayBean.ResultBean result;
    private TextView tv_title;
    private TextView tv_author;
    private TextView tv_intro;
    private TextView tv_moreComment;
    private JCVideoPlayer videoController;
    /**
     * Identifier from the "ID" extra; it is sent as the request's id parameter and passed to the
     * comment adapter, the write dialog and the more-comments screen (as "resid").
     */
    private String ID;
    private String userID;
    /**
     * Thumbnail address from the "videoPic" extra, used both as the player's cover image and as
     * the shared image.
     */
    private String videoPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ID = getIntent().getStringExtra("ID");
        userID = PrefUtils.getString(this, "userID", "");
        videoPic = getIntent().getStringExtra("videoPic");
        ImageView iv_back = (ImageView) findViewById(R.id.feedback_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        parent = (FrameLayout) findViewById(R.id.parent);
        write = (ImageView) findViewById(R.id.write);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        videoController = (JCVideoPlayer) findViewById(R.id.videocontroller);
        write.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        initView();
    }

    private void initView() {
        mrecyclerView.setAdapter(adapter = new VideoCommentAdapter(this, ID));
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Light grey divider 1dp thick with 10dp insets; it is not drawn after the last item or
        // around the header and footers.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(this, 1), DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
        divider.setDrawLastItem(false);
        divider.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(divider);

        // The title, author, intro and more-comment fields are assigned only inside onCreateView,
        // when the list builds this header, and onResponse later writes into those same fields.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(VideoPlayActivity.this, R.layout.head_videoplay, null);
                tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_author = (TextView) view.findViewById(R.id.tv_author);
                tv_intro = (TextView) view.findViewById(R.id.tv_intro);
                tv_moreComment = (TextView) view.findViewById(R.id.tv_moreComment);
                tv_moreComment.setOnClickListener(VideoPlayActivity.this);
                initRedLine(view);
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        requestData();
    }

    /**
     * Builds one red line per header section with CommonUtils.createRedLine, each from its own
     * TextView, and adds it to the matching FrameLayout.
     */
    private void initRedLine(View view) {
        FrameLayout fl_lines = (FrameLayout) view.findViewById(R.id.fl_lines);
        FrameLayout fl_lines2 = (FrameLayout) view.findViewById(R.id.fl_lines2);
        TextView lineWidth = (TextView) view.findViewById(R.id.lineWidth);
        TextView lineWidth2 = (TextView) view.findViewById(R.id.lineWidth2);
        View redLine = CommonUtils.createRedLine(this, lineWidth);
        View redLine2 = CommonUtils.createRedLine(this, lineWidth2);
        fl_lines.addView(redLine);
        fl_lines2.addView(redLine2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.write:
                MyDialog.initDialog(2, this, userID, ID, 0);
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.tv_moreComment:
                Intent intent = new Intent(this, VideoCommentActivity.class);
                intent.putExtra("resid", ID);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases the video players when the screen leaves the foreground, so playback
        // does not go on in the background.
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * 请求网络
     */
    private void requestData() {
        // Asks for action=play with this ID. On failure the error view shows, result stays
        // null and sharing only shows a toast.
        OkHttpUtils.get().url(Global.VideoHomeUrl).addParams("action", "play").addParams("id", ID).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure switches the list to its error view; no retry is started here.
                mrecyclerView.showError();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                try {
                    videoPlayBean = gson.fromJson(response, VideoPlayBean.class);
                    // With a false flag nothing changes, so the header stays empty and result
                    // stays null.
                    if (videoPlayBean.getFlag()) {
                        result = videoPlayBean.getResult();
                        tv_title.setText(result.getTitle());
                        tv_author.setText(result.getAuthor());
                        tv_intro.setText(result.getIntro());
                        result.getName();
                        // Example: a relative path such as v/1.mp4 becomes Global.videoUrl +
                        // "v/1.mp4", and that same string is later used as the share link.
                        url = Global.videoUrl + result.getVideo_url();
                        //加载视频
                        videoController.setUp(url, videoPic, "");
                        //填充评论
                        List<VideoPlayBean.CommentBean> comment = videoPlayBean.getComment();
                        // A null list means no comments. The more-comments link is hidden with
                        // INVISIBLE, which keeps its space in the header, and a placeholder footer
                        // is added instead.
                        if (comment != null) {
                            adapter.addAll(comment);
                        } else {
                            tv_moreComment.setVisibility(View.INVISIBLE);
                            //没有评论就增加一个blankView
                            adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                                @Override
                                public View onCreateView(ViewGroup parent) {
                                    return View.inflate(context, R.layout.nocomment_view, null);
                                }

                                @Override
                                public void onBindView(View headerView) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or filling the views, such as malformed JSON or
                    // a missing result object, ends here and shows the empty view.
                    mrecyclerView.showEmpty();
                }
            }
        });
    }

    /**
     * 分享
     */
    private void showShare() {
        // result is only set by a successful response, so before that, or after a failed load, the
        // user just sees a toast.
        if (result == null){
            showToast("无数据内容");
        }else {
            OnekeyShare oks = new OnekeyShare();
//关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setTitle(result.getTitle());
            // The body text is the intro followed directly by the video URL with no separator; the
            // title, link and title link all point at the same URL.
            oks.setText(result.getIntro() + url);
            oks.setImageUrl(videoPic);
            oks.setUrl(url);
            oks.setComment("我是评论文本");
            oks.setSite("示例书苑");
            oks.setSiteUrl("http://www.reader.example/");
            oks.setTitleUrl(url);
// 启动分享GUI
            oks.show(this);
        }
    }
}
