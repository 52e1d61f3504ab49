// Stand-in for EasyRecyclerView 4's RecyclerArrayAdapter: header rows, data rows, a load-more footer and
// footer rows. Subclasses make the data rows in OnCreateViewHolder. Adding null or nothing means there
// is no more data: no row is added and the footer shows the no-more view. pauseMore() shows the error view.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = -1000000;
    private static final int TYPE_FOOTER = -2000000;
    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = -1;
    private static final int STATE_NO_MORE = -2;
    private static final int STATE_ERROR = -3;

    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;
    private int moreRes;
    private OnLoadMoreListener moreListener;
    private int noMoreRes;
    private OnNoMoreListener noMoreListener;
    private int errorRes;
    private OnErrorListener errorListener;
    /** STATE_NONE (no footer), STATE_MORE, STATE_NO_MORE or STATE_ERROR; the shown states are their view types. */
    private int state = STATE_NONE;
    private boolean loading;
    private boolean noMoreBound;
    private boolean errorBound;

    /**
     * The context is not kept, whereas the library's adapter stores it and returns it from
     * getContext(), which this stub lacks.
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(int res, OnLoadMoreListener listener) {
        moreRes = res;
        moreListener = listener;
    }

    public void setNoMore(int res, OnNoMoreListener listener) {
        noMoreRes = res;
        noMoreListener = listener;
    }

    public void setError(int res, OnErrorListener listener) {
        errorRes = res;
        errorListener = listener;
    }

    /** Loading more failed: the footer shows the error view (when one is set) until resumeMore(). */
    public void pauseMore() {
        state = errorRes != 0 ? STATE_ERROR : STATE_NONE;
        loading = false;
        errorBound = false;
        notifyDataSetChanged();
    }

    /** Shows the load-more footer again and asks for more at once. */
    public void resumeMore() {
        if (moreListener == null) {
            return;
        }
        state = STATE_MORE;
        loading = true;
        notifyDataSetChanged();
        moreListener.onLoadMore();
    }

    public void add(T object) {
        if (object != null) {
            objects.add(object);
        }
        added(object == null ? 0 : 1);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        added(collection == null ? 0 : collection.size());
    }

    private void added(int count) {
        if (moreListener != null) {
            state = count > 0 ? STATE_MORE : noMoreRes != 0 ? STATE_NO_MORE : STATE_NONE;
            loading = false;
            noMoreBound = false;
        }
        // Every change here redraws all rows through notifyDataSetChanged, where the library sends
        // item-range notices such as notifyItemInserted; EasyRecyclerView in these stubs depends
        // on this, as its observer only handles onChanged.
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        state = STATE_NONE;
        loading = false;
        notifyDataSetChanged();
    }

    public void removeAll() {
        clear();
    }

    public void remove(int position) {
        objects.remove(position);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** The number of data rows. */
    public int getCount() {
        return objects.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (state == STATE_NONE ? 0 : 1) + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int data = position - headers.size();
        if (data < 0) {
            return TYPE_HEADER + position;
        }
        if (data < objects.size()) {
            // Every data row gets view type 0, so OnCreateViewHolder always receives 0; the
            // library instead asks an overridable getViewType(position), which this stub lacks.
            return 0;
        }
        int footer = data - objects.size() - (state == STATE_NONE ? 0 : 1);
        return footer < 0 ? state : TYPE_FOOTER + footer;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == STATE_MORE || viewType == STATE_NO_MORE || viewType == STATE_ERROR) {
            view = LayoutInflater.from(parent.getContext()).inflate(viewType == STATE_MORE ? moreRes
                    : viewType == STATE_NO_MORE ? noMoreRes : errorRes, parent, false);
            if (viewType == STATE_NO_MORE) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noMoreListener.onNoMoreClick();
                    }
                });
            } else if (viewType == STATE_ERROR) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorListener.onErrorClick();
                    }
                });
            }
        } else if (viewType < TYPE_FOOTER / 2) {
            view = footers.get(viewType - TYPE_FOOTER).onCreateView(parent);
        } else if (viewType < 0) {
            view = headers.get(viewType - TYPE_HEADER).onCreateView(parent);
        } else {
            final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.getAdapterPosition() - headers.size());
                    }
                });
            }
            return holder;
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == STATE_MORE) {
            // The footer came into view: ask for the next page once, until data is added again.
            if (!loading) {
                loading = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        moreListener.onLoadMore();
                    }
                });
            }
        } else if (type == STATE_NO_MORE) {
            // Only a later bind (the footer scrolled back into view) reports that it shows.
            if (noMoreBound) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        noMoreListener.onNoMoreShow();
                    }
                });
            }
            noMoreBound = true;
        } else if (type == STATE_ERROR) {
            // As with no-more: only a later bind reports that the error view shows.
            if (errorBound) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        errorListener.onErrorShow();
                    }
                });
            }
            errorBound = true;
        } else if (type < TYPE_FOOTER / 2) {
            footers.get(type - TYPE_FOOTER).onBindView(holder.itemView);
        } else if (type < 0) {
            headers.get(type - TYPE_HEADER).onBindView(holder.itemView);
        } else {
            holder.setData(getItem(position - headers.size()));
        }
    }

    /** Listener calls leave the bind first, so they may change the adapter. */
    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }
}
