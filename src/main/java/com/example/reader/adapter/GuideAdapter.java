package com.example.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.reader.bean.GuideBrowseBean;
import com.example.reader.viewholder.GuideBrowseViewHolder;
import com.example.reader.viewholder.GuideViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 导读列表：领读页和视频页的导读（ReadGuideBean 的 ReadguideBean，GuideViewHolder），
 * 以及浏览记录里的导读（GuideBrowseBean.ResultBean，GuideBrowseViewHolder）。
 */
public class GuideAdapter extends RecyclerArrayAdapter<GuideAdapter.Item> {

    private static final int TYPE_BROWSE = 1;

    /**
     * A guide row of either kind; getGuideid and getID both give the guide's ID.
     */
    public interface Item {
        String getGuideid();

        String getID();
    }

    public GuideAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type == 0 && getItem(position - getHeaderCount()) instanceof GuideBrowseBean.ResultBean) {
            return TYPE_BROWSE;
        }
        return type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BROWSE) {
            return new GuideBrowseViewHolder(parent);
        }
        return new GuideViewHolder(parent);
    }
}
