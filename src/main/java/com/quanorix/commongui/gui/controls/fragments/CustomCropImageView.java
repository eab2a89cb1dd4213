/*
 * An ImageView whose measured height follows its drawable's own height instead of the height
 * constraint from the parent. Width measuring is left to ImageView.
 */
package com.quanorix.commongui.gui.controls.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quanorix.commontools.common.proguard.NotObfuscable;

@NotObfuscable
public class CustomCropImageView extends ImageView {

    public CustomCropImageView(Context context) {
        super(context);
    }

    public CustomCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final Drawable d = getDrawable();

        if (d != null) {
            // the drawable's intrinsic height is passed instead of the given height spec
            final int height = d.getIntrinsicHeight();
            // A bare pixel count carries no MeasureSpec mode bits, so ImageView reads it as an
            // UNSPECIFIED spec of that size. For example, a 300 px tall drawable gives an
            // unspecified 300. With no drawable, the parent's spec is kept.
            heightMeasureSpec = height;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
