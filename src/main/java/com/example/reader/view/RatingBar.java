/*
 * Draws the five star glyphs as text twice: grey first, then orange clipped to star/5 of the
 * text's width, so part of a star can be filled. The measured size is the text's width and height
 * at 14sp, plus padding.
 */
package com.example.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars, filled from the left up to the value given to setStar (0 to 5, fractions shown in
 * part).
 */
public class RatingBar extends View {
    private static final String STARS = "★★★★★";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float star;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled density makes the 14 follow the user's font size, as sp does.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setStar(float star) {
        this.star = star;
        // Redraws, so the new fill shows.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(STARS)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        // The ascent is negative, so subtracting it puts the baseline low enough for whole glyphs
        // below the top padding.
        float y = getPaddingTop() - paint.getFontMetrics().ascent;
        paint.setColor(Color.parseColor("#D8D8D8"));
        canvas.drawText(STARS, x, y, paint);
        canvas.save();
        // For example, 3.5 clips at 70% of the text width, so three and a half stars are orange;
        // at 0 or below nothing is orange.
        canvas.clipRect(x, 0, x + paint.measureText(STARS) * star / 5, getHeight());
        paint.setColor(Color.parseColor("#F5A623"));
        canvas.drawText(STARS, x, y, paint);
        // Removes the clip, so later drawing on this canvas is not cut.
        canvas.restore();
    }
}
