/*
 * A ScrollView that leaves mostly horizontal drags to its children by declining to intercept them,
 * using the ACTION_DOWN position as the reference point.
 */
package com.example.reader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 纵向scrollview
 *
 */
public class VerticalScrollView extends ScrollView {
	
	private float mDownPosX = 0;
	private float mDownPosY = 0;

	public VerticalScrollView(Context context) {
		super(context);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public VerticalScrollView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/*
	 * 横向滑动时不拦截事件，交给子控件处理
	 * @see android.widget.ScrollView#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		float x = ev.getX();
		float y = ev.getY();
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			mDownPosX = x;
			mDownPosY = y;
			// Passing the down event to ScrollView lets it start tracking the gesture, so a later
			// vertical move can still be intercepted.
			result = super.onInterceptTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: down at (10, 10) and a move to (40, 20) give 30 against 10, so the child
			// keeps the events; equal distances count as vertical.
			if(Math.abs(x-mDownPosX) > Math.abs(y-mDownPosY)){
				// 横向滑动，不拦截
			}else{
				result = super.onInterceptTouchEvent(ev);
			}
			break;
		// Up and cancel always return false, which ends this gesture without interception.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			break;
		default:
			result = super.onInterceptTouchEvent(ev);
			break;
		}
		return result;
	}
}
