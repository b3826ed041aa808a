/*
 * Stand-in for the banner library's BannerViewPager: a ViewPager2 of the adapter's pages that turns
 * to the next page on a timer, with a row of dots marking the current page.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private final ViewPager2 viewPager;
    private final LinearLayout indicator;
    private BaseBannerAdapter<T> adapter;
    private int interval = 3000;
    private int scrollDuration = 500;
    private int sliderGap;
    private int sliderNormalWidth;
    private int sliderCheckedWidth;
    private int slideMode;
    private boolean looping;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, interval + scrollDuration);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        sliderGap = (int) (4 * density);
        sliderNormalWidth = sliderCheckedWidth = (int) (6 * density);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * density);
        addView(indicator, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        sliderGap = gap;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        sliderNormalWidth = normalWidth;
        sliderCheckedWidth = checkedWidth;
        return this;
    }

    /**
     * Milliseconds a page turn takes; the timer waits this long on top of the interval.
     */
    public BannerViewPager<T> setScrollDuration(int duration) {
        scrollDuration = duration;
        return this;
    }

    /**
     * IndicatorSlideMode: 8 (SCALE) shows the current dot larger, others only change colour.
     */
    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        slideMode = mode;
        return this;
    }

    public void create(List<T> list) {
        if (adapter == null) {
            throw new IllegalStateException("You must set adapter for BannerViewPager");
        }
        adapter.data.clear();
        adapter.data.addAll(list);
        viewPager.setAdapter(adapter);
        indicator.removeAllViews();
        for (int i = 0; i < list.size() && list.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sliderCheckedWidth, sliderCheckedWidth);
            lp.leftMargin = i == 0 ? 0 : sliderGap;
            indicator.addView(dot, lp);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    public void startLoop() {
        stopLoop();
        looping = true;
        postDelayed(nextPage, interval);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) {
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is held while detached so a dismissed dialog does not keep turning pages.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            boolean checked = i == position;
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(checked ? Color.WHITE : 0x88FFFFFF);
            View view = indicator.getChildAt(i);
            view.setBackground(dot);
            float scale = checked || slideMode != 8 ? 1f : (float) sliderNormalWidth / sliderCheckedWidth;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
