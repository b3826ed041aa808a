/*
 * Stand-in for BannerViewPager (com.zhpan.bannerview, not served by Maven Central): a ViewPager2
 * banner with rounded corners, neighbour pages revealed at the sides (scaled down in the
 * multi-page-scale style) and automatic looping through the pages.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    /** PageStyle.MULTI_PAGE_SCALE */
    private static final int MULTI_PAGE_SCALE = 8;
    private static final long INTERVAL = 3000;
    private final ViewPager2 pager;
    private BaseBannerAdapter<T> adapter;
    private long scrollDuration = 500;
    private boolean looping;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!looping || adapter == null || adapter.getItemCount() < 2) return;
            // On the last page this scrolls back to page 0, unlike the library, whose default
            // circular mode keeps moving forward from the last page to the first.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getItemCount(), true);
            postDelayed(this, INTERVAL + scrollDuration);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        return this;
    }

    /** Rounds the banner's corners (px). */
    public BannerViewPager<T> setRoundCorner(int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        return this;
    }

    /** Shows this much (px) of the previous and the next page at the sides. */
    public BannerViewPager<T> setRevealWidth(int left, int right) {
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        rv.setPadding(left, 0, right, 0);
        rv.setClipToPadding(false);
        return this;
    }

    /** Time (ms) allowed for one page change: the loop waits INTERVAL plus this between pages. */
    public BannerViewPager<T> setScrollDuration(int duration) {
        // This only lengthens the wait between loop steps and leaves ViewPager2's own page-change
        // speed as it is, unlike the library, which sets how long the page change takes.
        scrollDuration = duration;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int style) {
        if (style == MULTI_PAGE_SCALE) {
            pager.setOffscreenPageLimit(1);
            pager.setPageTransformer((page, position) -> {
                float scale = 1 - 0.15f * Math.min(1f, Math.abs(position));
                page.setScaleY(scale);
            });
        } else {
            pager.setPageTransformer(null);
        }
        return this;
    }

    public void create(List<? extends T> data) {
        adapter.data.clear();
        adapter.data.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void startLoop() {
        stopLoop();
        looping = true;
        postDelayed(next, INTERVAL);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
