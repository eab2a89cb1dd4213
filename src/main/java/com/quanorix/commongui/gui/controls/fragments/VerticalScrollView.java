/*
 * A ScrollView that never intercepts touches, so child views get them, while down and cancel
 * events still feed its own scroll handling. It consumes every event that reaches it directly. The
 * static helpers walk up from a view to the outermost ScrollView above it. wrapTopScrollView swaps
 * that ScrollView for this class, moving its content and layout across.
 */
package com.quanorix.commongui.gui.controls.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * Never intercepts touch events, so they reach the children; down and cancel
     * events are still passed to the scroll handling.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(ev);
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        super.onTouchEvent(ev);
        // Returning true keeps this view receiving the rest of a gesture that started on it.
        return true;
    }

    public static void wrapTopScrollView(View view) {
        ScrollView topLevelScrollView = null;
        ViewParent topLevelScrollViewParent = null;
        // A view that is itself a ViewParent is included in the search; otherwise the walk starts
        // at its parent. A null view finds nothing, and nothing changes.
        ViewParent v = view == null || view instanceof ViewParent ? (ViewParent) view : view.getParent();

        while (v != null) {
            // The match is overwritten on each hit, so the outermost ScrollView wins.
            if (v instanceof ScrollView) {
                topLevelScrollView = (ScrollView) v;
                topLevelScrollViewParent = v.getParent();
            }

            v = v.getParent();
        }

        if (topLevelScrollView != null) {
            // The outermost ScrollView's parent must be a ViewGroup, because the cast depends on
            // it.
            ViewGroup vg = (ViewGroup) topLevelScrollViewParent;
            int idx = vg.indexOfChild(topLevelScrollView);
            VerticalScrollView newSv = new VerticalScrollView(view.getContext());

            newSv.setLayoutParams(topLevelScrollView.getLayoutParams());
            newSv.setFillViewport(true);
            newSv.setBackgroundDrawable(topLevelScrollView.getBackground());

            // ScrollView takes one direct child, so only that child moves.
            View child = topLevelScrollView.getChildAt(0);

            // The child must leave its old parent first, because addView rejects a view that still
            // has a parent.
            topLevelScrollView.removeAllViews();
            newSv.addView(child);
            vg.removeView(topLevelScrollView);
            // Reinserting at the old index keeps the sibling order.
            vg.addView(newSv, idx);
        }
    }

    /**
     * This uses the same upward walk as wrapTopScrollView and returns null when no ScrollView is
     * found.
     */
    public static ScrollView findTopScrollView(View view) {
        ScrollView topLevelScrollView = null;
        ViewParent v = view == null || view instanceof ViewParent ? (ViewParent) view : view.getParent();

        while (v != null) {
            if (v instanceof ScrollView) {
                topLevelScrollView = (ScrollView) v;
            }

            v = v.getParent();
        }

        return topLevelScrollView;
    }
}
