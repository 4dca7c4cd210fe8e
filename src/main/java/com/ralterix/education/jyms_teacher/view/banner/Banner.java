/*
 * Pages through a list of images in a ViewPager, with a row of dots below, and turns the page
 * every three seconds. Callers set the items with setImages, a loader with setImageLoader and
 * optionally the style, then call start. start builds every image view at once, rebuilds the dots,
 * installs a new adapter and schedules autoPlayTask on the main-thread handler. The page listener
 * keeps the dots in step with the page shown, whether the user or the task moved it.
 */
package com.ralterix.education.jyms_teacher.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralterix.education.jyms_teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 显示图片，底部一排圆点指示当前页，自动翻页。
 */
public class Banner extends FrameLayout {
    /** 圆形指示器 */
    private static final int CIRCLE_INDICATOR = 1;
    /** 自动翻页间隔 */
    private static final long DELAY_TIME = 3000;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Items from setImages, copied; each is handed unchanged to the ImageLoader.
     */
    private final List<Object> imageUrls = new ArrayList<>();
    /**
     * One view per item, built by start and reused by the adapter for as long as that adapter is
     * installed.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<ImageView> indicators = new ArrayList<>();
    private int bannerStyle = CIRCLE_INDICATOR;
    private ImageLoader imageLoader;
    /**
     * Bound to the main looper, so autoPlayTask changes the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first, e.g. with 3 images 0→1→2→0, and the jump back
            // to 0 is not animated. The task reposts itself only while there are at least two
            // images, so a single image never turns.
            int count = imageViews.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.banner_layout, this, true);
        viewPager = (ViewPager) findViewById(R.id.banner_view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.banner_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // indicators is empty while the dots are hidden, so then this loop does nothing.
                for (int i = 0; i < indicators.size(); i++) {
                    indicators.get(i).setImageResource(i == position
                            ? R.drawable.banner_indicator_selected : R.drawable.banner_indicator_unselected);
                }
            }
        });
    }

    /**
     * Takes effect only at the next start; null clears the list.
     */
    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        return this;
    }

    /**
     * Only CIRCLE_INDICATOR shows dots; any other value hides the row.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner start() {
        // Cancels any pending turn so that repeated start calls do not stack several auto-play
        // loops.
        handler.removeCallbacks(autoPlayTask);
        imageViews.clear();
        for (Object url : imageUrls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without a loader the views stay empty, but the pages and dots are still created.
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), url, imageView);
            }
            imageViews.add(imageView);
        }
        initIndicator();
        viewPager.setAdapter(new BannerPagerAdapter());
        // Starts on the first page to match the first dot, which initIndicator draws as selected.
        viewPager.setCurrentItem(0, false);
        if (imageViews.size() > 1) {
            handler.postDelayed(autoPlayTask, DELAY_TIME);
        }
        return this;
    }

    private void initIndicator() {
        indicators.clear();
        indicatorLayout.removeAllViews();
        // Dots appear only for the circle style and at least two images; otherwise the row is
        // hidden.
        if (bannerStyle != CIRCLE_INDICATOR || imageViews.size() < 2) {
            indicatorLayout.setVisibility(GONE);
            return;
        }
        indicatorLayout.setVisibility(VISIBLE);
        // 8 dp converted to pixels and rounded, e.g. density 2.0 gives 16 px dots with 8 px
        // margins on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setImageResource(i == 0 ? R.drawable.banner_indicator_selected : R.drawable.banner_indicator_unselected);
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }
    }

    /**
     * Hands out the prebuilt views from imageViews instead of creating pages, adding a view when
     * its page is needed and removing it when the pager drops it.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
