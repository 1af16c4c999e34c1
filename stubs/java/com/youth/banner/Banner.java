// Stand-in for the Banner 1.4 library's Banner view (com.youth.banner), only what the app uses.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner: a ViewPager with one full-size ImageView per image, filled by the
 * ImageLoader when start() is called. Page changes go to the listener with the page index.
 * It draws no indicator (only BannerConfig.NOT_INDICATOR is offered) and never turns pages by
 * itself (the app turns auto play off).
 */
public class Banner extends FrameLayout {

    private ViewPager viewPager;
    private ImageLoader imageLoader;
    /**
     * The images, in page order; each is handed to the ImageLoader as it is.
     */
    private List<?> images = new ArrayList<>();

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    /**
     * This stand-in draws no indicator, which is BannerConfig.NOT_INDICATOR, the only style the
     * app sets; so there is nothing to change.
     */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    /**
     * The app sets false, which is how this stand-in always behaves; so there is nothing to change.
     */
    public Banner isAutoPlay(boolean autoPlay) {
        return this;
    }

    /**
     * Builds the pages from the images set so far and shows the first one.
     */
    public Banner start() {
        final List<ImageView> pages = new ArrayList<>();
        for (Object path : images) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), path, imageView);
            pages.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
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
}
