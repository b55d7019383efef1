// Stand-in for the lzj gallery library's BannerViewPager: only the members this app calls.
// A ViewPager with one ImageView page per image URL (loaded with Glide); a click on a page
// reports its position. The look settings (margins, points, timer, corners) are not kept.
package com.lzj.gallery.library.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class BannerViewPager extends ViewPager {
    private List<String> urls;
    private OnClickBannerListener listener;

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isGallery is ignored here, so each page fills the whole pager; in the library it switches on
     * the gallery layout, where the neighbouring pages show at the sides.
     */
    public BannerViewPager initBanner(List<String> urls, boolean isGallery) {
        this.urls = urls;
        return this;
    }

    public BannerViewPager addPageMargin(int left, int right) {
        return this;
    }

    public BannerViewPager addPoint(int point) {
        return this;
    }

    public BannerViewPager addPointBottom(int bottom) {
        return this;
    }

    public BannerViewPager addStartTimer(int seconds) {
        return this;
    }

    public BannerViewPager addRoundCorners(int corners) {
        return this;
    }

    public BannerViewPager finishConfig() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerClick(position);
                        }
                    }
                });
                Glide.with(container.getContext()).load(urls.get(position)).into(page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public void addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
    }
}
