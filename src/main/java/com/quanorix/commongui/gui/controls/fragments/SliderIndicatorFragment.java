/*
 * Draws a centred row of dots, one per page of a ViewPager, and paints the current page's dot in
 * the selected colour. The view registers itself as the pager's page-change listener, tracks the
 * current page, redraws, and forwards every callback to an optional outside listener. setViewPager
 * must come before any drawing, because onDraw reads the pager's adapter.
 */
package com.quanorix.commongui.gui.controls.fragments;

import com.quanorix.ems.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;

import unnamed.ResourceText;

public class SliderIndicatorFragment extends View implements ViewPager.OnPageChangeListener {

    /**
     * Colours and sizes are read once, at construction. Radius and padding are pixel sizes kept as
     * floats for the drawing arithmetic.
     */
    private final int selectedColor;
    private final int unselectedColor;
    private ViewPager viewPager;
    private int currentPage;
    private float indicatorRadius;
    private float indicatorPadding;
    /**
     * Outside listener, which may be null. It receives all three callbacks because setViewPager
     * takes the pager's single listener slot for this view.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SliderIndicatorFragment(Context context) {
        super(context, null, 0);

        selectedColor = ResourceText.getColor2(R.color.selected);
        unselectedColor = ResourceText.getColor2(R.color.unselected);
        indicatorRadius = ResourceText.getDimensionPixelSize(R.dimen.indicatorRadius);
        indicatorPadding = ResourceText.getDimensionPixelSize(R.dimen.indicatorPadding);
    }

    @Override protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // This needs setViewPager to have been called with a pager that has an adapter.
        int pageCount = viewPager.getAdapter().getCount();

        int width = getWidth();
        float singleIndicatorWidth = indicatorRadius + indicatorPadding;
        float startY = getHeight() / 2;
        // Example: width 200, 5 pages, radius 6, padding 10 gives a step of 16 and startX = 100 -
        // 40 = 60. The dot centres are then 60, 76, 92, 108 and 124.
        float startX = (width / 2) - (pageCount * singleIndicatorWidth) / 2;

        Paint unselectedPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPainter.setColor(unselectedColor);

        // Every page first gets an unselected dot. The selected dot below is painted over the
        // current page's position.
        for (int index = 0; index < pageCount; index++) {
            float middleX = startX + (index * singleIndicatorWidth);
            canvas.drawCircle(middleX, startY, indicatorRadius, unselectedPainter);

        }

        Paint selectedPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPainter.setColor(selectedColor);
        float currentPageMiddlePosition = (startX + (currentPage * singleIndicatorWidth));

        canvas.drawCircle(currentPageMiddlePosition, startY, indicatorRadius, selectedPainter);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // ViewPager keeps only one such listener, so any earlier one is replaced. Outside code
        // should register through this view's setOnPageChangeListener instead.
        this.viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    public void setCurrentItem(int item) {
        // The indicator updates immediately instead of waiting for a scroll callback.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }


    @Override
    public void onPageScrollStateChanged(final int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // ViewPager passes the first page currently shown, and positionOffset is ignored. The
        // highlight therefore jumps between dots rather than sliding.
        currentPage = position;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener updatePageChangeListener) {
        pageChangeListener = updatePageChangeListener;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // measureHeight takes the width spec and gives the measured width, which is the length of
        // the dot row. measureWidth takes the height spec and gives the measured height.
        setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
    }


    private int measureHeight(int measureSpec) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        // Without a pager there is no page count, so the spec size is used in any mode.
        if (specMode == View.MeasureSpec.EXACTLY || viewPager == null) {
            //We were told how big to be
            result = specSize;
        } else {
            //Measure the height
            int pages = viewPager.getAdapter().getCount();

            // Example: no padding, 5 pages, radius 6 gives 60 + 24 + 1 = 85 px. An AT_MOST spec of
            // 70 reduces this to 70.
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (pages * 2 * indicatorRadius) + ((pages - 1) * indicatorRadius) + 1.0f);
            if (specMode == View.MeasureSpec.AT_MOST) {
                //Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Measure the width
            result = (int) (2 * indicatorRadius + getPaddingTop()
                    + getPaddingBottom() + 1);
            if (specMode == View.MeasureSpec.AT_MOST) {
                //Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}
