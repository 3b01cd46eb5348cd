/*
 * Extends ViewPager so that pages added while outlining is on are wrapped in an OutlineContainer.
 * With fading on, the two pages on either side of a scroll fade into each other. onPageScrolled
 * finds those pages only through the position map filled by setObjectForPosition, so a page must
 * be registered there before it can fade.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.HashMap;

/**
 * 带翻页效果的ViewPager：翻页时淡入淡出，可为每页加外框。效果名与R.array.jazzy_effects一致。
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    private boolean fadeEnabled;
    private boolean outlineEnabled;
    private int outlineColor = 0xFFFFFFFF;
    /**
     * A second object stored for the same position replaces the first.
     */
    private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setOutlineEnabled(boolean enabled) {
        outlineEnabled = enabled;
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
    }

    /** 记下某一页的对象，翻页效果与移除页面时据此找到页面 */
    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    /** 某一页在本控件中的直接子视图，找不到为null */
    public View findViewFromObject(int position) {
        Object obj = objects.get(position);
        if (!(obj instanceof View)) {
            return null;
        }
        View view = (View) obj;
        ViewParent parent = view.getParent();
        // Climbs to the ancestor that is a direct child of this pager, so a wrapped page yields
        // its OutlineContainer; a view outside the pager yields null.
        while (parent instanceof View && parent != this) {
            view = (View) parent;
            parent = view.getParent();
        }
        return parent == this ? view : null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Checked when a page is added, so turning the outline on or changing its colour later
        // leaves pages already added unchanged.
        if (outlineEnabled && !(child instanceof OutlineContainer)) {
            OutlineContainer container = new OutlineContainer(getContext(), outlineColor);
            container.addView(child);
            child = container;
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (fadeEnabled && effect == TransitionEffect.Standard) {
            View left = findViewFromObject(position);
            View right = findViewFromObject(position + 1);
            if (left != null) {
                // Example: offset 0.25 gives the leaving page alpha 0.75 and the arriving page
                // alpha 0.25.
                left.setAlpha(1 - offset);
            }
            if (right != null) {
                right.setAlpha(offset == 0 ? 1 : offset);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
