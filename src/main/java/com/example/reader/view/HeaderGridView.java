package com.example.reader.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView with a header above the items that takes a whole row. The header row counts as one
 * position per column, so with 3 columns the first item is at position 3; those positions are
 * disabled and never clicked. Its callers add the header first, then set the adapter.
 */
public class HeaderGridView extends GridView {
    // Set by setNumColumns, which GridView's constructor calls before any initializer here would run.
    private int columns;
    private FrameLayout headerRow;
    private ListAdapter items;

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        columns = numColumns;
        super.setNumColumns(numColumns);
    }

    public void addHeaderView(View view) {
        headerRow = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // As wide as the whole row, not just the first column.
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                        - HeaderGridView.this.getPaddingRight();
                super.onMeasure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec,
                        heightMeasureSpec);
            }
        };
        headerRow.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        items = adapter;
        super.setAdapter(new HeaderAdapter());
    }

    /** The items, preceded by one row of `columns` positions: the header, then blanks of its height. */
    private class HeaderAdapter implements ListAdapter {

        @Override
        public int getCount() {
            return columns + items.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < columns ? null : items.getItem(position - columns);
        }

        @Override
        public long getItemId(int position) {
            return position < columns ? -1 : items.getItemId(position - columns);
        }

        @Override
        public int getItemViewType(int position) {
            return position < columns ? AdapterView.ITEM_VIEW_TYPE_IGNORE : items.getItemViewType(position - columns);
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= columns) {
                return items.getView(position - columns, convertView, parent);
            }
            if (position == 0) {
                return headerRow;
            }
            return new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerRow.getMeasuredHeight());
                }
            };
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= columns && items.isEnabled(position - columns);
        }

        @Override
        public boolean hasStableIds() {
            return items.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            items.unregisterDataSetObserver(observer);
        }
    }
}
