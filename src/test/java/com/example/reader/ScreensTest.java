/*
 * Drives two screens under Robolectric and checks what a user would see. In the first test, the
 * personal tab of MainActivity sends a tap on favourites to the login dialog until Jobs.login has
 * run, and afterwards straight to MyFavoriteActivity. In the second, Search1Activity refuses to
 * search with nothing typed. Each test runs between Jobs.newProcess and Jobs.finish.
 */
package com.example.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.example.reader.activity.MainActivity;
import com.example.reader.activity.login.LoginActivity;
import com.example.reader.activity.personcenter.MyFavoriteActivity;
import com.example.reader.activity.searchactivity.Search1Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The screens that no job test covers: the 我的 tab asking for a login, search's refusal. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void finish() throws Exception {
        Jobs.finish();
    }

    @Before
    public void setUp() throws Exception {
        Jobs.newProcess();
    }

    @Test
    public void personalTab_asksForALoginWhereOneIsNeeded() {
        MainActivity main = Jobs.startMain(null);
        // changeGroup is called directly rather than by clicking the radio button, and the wait
        // for "点击登录" makes sure the logged-out personal tab is showing before the favourites row
        // is tapped.
        main.changeGroup(R.id.rb_personal);
        Jobs.waitForText(main, "点击登录");

        // a screen that needs a login shows the login dialog, whose 登录 opens the login screen
        main.findViewById(R.id.personal_favorite_view).performClick();
        // While logged out, the tap must raise a dialog rather than start a screen;
        // getLatestDialog returns the most recently created one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_login).performClick();
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so the
        // check after login sees only the intent started by the second tap.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once logged in, the same tap must skip the dialog and start MyFavoriteActivity.
        Jobs.login();
        main.findViewById(R.id.personal_favorite_view).performClick();
        assertEquals(MyFavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void search_refusesAnEmptyKeyword() {
        // setup() takes the activity through create, start and resume, so the search button is
        // live without further lifecycle calls.
        Search1Activity search = Robolectric.buildActivity(Search1Activity.class).setup().get();
        search.findViewById(R.id.btn_search).performClick();
        // With the keyword box untouched, the click must produce this toast, and the result list
        // must stay at zero rows.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((android.widget.ListView) search.findViewById(R.id.lv_search)).getCount());
    }
}
