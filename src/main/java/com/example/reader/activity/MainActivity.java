/*
 * Hosts the app's five main tabs. Each RadioGroup selection maps to a fragment fetched from
 * FragmentInstanceManager and passed to switchFragment, which adds that fragment to fl_container
 * the first time and afterwards only shows it and hides the one held in currentFragment. The home
 * button is checked before the listener is registered, so no change event fires for it and the
 * home fragment is switched in directly.
 */
package com.example.reader.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.reader.R;
import com.example.reader.fragment.FragmentInstanceManager;
import com.example.reader.fragment.HomeFragment;
import com.example.reader.fragment.NewBookFragment;
import com.example.reader.fragment.PersonalFragment;
import com.example.reader.fragment.ReaderActiveFragment;
import com.example.reader.fragment.VideoFragment;
import com.example.reader.utils.PrefUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {
    private RadioGroup radioGroup;
    private FragmentManager mFragmentManager;
    /**
     * The fragment last passed to switchFragment; it is the one hidden when another tab is shown.
     */
    private Fragment currentFragment;
    private RadioButton rb_personal;
    private ImageView iv_home;
    private RadioButton rb_what;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //获取管理对象
        mFragmentManager = getSupportFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rb_personal = findViewById(R.id.rb_personal);
        radioGroup.check(R.id.rb_what);
        iv_home = findViewById(R.id.iv_home);
        rb_what = findViewById(R.id.rb_what);
        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the home button fires the group listener, which switches to the home
                // fragment; if home is already checked, no change event fires and nothing happens.
                rb_what.setChecked(true);
            }
        });
        //首页初始加载首页fragment
        Fragment firstFragment = FragmentInstanceManager.getInstance().getFragment(HomeFragment.class);//获取首页fragment实例
        switchFragment(firstFragment);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    //选择阅读
                    case R.id.rb_reader:
                        Fragment newBookFragment = FragmentInstanceManager.getInstance().getFragment(NewBookFragment.class);//获取阅读fragment实例
                        switchFragment(newBookFragment);
                        break;
                    //选择活动
                    case R.id.rb_active:
                        Fragment readerActiveFragment = FragmentInstanceManager.getInstance().getFragment(ReaderActiveFragment.class);//获取活动fragment实例
                        switchFragment(readerActiveFragment);
                        break;
                    //首页
                    case R.id.rb_what:
                        Fragment whatFragment = FragmentInstanceManager.getInstance().getFragment(HomeFragment.class);//获取首页fragment实例
                        switchFragment(whatFragment);
                        break;
                    //视频
                    case R.id.rb_video:
                        Fragment videoFragment = FragmentInstanceManager.getInstance().getFragment(VideoFragment.class);//获取视频fragment实例
                        switchFragment(videoFragment);
                        break;
                    //选择个人
                    case R.id.rb_personal:
                        Fragment personalFragment = FragmentInstanceManager.getInstance().getFragment(PersonalFragment.class);//获取个人fragment实例
                        switchFragment(personalFragment);
                        break;
                }
            }
        });
    }

    /**
     * Lets other code select a tab by the id of one of the group's buttons; checking it fires the
     * same listener as a tap, and groupId must name a RadioButton in this layout.
     */
    public void changeGroup(int groupId) {
        RadioButton rb = findViewById(groupId);
        rb.setChecked(true);
    }

    /**
     * 切换fragment
     *
     * @param targetFragment 要显示的fragment
     */
    public void switchFragment(Fragment targetFragment) {
        //确保fragment不重复加载和重叠：没有加载过就add并隐藏当前fragment，加载过就直接show
        FragmentTransaction transaction = null;
        transaction = mFragmentManager.beginTransaction();

        //清空回退栈
        int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        // Pops once per entry counted before the loop; popBackStack is asynchronous, so the pops
        // run after this method returns.
        while (backStackEntryCount > 0) {
            mFragmentManager.popBackStack();
            backStackEntryCount--;
        }
        // Example: with home current, the first visit to video adds video and hides home;
        // returning to home later shows home and hides video, since both are already added.
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.fl_container, targetFragment);

            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            currentFragment = targetFragment;
        } else {
            // Selecting the fragment already shown leaves visibility as it is and commits an empty
            // transaction.
            if (targetFragment != currentFragment) {
                transaction.show(targetFragment);
                transaction.hide(currentFragment);
            }
            currentFragment = targetFragment;
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Clears the stored "rule" preference and cancels requests tagged with this activity
        // before the base class teardown.
        PrefUtils.setString(this, "rule", "");
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
