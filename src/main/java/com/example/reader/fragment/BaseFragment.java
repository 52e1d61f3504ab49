/*
 * Base for the app's fragments: it turns the Fragment lifecycle into two hooks and adds navigation
 * helpers. onCreateView returns the subclass's initView result, and onActivityCreated later calls
 * initData. Because of this order, initData can use views built in initView. mActivity is captured
 * in onCreate so the helpers can build intents from it.
 */
package com.example.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.example.reader.R;

public abstract class BaseFragment extends Fragment {
    public Activity mActivity;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so it is available to initView, initData and the helpers.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so fields that initView assigned are already set here.
        initData();
    }

    public abstract View initView();

    public abstract void initData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view field from its parent only when both the view and a ViewGroup parent
        // exist.
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }
    public void swichToChildFragment(Fragment fragment, boolean addToBackStack) {
        // Uses the fragment manager this fragment belongs to, so R.id.fl_container must be in the
        // host layout.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            // A back-stack entry is added only when addToBackStack is true, and it is named by the
            // fragment's tag.
            fragmentTransaction.addToBackStack(fragment.getTag());
        }
        fragmentTransaction.replace(R.id.fl_container, fragment);
        fragmentTransaction.commit();
    }

    public void myStartActivity(Class activity){
       // A null activity class is ignored and nothing starts.
       if (activity!=null) {
        Intent intent = new Intent(mActivity, activity);
        startActivity(intent);
       }
    }
}
