/*
 * Shows one book's details with its comments below them. onCreate takes the user ID from
 * preferences and the book ID from the "ID" extra. initView then sets up the comment list, adds a
 * header holding the book fields and three section tabs, and sends one GET request. The response
 * fills the header labels and keeps the introduction, author and catalog texts, which
 * textAndIndicator swaps into one content view. It also enables reading when the returned flag is
 * "1" or "2", and fills the list with comments or a no-comment footer. Every click on this screen
 * goes through the single onClick switch on view ID.
 */
package com.example.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.reader.R;
import com.example.reader.adapter.CommentHomeAdapter;
import com.example.reader.bean.BookDetailsBean;
import com.example.reader.bean.DiscussBean;
import com.example.reader.common.Global;
import com.example.reader.common.ImageLoaderOptions;
import com.example.reader.utils.CommonUtils;
import com.example.reader.utils.DensityUtils;
import com.example.reader.utils.PrefUtils;
import com.example.reader.view.MyDialog;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class BookDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView write;
    //---------------------書籍
    private TextView tv_title;
    private TextView tv_author;
    private TextView tv_page;
    private TextView tv_press;
    private TextView tv_price;
    private TextView tv_time;
    private TextView tv_isbn;
    private ImageView iv_img;
    private TextView introduce;  //簡介
    private TextView contents;   //目錄
    private TextView author;     //作者
    private ImageView read_book;
    /**
     * The three section texts the tabs switch between; only a successful response sets them, so
     * they are null until then.
     */
    private String authorContent;
    private String bookContent;
    private String libraryCatalog;
    private TextView content;
    private LinearLayout ll_morecomment;
    private EasyRecyclerView mrecyclerView;
    private CommentHomeAdapter adapter;
    private TextView tv_moreComment;
    /**
     * Set from the response's top-level file path only when that path is non-null; otherwise the
     * earlier value is kept.
     */
    private String bookUrl;
    private String newFilename;
    private String userID;
    private String id;
    /**
     * Read flag from the response; "1" or "2" unlocks the read button, and the value is passed on
     * to ReaderBookActivity.
     */
    private String shidu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        write = (ImageView) findViewById(R.id.write);
        write.setOnClickListener(this);
        // Empty string when no user ID has been stored.
        userID = PrefUtils.getString(this, "userID", "");
        // Book ID from the launching intent; it is sent as bookid in the request and as ID or
        // resid to the activities opened from here.
        id = getIntent().getStringExtra("ID");
        ImageView feedback_back = (ImageView) findViewById(R.id.feedback_back);
        feedback_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mrecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        initView();
    }

    // 初始化view
    private void initView() {
        // The adapter also receives the book ID, and it is kept in a field because the response
        // callback adds comments or a footer to it.
        mrecyclerView.setAdapter(adapter = new CommentHomeAdapter(this, id));
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Light grey divider 1dp high, inset 15dp on each side; the last comment gets a divider,
        // the header and footer do not.
        DividerDecoration dividerItemDecoration = new DividerDecoration(
                Color.parseColor("#F2F2F2"), DensityUtils.dip2px(this, 1), DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 15));
        // 分割线的绘制选项
        dividerItemDecoration.setDrawLastItem(true);
        dividerItemDecoration.setDrawHeaderFooter(false);
        mrecyclerView.addItemDecoration(dividerItemDecoration);
        // The header's views are looked up only when the adapter creates the header, so these
        // fields stay null until then; that is why initClick is called from here and not from
        // onCreate.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup viewGroup) {
                View headview = View.inflate(BookDetailsActivity.this, R.layout.head_book_details, null);
                ll_morecomment = (LinearLayout) headview.findViewById(R.id.ll_morecomment);
                tv_moreComment = (TextView) headview.findViewById(R.id.tv_moreComment);
                introduce = (TextView) headview.findViewById(R.id.introduce);
                author = (TextView) headview.findViewById(R.id.author);
                tv_isbn = (TextView) headview.findViewById(R.id.tv_isbn);
                contents = (TextView) headview.findViewById(R.id.contents);
                content = (TextView) headview.findViewById(R.id.content);
                tv_title = (TextView) headview.findViewById(R.id.tv_title);
                tv_author = (TextView) headview.findViewById(R.id.tv_author);
                tv_page = (TextView) headview.findViewById(R.id.tv_page);
                tv_press = (TextView) headview.findViewById(R.id.tv_press);
                tv_price = (TextView) headview.findViewById(R.id.tv_price);
                tv_time = (TextView) headview.findViewById(R.id.tv_time);
                iv_img = (ImageView) headview.findViewById(R.id.iv_img);
                read_book = (ImageView) headview.findViewById(R.id.read_book);
                FrameLayout fl_lines = (FrameLayout) headview.findViewById(R.id.fl_lines);
                TextView lineWidth = (TextView) headview.findViewById(R.id.lineWidth);
                // Adds the view that CommonUtils.createRedLine builds from the lineWidth label
                // into the lines frame.
                fl_lines.addView(CommonUtils.createRedLine(BookDetailsActivity.this, lineWidth));
                // Runs after every field above is assigned, since it registers listeners on them.
                initClick();
                return headview;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // Sent after the header is registered, because the response writes into the header views.
        requestData();
    }

    /**
     * 初始化事件
     */
    private void initClick() {
        introduce.setOnClickListener(this); // 簡介
        contents.setOnClickListener(this); // 目錄
        author.setOnClickListener(this); // 作者
        read_book.setOnClickListener(this); // 閲讀
        // Must come after setOnClickListener, because registering a click listener makes a view
        // clickable; the button stays disabled until the response reports a shidu of "1" or "2".
        read_book.setClickable(false);
        tv_moreComment.setOnClickListener(this);
    }

    /**
     * Selected section: 1 introduction, 2 author, 3 catalog. It starts at 1 because the response
     * first shows the introduction.
     */
    int clickId = 1;// 初始化item選中序號

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.write:
                // Opens the MyDialog dialog with the user and book IDs.
                MyDialog.initDialog(1, BookDetailsActivity.this, userID, id, 0);
                break;
            case R.id.read_guide:
                intent = new Intent(this, ReaderGuideActivity.class);
                startActivity(intent);
            /***----簡介----*/
            case R.id.introduce:
                // 如果點擊的是同一項則不重複刷新
                if (clickId != 1) {
                    // For example, with the catalog showing (clickId 3), tapping the introduction
                    // calls textAndIndicator(1), which recolors the tabs and sets clickId back to
                    // 1; a second tap then does nothing.
                    textAndIndicator(1);
                }
                break;
            /**-----目錄----*/
            case R.id.contents:
                if (clickId != 3) {
                    textAndIndicator(3);
                }
                break;
            /**----作者----*/
            case R.id.author:
                if (clickId != 2) {
                    textAndIndicator(2);
                }
                break;
            /***------閲讀----*/
            case R.id.read_book:
                // Opens the reader only when CommonUtils.needsLogin returns false for this
                // context.
                if (!CommonUtils.needsLogin(context)) {
                    // Reads the stored user ID again, picking up any value saved after onCreate.
                    userID = PrefUtils.getString(this, "userID", "");
                    intent = new Intent(this, ReaderBookActivity.class);
                    intent.putExtra("ID", id);
                    intent.putExtra("shidu", shidu);
                    startActivity(intent);
                }
                break;
            case R.id.tv_moreComment:
                intent = new Intent(this, CommentActivity.class);
                intent.putExtra("resid", id);
                startActivity(intent);
                break;
        }
    }

    // 简介／目录／作者

    /**
     * 设置每个item的样式
     *
     * @param type
     */
    public void textAndIndicator(int type) {
        // Highlights the chosen tab in red, greys the other two, puts the matching text into the
        // shared content view and records the choice in clickId; any type other than 1, 2 or 3
        // changes nothing.
        switch (type) {
            case 1:
                introduce.setTextColor(Color.parseColor("#F76360"));
                contents.setTextColor(Color.parseColor("#888888"));
                author.setTextColor(Color.parseColor("#888888"));
                content.setText(Html.fromHtml(bookContent));
                clickId = 1;
                break;
            case 2:
                introduce.setTextColor(Color.parseColor("#888888"));
                contents.setTextColor(Color.parseColor("#888888"));
                author.setTextColor(Color.parseColor("#F76360"));
                content.setText(Html.fromHtml(authorContent));
                clickId = 2;
                break;
            case 3:
                introduce.setTextColor(Color.parseColor("#888888"));
                contents.setTextColor(Color.parseColor("#F76360"));
                author.setTextColor(Color.parseColor("#888888"));
                // The catalog is shown as plain text, while the other two sections are parsed as
                // HTML.
                content.setText(libraryCatalog);
                clickId = 3;
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    // 網絡加載數據
    private void requestData() {
        // GET to Global.NewBook with action=bookarticle and bookid set to the book ID; onError is
        // empty, so a failed request leaves the header unfilled.
        OkHttpUtils.get()
                .url(Global.NewBook)
                .addParams("action", "bookarticle")
                .addParams("bookid", id)
                .build()
                .execute(new StringCallback() {
                    private BookDetailsBean bookDetailsBean;

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    // Inside this callback the int id parameter hides the book ID field.
                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        try {
                            bookDetailsBean = gson.fromJson(response, BookDetailsBean.class);
                            // Nothing is shown when the flag is false; exceptions from parsing or
                            // display fall to the catch below.
                            if (bookDetailsBean.getFlag()) {
                                BookDetailsBean.ResultBean result = bookDetailsBean.getResult();
                                tv_title.setText(result.getName());
                                // Each label is a fixed prefix followed by the returned value.
                                tv_author.setText("\u4f5c\u8005\uff1a" + result.getAuthor());
                                tv_page.setText("\u9875\u6570\uff1a" + result.getPages());
                                tv_price.setText("\u5b9a\u4ef7\uff1a\uffe5" + result.getPrice());
                                tv_press.setText("\u51fa\u7248\u793e\uff1a" + result.getPublisher());
                                tv_time.setText("\u51fa\u7248\u65f6\u95f4\uff1a" + result.getPublishDate());
                                tv_isbn.setText("ISBN\uff1a" + result.getIsbn());
                                if (bookDetailsBean.getFilepath() != null) {
                                    bookUrl = bookDetailsBean.getFilepath();
                                }
                                // The cover URL is Global.imageUrl joined with the result's own
                                // file path, which is a different field from the top-level
                                // filepath kept in bookUrl.
                                ImageLoader.getInstance().displayImage(Global.imageUrl + result.getFilePath(), iv_img, ImageLoaderOptions.options);
                                authorContent = result.getAuthorContent();
                                bookContent = result.getBookContent();
                                libraryCatalog = result.getLibraryCatalog();
                                // The introduction is shown first, matching the initial clickId of
                                // 1.
                                content.setText(Html.fromHtml(bookContent));
                                shidu = bookDetailsBean.getShidu();
                                // Comparing from the literal side keeps a null shidu from
                                // throwing; any other value leaves the button disabled.
                                if ("1".equals(shidu) || "2".equals(shidu)) {
                                    read_book.setClickable(true);
                                    read_book.setImageResource(R.drawable.online);
                                }

                                List<DiscussBean> discuss = result.getDiscuss();
                                // A null list hides the more-comments link and adds a footer
                                // showing the no-comment layout; a non-null list, even an empty
                                // one, is added as it is.
                                if (discuss == null) {
                                    tv_moreComment.setVisibility(View.INVISIBLE);
                                    adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                                        @Override
                                        public View onCreateView(ViewGroup parent) {
                                            return View.inflate(context, R.layout.nocomment_view, null);
                                        }

                                        @Override
                                        public void onBindView(View headerView) {

                                        }
                                    });
                                } else {
                                    adapter.addAll(discuss);
                                }

                            }
                        } catch (Exception e) {
                            // Any exception while parsing or displaying adds a single null item to
                            // the adapter.
                            adapter.add(null);
                        }
                    }
                });
    }
}
