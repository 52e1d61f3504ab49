// Stand-in for EasyRecyclerView 4's EasyRecyclerView: a RecyclerView inside a SwipeRefreshLayout, with a
// progress, an empty and an error view built here. Each show method ends the refresh spinner; a change
// of the adapter's rows shows the list, or the empty view when it has none.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private final View progressView;
    private final View emptyView;
    private final View errorView;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        swipe.setEnabled(false);
        recycler = new RecyclerView(context);
        swipe.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // These three views are built here with fixed text, while the library inflates them from
        // its layout attributes or takes them from setProgressView, setEmptyView and setErrorView,
        // which this stub lacks.
        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = message("暂无数据");
        errorView = message("加载失败");
        showRecycler();
    }

    private View message(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setEnabled(true);
        swipe.setOnRefreshListener(listener);
    }

    public void setAdapter(final RecyclerArrayAdapter<?> adapter) {
        recycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only onChanged is watched, unlike the library, which also reacts to item-range
            // inserts and removals; it suffices here because the stub adapter reports every change
            // through notifyDataSetChanged.
            @Override
            public void onChanged() {
                if (adapter.getHeaderCount() + adapter.getCount() + adapter.getFooterCount() == 0) {
                    showEmpty();
                } else {
                    showRecycler();
                }
            }
        });
        showRecycler();
    }

    /** Shows the progress view until the adapter's rows change. */
    public void setAdapterWithProgress(RecyclerArrayAdapter<?> adapter) {
        setAdapter(adapter);
        if (adapter.getHeaderCount() + adapter.getCount() + adapter.getFooterCount() == 0) {
            showProgress();
        }
    }

    private void show(View shown) {
        swipe.setRefreshing(false);
        swipe.setVisibility(shown == swipe ? VISIBLE : GONE);
        progressView.setVisibility(shown == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
    }

    public void showError() {
        show(errorView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showRecycler() {
        show(swipe);
    }
}
