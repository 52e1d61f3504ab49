// Stand-in for EasyRecyclerView's RecyclerArrayAdapter under its obfuscated name
// (adapter.RecyclerArrayAdapter -> a.d): an alias adding the obfuscated names of its listener types.
package com.jude.easyrecyclerview.a;

import android.content.Context;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public abstract class d<T> extends RecyclerArrayAdapter<T> {
    public d(Context context) {
        super(context);
    }

    public interface b extends ItemView {
    }

    public interface c extends OnErrorListener {
    }

    public interface d_2 extends OnItemClickListener {
    }

    public interface f extends OnLoadMoreListener {
    }

    public interface h extends OnNoMoreListener {
    }
}
