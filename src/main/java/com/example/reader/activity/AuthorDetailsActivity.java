/*
 * Shows one author's profile page: a list of their reading guides under a header holding the
 * profile, two switchable tabs (declaration and trends) and a follow button. onCreate reads the
 * author id from the intent and the stored user id, then initView builds the list, registers the
 * header and calls requestData. The response fills the header views, sets the follow state and
 * appends the guides. A tap on the follow button picks a request type from isFollow and calls
 * requestFollowData, whose success path flips the button through changeFollow, which also sets the
 * activity result. Header view fields are assigned only inside the header's onCreateView, so the
 * click handler and both responses rely on the header having been created.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.adapter.AuthorAdapter;
import com.example.reader.bean.AuthorDetailsBean;
import com.example.reader.bean.SearchResultBean;
import com.example.reader.bean.WriteComentBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.CommonUtils;
import com.example.reader.utils.DensityUtils;
import com.example.reader.utils.PrefUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AuthorDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Author id from the "authorid" intent extra; it is sent with both requests and passed on to
     * AuthorGuideActivity.
     */
    private String authorid;

    private TextView declaration;//宣言
    private TextView tv_declaration;

    private TextView trends;//动态
    private TextView tv_trends;

    private EasyRecyclerView mrecyclerView;
    private AuthorAdapter adapter;

    /**
     * view1 underlines the declaration tab and view2 the trends tab; onClick keeps exactly one of
     * them visible.
     */
    private View view1, view2;//直线
    private TextView tv_name;
    private TextView tv_intro;
    private ImageView iv_img;
    private TextView tv_focus;//关注 按钮
    private TextView tv_role;
    private TextView tv_roleName;
    private ImageView iv_roleimg;
    private RelativeLayout read_guide;
    private TextView tv_guideListTitle;
    private FrameLayout fl_readLine;
    private FrameLayout fl_readLine2;
    private AuthorDetailsBean authorDetailsBean;

    private String userid;
    /**
     * Mirrors the button label; only changeFollow writes it, and onClick reads it to choose
     * between the follow and unfollow requests.
     */
    private boolean isFollow = false;
    /**
     * Set from the server's follow field in requestData and from isFollow in onClick; "0" asks to
     * follow and "1" to unfollow. requestFollowData's response reads it again to decide which way
     * to flip, so it must not change between sending and reply.
     */
    private String type;//是否关注

    private WriteComentBean writeComentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authordetail);

        authorid = getIntent().getStringExtra("authorid");
        // Read from preferences with a fixed fallback when no user id is stored; onClick reads it
        // again, with an empty fallback, after the login check passes.
        userid = PrefUtils.getString(this, "userID", "00000000-0000-0000-0000-000000000000");

        ImageView back = (ImageView) findViewById(R.id.feedback_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthorDetailsActivity.this.finish();
            }
        });

        mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);

        initView();


    }

    private void initView() {
        adapter = new AuthorAdapter(this);
        mrecyclerView.setAdapter(adapter);
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Divider 1dp thick with 10dp insets on both sides; header and footer are skipped so no
        // line is drawn under the author header.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#E2E2E2"), DensityUtils.dip2px(this, 1), DensityUtils.dip2px(this, 10), DensityUtils.dip2px(this, 10));
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);

        mrecyclerView.addItemDecoration(divider);

        // The adapter inflates the header itself, so every header view field is assigned here and
        // the four click listeners are wired here; addRedLine must run inside this method because
        // it measures views that exist only after inflation.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View header = View.inflate(AuthorDetailsActivity.this, R.layout.head_author, null);

                declaration = (TextView) header.findViewById(R.id.declaration);
                tv_declaration = (TextView) header.findViewById(R.id.tv_declaration);
                tv_trends = (TextView) header.findViewById(R.id.tv_trends);
                trends = (TextView) header.findViewById(R.id.trends);
                tv_name = (TextView) header.findViewById(R.id.tv_name);
                tv_intro = (TextView) header.findViewById(R.id.tv_intro);
                iv_img = (ImageView) header.findViewById(R.id.iv_img);
                tv_focus = (TextView) header.findViewById(R.id.tv_focus);
                tv_role = (TextView) header.findViewById(R.id.tv_role);
                tv_roleName = (TextView) header.findViewById(R.id.tv_roleName);
                iv_roleimg = (ImageView) header.findViewById(R.id.iv_roleimg);
                read_guide = (RelativeLayout) header.findViewById(R.id.read_guide);
                tv_guideListTitle = (TextView) header.findViewById(R.id.tv_guideListTitle);
                fl_readLine = (FrameLayout) header.findViewById(R.id.fl_readLine);
                fl_readLine2 = (FrameLayout) header.findViewById(R.id.fl_readLine2);

                declaration.setOnClickListener(AuthorDetailsActivity.this);
                trends.setOnClickListener(AuthorDetailsActivity.this);
                tv_focus.setOnClickListener(AuthorDetailsActivity.this);
                read_guide.setOnClickListener(AuthorDetailsActivity.this);

                addRedLine();

                return header;
            }

            // Left empty because requestData writes the header views directly instead of binding
            // them here.
            @Override
            public void onBindView(View headerView) {

            }
        });

        // A tap on a guide opens LeaderDetailsActivity with that guide's ID extra.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击
                Intent i = new Intent(AuthorDetailsActivity.this, LeaderDetailsActivity.class);
                i.putExtra("ID",

                        adapter.getItem(position).getID()
                );
                startActivity(i);
            }
        });


        // The author data is requested once at setup; this screen has no refresh.
        requestData();
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec, so the unattached view reports its natural text
     * width, which becomes the underline width. view2 starts at width + 35dp. Example with width
     * 100px at density 2: view1 spans 40 to 140px and view2 spans 170 to 270px.
     */
    private void addRedLine() {

        declaration.measure(0, 0);//手动测量宽度作为红线宽度

        int width = declaration.getMeasuredWidth();

        view1 = new View(this);
        view2 = new View(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, DensityUtils.dip2px(this, 2));
        params.setMargins(DensityUtils.dip2px(this, 20), 0, 0, 0);//20:左右间距

        view1.setLayoutParams(params);

        params = new FrameLayout.LayoutParams(width, DensityUtils.dip2px(this, 2));
        params.setMargins(width + DensityUtils.dip2px(this, 35), 0, 0, 0);

        view2.setLayoutParams(params);

        view1.setBackgroundColor(Color.parseColor("#F76360"));
        view2.setBackgroundColor(Color.parseColor("#F76360"));

        // Only the declaration underline shows at first, matching the declaration text shown when
        // the trends text is hidden.
        view2.setVisibility(View.GONE);

        fl_readLine.addView(view1);
        fl_readLine.addView(view2);


        // Same measurement for the guide list title, giving a fixed underline in fl_readLine2 with
        // the same 20dp left margin.
        tv_guideListTitle.measure(0, 0);

        int width2 = tv_guideListTitle.getMeasuredWidth();

        View view3 = new View(this);


        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width2, DensityUtils.dip2px(this, 2));
        params2.setMargins(DensityUtils.dip2px(this, 20), 0, 0, 0);//20:左右间距

        view3.setLayoutParams(params2);

        view3.setBackgroundColor(Color.parseColor("#F76360"));

        fl_readLine2.addView(view3);


    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onClick(View v) {
        // All four ids belong to header views, which registered this activity as their listener.
        switch (v.getId()) {
            case R.id.tv_focus:

                // The follow request is sent only when CommonUtils.needsLogin returns false.
                if (!CommonUtils.needsLogin(context)) {

                    userid = PrefUtils.getString(AuthorDetailsActivity.this, "userID", "");

                    // Already following means the request must unfollow ("1"); otherwise it
                    // follows ("0").
                    if (isFollow) {
                        type = "1";
                    } else {
                        type = "0";
                    }

                    requestFollowData();
                }


                break;

            // Selecting a tab swaps the highlight color, the underline and the visible body text
            // between the two tabs.
            case R.id.declaration:
                declaration.setTextColor(Color.parseColor("#F76360"));
                trends.setTextColor(Color.parseColor("#000031"));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);

                tv_declaration.setVisibility(View.VISIBLE);
                tv_trends.setVisibility(View.GONE);

                break;
            case R.id.trends:
                declaration.setTextColor(Color.parseColor("#000031"));
                trends.setTextColor(Color.parseColor("#F76360"));
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);

                tv_declaration.setVisibility(View.GONE);
                tv_trends.setVisibility(View.VISIBLE);
                break;
            // Opens AuthorGuideActivity for the paged list of the same author's guides.
            case R.id.read_guide:

                Intent i = new Intent(AuthorDetailsActivity.this, AuthorGuideActivity.class);
                i.putExtra("authorid", authorid);
                startActivity(i);


                break;
        }
    }

    /**
     * Label, isFollow and the activity result change together: RESULT_CANCELED when now following,
     * RESULT_OK when not, so a caller waiting for a result sees the state set last.
     */
    private void changeFollow(boolean follow) {

        if (follow) {
            tv_focus.setText("已关注");
            isFollow = true;

            setResult(RESULT_CANCELED);

        } else {

            tv_focus.setText("关注");
            isFollow = false;

            setResult(RESULT_OK);

        }

    }


    /**
     * GET to GuideUrl with action=author; the user id is sent with it, and the server's reply
     * carries the follow field read below.
     */
    private void requestData() {
        OkHttpUtils.get().url(Global.GuideUrl)
                .addParams("action", "author")
                .addParams("authorid", authorid)
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {
                    private SearchResultBean searchResultBean;

                    // Errors are ignored, so the header keeps its inflated defaults.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        // A parse failure returns silently and leaves the header untouched.
                        try {
                            authorDetailsBean = gson.fromJson(response, AuthorDetailsBean.class);
                        } catch (Exception e) {
                            return;
                        }

                        if (authorDetailsBean != null && authorDetailsBean.getFlag()) {
                            //成功
                            AuthorDetailsBean.ResultBean result = authorDetailsBean.getResult();

                            // Image paths in the reply are relative, so BaseUrl is put in front of
                            // each.
                            ImageLoader.getInstance().displayImage(Global.BaseUrl + result.getLogoPath(), iv_img, ImageLoaderOptions.options);

                            ImageLoader.getInstance().displayImage(Global.BaseUrl + result.getRolePath(), iv_roleimg, ImageLoaderOptions.options);

                            tv_name.setText(result.getUserName());
                            tv_intro.setText(result.getIntrduct());

                            tv_roleName.setText(result.getRoleName());
                            tv_role.setText(result.getUserTitle());

                            // Only an exactly empty manifesto gets the placeholder text; any other
                            // value is shown as is.
                            if ("".equals(result.getManifesto())) {
                                tv_declaration.setText("暂无宣言");
                            } else {
                                tv_declaration.setText(result.getManifesto());
                            }
                            if ("".equals(result.getManifesto())) {
                                tv_declaration.setText("暂无宣言");
                            } else {
                                tv_declaration.setText(result.getManifesto());
                            }


                            // Only "0" means not followed; any other value, null included, marks
                            // the author as followed.
                            type = result.getFollow();

                            if ("0".equals(type)) {
                                //未关注
                                changeFollow(false);
                            } else {
                                //已关注
                                changeFollow(true);
                            }

                            // Guides are appended without clearing, since the list is filled only
                            // once.
                            adapter.addAll(result.getReadguide());
                        }
                    }
                });


    }


    /*
   * 关注/取消关注
   * */
    private void requestFollowData() {

        // GET to CommentUrl with action=follow; because type is joined to "", a null type would be
        // sent as the text "null".
        OkHttpUtils.get().url(Global.CommentUrl)
                .addParams("action", "follow")
                .addParams("authorid", authorid)
                .addParams("userid", userid)
                .addParams("type", "" + type)//0,关注作者；1,取消关注作者
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();
                        try {
                            writeComentBean = gson.fromJson(response, WriteComentBean.class);
                        } catch (Exception e) {
                            return;
                        }

                        // The button changes only when flag is true and status is "1"; any other
                        // reply leaves it as it was, with no message.
                        if (writeComentBean != null && writeComentBean.getFlag()) {
                            //成功
                            if ("1".equals(writeComentBean.getStatus())) {
                                // type "0" was a follow request, so success means the author is
                                // now followed; otherwise the unfollow went through.
                                if ("0".equals(type)) {
                                    //已关注
                                    showToast("关注成功");
                                    changeFollow(true);
                                } else {
                                    //未关注
                                    showToast("已取消关注");
                                    changeFollow(false);
                                }

                            }

                        }


                    }
                });


    }


}
