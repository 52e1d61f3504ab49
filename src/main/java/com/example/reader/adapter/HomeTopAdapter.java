package com.example.reader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.reader.activity.BannerWebActivity;
import com.example.reader.bean.HomeBean;
import com.example.reader.common.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页轮播图：urls 为图片地址，点击一页打开它的链接（BannerWebActivity）。
 */
public class HomeTopAdapter extends PagerAdapter {

    private final List<String> urls;
    protected final Context context;
    private final List<HomeBean.ResultBean.BannerBean> banner;

    public HomeTopAdapter(List<String> urls, Context context, List<HomeBean.ResultBean.BannerBean> banner) {
        this.urls = urls;
        this.context = context;
        this.banner = banner;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(urls.get(position), view, ImageLoaderOptions.options);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(pageIntent(position));
            }
        });
        container.addView(view);
        return view;
    }

    /** What a click on the page opens: the banner's link. */
    protected Intent pageIntent(int position) {
        Intent intent = new Intent(context, BannerWebActivity.class);
        intent.putExtra("webUrl", banner.get(position).getPicUrl());
        return intent;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
