/*
 * Process-wide registry that hands out one fragment instance per fragment class. getInstance
 * returns the single manager, and getFragment creates a fragment on first request and returns the
 * cached one afterwards.
 */
package com.example.reader.fragment;

import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentInstanceManager {
    private static FragmentInstanceManager sInstance = new FragmentInstanceManager();
    /**
     * Keyed by simple class name, so two classes with the same simple name in different packages
     * share one entry.
     */
    private Map<String, Fragment> mFragments = new HashMap<>();

    private FragmentInstanceManager() {

    }

    public static FragmentInstanceManager getInstance() {
        return sInstance;
    }

    public Fragment getFragment(Class<? extends Fragment> fragmentClass) {
        String className = fragmentClass.getSimpleName();
        Fragment fragment = mFragments.get(className);
        if (fragment==null){
            synchronized (FragmentInstanceManager.class){
                if (fragment==null){
                    try {
                        // Reflection needs an accessible no-argument constructor. Any failure is
                        // rethrown as a RuntimeException that carries the original message.
                        fragment = fragmentClass.newInstance();
                        mFragments.put(className,fragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e.getMessage());
                    }
                }
            }
        }
        return fragment;
    }
}
