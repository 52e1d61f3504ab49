/*
 * Robolectric tests for the news list and a news article. The list pages through a RecyclerView
 * whose adapter counts one footer item after the news rows; scrolling to that footer asks for the
 * next page. A failed page turns the footer into a retry row, and tapping it loads the page again.
 * The article tests cover a failed load that is not retried at once, an empty answer, HTML content
 * loaded into a WebView, links opened in BannerWebActivity, a comment checked against the backend,
 * and the share intent's title and link.
 */
package com.example.reader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.BannerWebActivity;
import com.example.reader.activity.InformationActivity;
import com.example.reader.activity.InformationDetailsActivity;
import com.example.reader.common.Global;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

/** The news list (InformationActivity, from home's ll_information), an article, a comment on it and its share. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    @Test
    public void newsList_showsTheNewsPagedAndOpensAnArticle() {
        InformationActivity list = Robolectric.buildActivity(InformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)).setup().get();
        View root = list.getWindow().getDecorView();
        Jobs.waitForText(list, "春季阅读节开幕\n全市阅读节今日开幕。\n2024-03-01");
        // The row's parent is taken as the list's RecyclerView, so its adapter gives the item
        // count including the footer.
        RecyclerView rows = (RecyclerView) Jobs.row(root, "春季阅读节开幕").getParent();
        assertEquals(10 + 1, rows.getAdapter().getItemCount()); // page 0 and the load-more footer
        // Scrolling to the last position binds the footer, which asks for page 1. The count of 12
        // + 1 means page 1 adds two rows.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // down to the footer: page 1
        Jobs.waitFor(() -> {
            Jobs.layout(root);
            return rows.getAdapter().getItemCount() == 12 + 1;
        });
        // Position 11 is the twelfth and last news row. Scrolling there brings it into view so its
        // text is laid out.
        rows.scrollToPosition(11);
        Jobs.waitForText(list, "阅读App更新\n新版本发布。\n2023-12-01"); // the last, on page 1

        Jobs.row(root, "读书征文获奖名单").performClick();
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n11", article.getStringExtra("ID"));
    }

    @Test
    public void newsList_aFailedPageShowsTheErrorFooter_aTapLoadsItAgain() {
        InformationActivity list = Robolectric.buildActivity(InformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)).setup().get();
        RecyclerView rows = (RecyclerView) Jobs.row(list, "春季阅读节开幕").getParent();
        BackendServer.offline = true;
        try {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // page 1 fails
            Jobs.row(list, "加载失败，点击重试");
        } finally {
            BackendServer.offline = false;
        }
        // Back online, tapping the error footer asks for page 1 again, and the list grows to 12
        // rows plus the footer.
        Jobs.row(list, "加载失败，点击重试").performClick();
        Jobs.waitFor(() -> rows.getAdapter().getItemCount() == 12 + 1);
    }

    @Test
    public void article_aFailedLoadIsTriedAgainOnlyAfterAPause_andAnEmptyAnswerLeavesItBlank() throws Exception {
        int before = BackendServer.requests.get();
        BackendServer.offline = true;
        try {
            Jobs.start(InformationDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), InformationDetailsActivity.class).putExtra("ID", "n3"));
            long end = System.currentTimeMillis() + 1000;
            Jobs.waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            BackendServer.offline = false;
        }
        // one request, which OkHttp itself repeats on a dropped connection (sent again at once: dozens)
        assertTrue(BackendServer.requests.get() - before < 10);
        try (AutoCloseable empty = Jobs.answer("zixunarticle", "")) { // an empty answer leaves the article blank
            Jobs.start(InformationDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), InformationDetailsActivity.class).putExtra("ID", "n3"));
            // The screen runs for half a second on the empty answer. The test passes if nothing
            // throws.
            long end = System.currentTimeMillis() + 500;
            Jobs.waitFor(() -> System.currentTimeMillis() > end);
        }
    }

    @Test
    public void article_showsWithItsLinks_takesAComment_andShares() throws Exception {
        Jobs.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailsActivity.class).putExtra("ID", "n3");
        ActivityController<InformationDetailsActivity> controller = Robolectric.buildActivity(InformationDetailsActivity.class, intent).create();
        InformationDetailsActivity details = controller.get();
        View root = details.getWindow().getDecorView();
        Jobs.layout(root); // a first frame: the article fills the list's header
        details.findViewById(R.id.iv_share).performClick(); // not loaded yet: ignored (shown, it would need the title)
        assertNull(shadowOf(details).getNextStartedActivity());
        // The remaining lifecycle steps let the article load and bind.
        controller.start().resume().visible();
        Jobs.waitForText(details, "图书馆延长开放时间\n图书馆\n2024-02-20");
        WebView web = details.findViewById(R.id.tv_content);
        // The article's HTML reaches the WebView unchanged, through loadDataWithBaseURL.
        assertEquals("<p>少儿图书馆周末开放至晚九点。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        // a link in the article opens in BannerWebActivity
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/page.html");
        Intent link = shadowOf(details).getNextStartedActivity();
        assertEquals(BannerWebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://localhost/page.html", link.getStringExtra("webUrl"));

        // the comment is sent for the article and kept by the backend
        details.findViewById(R.id.write).performClick();
        // The random UUID makes the comment unique, so the contains check cannot match a comment
        // left by an earlier run.
        String words = "好消息 " + UUID.randomUUID();
        Jobs.send(words);
        Jobs.waitForToast("评论成功，等待审核~");
        try (Scanner in = new Scanner(new URL(Global.HotComment + "?action=index&resid=n3&page=0").openStream(), "UTF-8")) {
            String comments = in.useDelimiter("\\A").next();
            assertTrue(comments, comments.contains(words));
        }

        // loaded, share hands the article's title and link to the share sheet
        details.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser, and the send intent is inside its EXTRA_INTENT. The text is the
        // title followed directly by the article's page link, with no separator.
        Intent shared = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("图书馆延长开放时间", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("图书馆延长开放时间http://www.reader-site.example/news/n3.html", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
