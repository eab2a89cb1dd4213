/*
 * Turns bitmaps into squares or circles of a fixed pixel width, and sets or clears color tints on
 * drawables. Both bitmap builders cut the centered square out of the source with
 * getCenteredSquareRect and scale it into an outputWidth by outputWidth ARGB_8888 bitmap. The
 * circular one first paints an opaque circle, then draws the source with SRC_IN so that only the
 * pixels inside that circle remain.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CircleBitmaps {

  public static Bitmap createCircularBitmap(Bitmap bitmapIn, int outputWidth) {
    // A stroke width of zero makes the border step skip, so the result has no ring and the stroke
    // color of 0 is never used.
    return createCircularBitmapWithBorder(bitmapIn, outputWidth, 0, 0);
  }

  public static Bitmap createCircularBitmapWithBorder(Bitmap bitmapIn, int outputWidth, int strokeColor, int strokeWidth) {
    Bitmap output;
    try {
      output = Bitmap.createBitmap(outputWidth, outputWidth, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);

      // Clears every pixel to fully transparent, so the corners outside the circle stay
      // see-through after the SRC_IN draw.
      canvas.drawARGB(0, 0, 0, 0);
      int color = Color.parseColor("#000000");

    final Paint paint = new Paint();
      paint.setColor(color);

    paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setDither(true);

      final Rect outputRect = new Rect(0, 0, outputWidth, outputWidth);
      final RectF rectF = new RectF(outputRect);

      // Uses integer division: a width of 100 gives a corner radius of 50, which turns the 100 by
      // 100 round rectangle into a full circle.
      final float roundPx = outputWidth / 2;

      canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

      // Draw the bitmap only inside the circle painted above
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      // The source rect is the centered square of the input, for example (50, 0, 350, 300) for a
      // 400 by 300 bitmap, and it is scaled to fill outputRect.
      canvas.drawBitmap(bitmapIn, getCenteredSquareRect(bitmapIn.getWidth(), bitmapIn.getHeight()), outputRect, paint);

      if (strokeWidth > 0) {
        // The paint still carries SRC_IN, so the ring lands only on pixels the circle already
        // covers. The stroke is centered on the rectangle's edge, so its outer half falls outside
        // the bitmap.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
      }
    } catch (Throwable e) {
      // On any failure, such as createBitmap throwing for a non-positive width, the caller gets
      // the input instance back, uncropped and unscaled.
      output = bitmapIn;
    }
    return output;
  }

  /**
   * Returns the very same instance when it is already outputWidth square, so a caller cannot count
   * on getting a new bitmap. Otherwise it crops the centered square and scales it, with filtering,
   * but without rounding it.
   */
  public static Bitmap scaleBitmapSquare(Bitmap bitmapIn, int outputWidth) {
    Bitmap output = bitmapIn;
    if (bitmapIn.getWidth() != outputWidth || bitmapIn.getHeight() != outputWidth) {
      int width = bitmapIn.getWidth();
      int height = bitmapIn.getHeight();

      output = Bitmap.createBitmap(outputWidth, outputWidth, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);

      final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
      canvas.drawBitmap(bitmapIn, getCenteredSquareRect(width, height), new Rect(0, 0, outputWidth, outputWidth), paint);
    }
    return output;
  }

  private static Rect getCenteredSquareRect(int width, int height) {
    Rect result;
    if (width > height) {
      // Example for 400 by 300: start 50 gives (50, 0, 350, 300). An odd difference such as 301 by
      // 300 gives start 0, which leaves the right column unused. Equal sides take the else branch
      // with start 0.
      int constrainedStartX = (width - height) / 2;
      result = new Rect(constrainedStartX, 0, (constrainedStartX + height), height);
    } else {
      int constrainedStartY = (height - width) / 2;
      result = new Rect(0, constrainedStartY, width, (constrainedStartY + width));
    }
    return result;
  }

  public static void setTintColor(Drawable img, int color) {
    // SRC_ATOP keeps the drawable's own alpha and paints the color over its visible pixels, so an
    // opaque color recolors the shape and leaves transparent areas alone.
    img.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  public static void clearTint(Drawable img) {
    // Removes whatever color filter the drawable has, not only one set by setTintColor.
    img.clearColorFilter();
  }
}
