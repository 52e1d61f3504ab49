/*
 * A ViewPager that claims every touch from its parent and releases it only for mostly horizontal
 * leftward drags.
 */
package com.example.reader.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 顶部滚动条
 * 
 */
public class TopViewpager extends ViewPager  {
	
	private int startX;
	private int startY;
	public TopViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopViewpager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// This runs on every event, so a release granted in ACTION_MOVE lasts only until the next
		// event blocks the parent again.
		getParent().requestDisallowInterceptTouchEvent(true);  
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = (int)ev.getX();
			startY = (int)ev.getY();
			break;
        case MotionEvent.ACTION_UP:  
        	getParent().requestDisallowInterceptTouchEvent(true);  
            break;  
        case MotionEvent.ACTION_CANCEL:  
        	getParent().requestDisallowInterceptTouchEvent(true);  
            break;  
        case MotionEvent.ACTION_MOVE: {
    		int currentX = (int)ev.getX();
    		int currentY = (int)ev.getY();
    		int disX = currentX - startX;
    		int disY = currentY - startY;
    		// Example: down at (100, 50) and a move to (80, 55) give disX -20 and disY 5, so the
    		// parent may intercept; equal distances keep it blocked.
    		if (Math.abs(disY) < Math.abs(disX)) {
    			getCurrentItem();
    			// 向左滑动时允许父控件拦截
    			if (disX <= 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);  
    			}
    		}
    	}
	    break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
