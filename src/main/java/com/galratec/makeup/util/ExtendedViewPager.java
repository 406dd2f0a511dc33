/*
 * Adds no behaviour of its own. It declares only the (Context, AttributeSet) constructor, which is
 * the one layout inflation calls.
 */
package com.galratec.makeup.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of activity_viewpager. ViewPager's canScroll asks each page's canScrollHorizontally,
 * so a sideways drag moves a zoomed TouchImage_Activity while it can still move that way, and
 * turns the page otherwise.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
