/*
 * Builds a settings-style row by inflating right_arrow_row_view into this FrameLayout and filling
 * in a left icon, a title, a subtitle and an arrow from the ArrowView XML attributes. The
 * constructor reads the attributes and picks a left margin for the title and divider line based on
 * whether a custom left image was given. It then applies the icon's visibility, the image and the
 * title text. The public setters change the icon, its visibility, the title and the subtitle text
 * or color afterwards, and each skips null input.
 */
package com.example.reader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.reader.R;

/**
 * 右箭头行项目
 * 
 */
public class SHArrowRowView extends FrameLayout {

	/**
	 * 左边图标
	 */
	private ImageView imageImgv;
	/**
	 * 箭头
	 */
	private ImageView arrowImgv;
	/**
	 * 标题
	 */
	private TextView mTitleTxtv;
	/**
	 * 副标题
	 */
	private TextView mSubTitleTxtv;
	
	/**
	 * 是否显示左边图标
	 */
	private boolean indicatorShow;

	public SHArrowRowView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only this two-argument constructor exists, so the view is built from XML; the TypedArray
		// stays open until the recycle call at the end.
		final TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs,
				R.styleable.ArrowView,
				0, 0);

		// 标题
		final String title = a.getString(R.styleable.ArrowView_label);
		// 箭头图标
		a.getDrawable(R.styleable.ArrowView_rightArrow);
		// 左边图标
		Integer image = a.getResourceId(R.styleable.ArrowView_leftImage, R.mipmap.ic_launcher);
		// 是否显示左边图标
		indicatorShow = a.getBoolean(R.styleable.ArrowView_showIndicator, true);

		// 加载界面
		View contentView = LayoutInflater.from(context).inflate(R.layout.right_arrow_row_view, this);
		
		View lineView = contentView.findViewById(R.id.line);
		// 标题
		mTitleTxtv = (TextView)contentView.findViewById(R.id.title_txtv);
		// 副标题
		mSubTitleTxtv = (TextView)contentView.findViewById(R.id.sub_title_txtv);
		// 左边图标
		imageImgv = (ImageView)contentView.findViewById(R.id.image_imgv);
		// 箭头
		arrowImgv = (ImageView)contentView.findViewById(R.id.arrow_imgv);
		//参数设定为全屏
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The divider's existing params are reused and must be RelativeLayout params, or the cast
		// throws ClassCastException.
		RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
		// The default resource doubles as the "no image given" marker, so passing ic_launcher
		// itself also takes the narrow-margin branch.
		if (image != R.mipmap.ic_launcher) {
			float marginLeft = context.getResources().getDimension(R.dimen.margin_space);
			float halfMarginLeft = getResources().getDimension(R.dimen.margin_space_half);
			float arrowRightWidth = getResources().getDimension(R.dimen.arrow_image_size);
			// The sum is truncated to whole pixels, so dimensions of 16, 8 and 24.5 give a left
			// margin of 48.
			int imageLeft = Float.valueOf(marginLeft + halfMarginLeft + arrowRightWidth).intValue();
			layoutParams.setMargins(imageLeft, 0, 0, 0);
			lineLayoutParams.setMargins(imageLeft, 0, 0, 0);
		} else {
			float marginLeft = context.getResources().getDimension(R.dimen.margin_space);
			int imageLeft = Float.valueOf(marginLeft).intValue();
			layoutParams.setMargins(imageLeft, 0, 0, 0);
			lineLayoutParams.setMargins(imageLeft, 0, 0, 0);
		}
		
		if (indicatorShow) {
			imageImgv.setVisibility(View.VISIBLE);
		} else {
			imageImgv.setVisibility(View.GONE);
		}
		// The image is set even when hidden, so a later setIndicatorShow(true) shows it without
		// another setImageResource call; the margins stay as chosen above.
		imageImgv.setImageResource(image);
		mTitleTxtv.setLayoutParams(layoutParams);
		lineView.setLayoutParams(lineLayoutParams);
		mTitleTxtv.setText(title);
		a.recycle();
	}
	public void setIndicatorShow(boolean show) {
		this.indicatorShow = show;
		if (this.indicatorShow) {
			imageImgv.setVisibility(View.VISIBLE);
		} else {
			imageImgv.setVisibility(View.GONE);
		}
	}
	public void setImageResource(Integer resId) {
		if (imageImgv != null && resId != null) {
			imageImgv.setImageResource(resId);
		}
	}

	public void setText(String text) {
		if (mTitleTxtv != null && text != null) {
			mTitleTxtv.setText(text);
		}
	}
	public void setSubText(String text) {
		if (mSubTitleTxtv != null && text != null) {
			mSubTitleTxtv.setText(text);
		}
	}
	/**
	 * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
	 * IllegalArgumentException on an unknown string.
	 */
	public void setSubTextColor(String textColor) {
		if (mSubTitleTxtv != null && textColor != null) {
			mSubTitleTxtv.setTextColor(Color.parseColor(textColor));
		}
	}
}
