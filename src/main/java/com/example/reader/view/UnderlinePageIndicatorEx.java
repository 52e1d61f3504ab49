/*
 * An UnderlinePageIndicator whose setViewPager stores the pager and redraws, then schedules the
 * parent class's fade runnable when fading is on.
 */
package com.example.reader.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.lang.reflect.Field;

/**
 * 重写setViewPager：只记录ViewPager并刷新，不调用父类实现
 *
 */
public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {

	public UnderlinePageIndicatorEx(Context context) {
		super(context);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	private ViewPager mViewPager;

	/** The library keeps its fade runnable private, so it is read once by reflection. */
	private final Runnable mFadeRunnable = fadeRunnable();

	/**
	 * Field initializers run after the superclass constructor, so the library field is already
	 * set; a missing field throws IllegalStateException and the view cannot be built.
	 */
	private Runnable fadeRunnable() {
		try {
			Field field = UnderlinePageIndicator.class.getDeclaredField("mFadeRunnable");
			field.setAccessible(true);
			return (Runnable) field.get(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
	
	@Override
	public void setViewPager(ViewPager view) {
		// A repeated call with the same pager does nothing; a null view also returns here, but
		// only while no pager is stored.
		if (mViewPager == view) {
			return;
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("page not have adapter");
		}
		mViewPager = view;
        invalidate();
		// Posting defers the getFades check to a later UI-thread message.
		post(new Runnable() {
			
			@Override
			public void run() {
				if (getFades()) {
					post(mFadeRunnable);
				}
			}
		});
	}
}
