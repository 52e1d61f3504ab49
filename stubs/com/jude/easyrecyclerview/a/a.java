// Stand-in for EasyRecyclerView's BaseViewHolder under its obfuscated name (adapter.BaseViewHolder -> a.a).
package com.jude.easyrecyclerview.a;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class a<M> extends BaseViewHolder<M> {
    public a(ViewGroup parent, int res) {
        super(parent, res);
    }
}
