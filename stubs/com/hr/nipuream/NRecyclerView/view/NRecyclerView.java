// Stand-in for NRecyclerView: a RecyclerView in a pull-to-refresh BaseLayout that asks its listener to
// load more when scrolled to the end.
package com.hr.nipuream.NRecyclerView.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.hr.nipuream.NRecyclerView.view.base.BaseLayout;

public class NRecyclerView extends BaseLayout {
    private final RecyclerView recycler;

    public NRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1) && listener != null) {
                    listener.load();
                }
            }
        });
    }

    /** The divider decoration draws its own size, so size is not used here. */
    public void addItemDecoration(RecyclerView.ItemDecoration decor, int size) {
        recycler.addItemDecoration(decor);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recycler.setItemAnimator(animator);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recycler.setLayoutManager(layout);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recycler.setAdapter(adapter);
    }
}
