// Stand-in for MultiLineChooseLayout: one tag per string, wrapped over as many lines as needed. A tap
// selects that tag alone (a second tap clears it) and reports its position and text.
package com.ihidea.multilinechooselib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class MultiLineChooseLayout extends ViewGroup {
    private final int gap = (int) (8 * getResources().getDisplayMetrics().density);
    private onItemClickListener listener;
    private int selected = -1;

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        // The attributes reach only ViewGroup, so the library's own XML attributes for colours and
        // single or multiple choice are not read: colours stay fixed and one tag at most is
        // chosen.
        super(context, attrs);
    }

    public void setList(List<String> list) {
        removeAllViews();
        selected = -1;
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final TextView tag = new TextView(getContext());
            tag.setText(list.get(i));
            tag.setPadding(gap, gap / 2, gap, gap / 2);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = selected == position ? -1 : position;
                    showSelection();
                    if (listener != null) {
                        listener.onItemClick(position, tag.getText().toString());
                    }
                }
            });
            addView(tag);
        }
        showSelection();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tag = (TextView) getChildAt(i);
            tag.setSelected(i == selected);
            tag.setBackgroundColor(i == selected ? Color.parseColor("#F76360") : Color.parseColor("#EEEEEE"));
            tag.setTextColor(i == selected ? Color.WHITE : Color.parseColor("#333333"));
        }
    }

    /** Places the tags left to right, starting a new line where one does not fit; returns the height. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        return y + lineHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    public interface onItemClickListener {
        void onItemClick(int position, String text);
    }
}
