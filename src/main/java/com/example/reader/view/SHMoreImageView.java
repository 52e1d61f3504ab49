/*
 * Draws the image clipped to a circle centred in the view, with a radius of half the width.
 */
package com.example.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片
 * 
 */
public class SHMoreImageView extends ImageView {

	public SHMoreImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//裁剪圆形区域图形用的  
        Path path=new Path();  
        int width=getWidth();  
        // Integer division floors the x centre and the radius, so a width of 101 gives a radius of
        // 50.
        path.addCircle((getRight()-getLeft())/2, (getBottom()-getTop())/2.0F, width/2, Path.Direction.CCW);  
        canvas.clipPath(path);  
        super.onDraw(canvas);  
	}
}
