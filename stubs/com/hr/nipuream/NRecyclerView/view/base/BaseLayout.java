// Stand-in for NRecyclerView's BaseLayout: a pull-to-refresh container that tells its listener to
// refresh when pulled.
package com.hr.nipuream.NRecyclerView.view.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class BaseLayout extends SwipeRefreshLayout {
    protected RefreshAndLoadingListener listener;

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(false);
                if (listener != null) {
                    listener.refresh();
                }
            }
        });
    }

    public void setOnRefreshAndLoadingListener(RefreshAndLoadingListener listener) {
        this.listener = listener;
    }

    public interface RefreshAndLoadingListener {
        void refresh();

        void load();
    }
}
