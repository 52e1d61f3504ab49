package com.example.reader.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.example.reader.Jobs;
import com.example.reader.R;
import com.example.reader.activity.BookDetailsActivity;
import com.example.reader.activity.MainActivity;
import com.example.reader.activity.searchactivity.Search1Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Search from its caller, the home tab's search icon, to the found book's details screen (the
 * empty keyword and the result rows of the screen itself: ScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    @Test
    public void homeSearchIcon_findsABookAndOpensItsDetails() {
        MainActivity main = Jobs.startMain(null);
        main.findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Search1Activity.class.getName(), intent.getComponent().getClassName());
        Search1Activity search = Robolectric.buildActivity(Search1Activity.class, intent).setup().get();

        EditText keyword = search.findViewById(R.id.et_search);
        assertEquals(EditorInfo.IME_NULL, keyword.getImeOptions()); // no keyboard search key, which the screen doesn't handle
        keyword.setText("宇宙");
        search.findViewById(R.id.btn_search).performClick();
        Jobs.waitForText(search, "宇宙的秘密\n赵星");
        ListView list = search.findViewById(R.id.lv_search);
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent details = shadowOf(search).getNextStartedActivity();
        ActivityController<BookDetailsActivity> opened = Robolectric.buildActivity(BookDetailsActivity.class, details).create();
        View book = opened.get().getWindow().getDecorView();
        Jobs.layout(book); // a first frame before the answer: the details fill the list's header, made when laid out
        opened.start().resume().visible();
        Jobs.waitFor(() -> Jobs.texts(book).contains("宇宙的秘密\n\u4f5c\u8005\uff1a赵星"));
    }
}
