package com.quanorix.commongui.gui.controls.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * This class encapsulates scrolling.
 */
public class Scroller {
    /**
     * 0 means an interpolated startScroll and 1 means a spline-driven fling.
     */
    private int mode;
    private float deceleration;
    private final float ppi;

    // This controls the viscous fluid effect (how much of it)
    private static float viscousScale;
    // Normalizes viscousFluid() so that it returns 1.0 for 1.0
    private static float viscousNormalizer;

    /**
     * ln(0.75) / ln(0.9) ≈ 2.73, so rate / (rate - 1) ≈ 1.58 in the fling formulas.
     */
    private static float decelerationRate = (float) (Math.log(0.75) / Math.log(0.9));
    private static float flingVelocityScale = 800.0f;

    private float deltaX;
    private float deltaY;
    private boolean finished;
    private int currX;
    private int currY;
    private static final float[] splinePositions;
    private float currVelocity;

    private int finalX;
    private int finalY;

    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private static float startTension = 0.4f;

    private static float endTension = 1.0f - startTension;

    private int startX;
    private int startY;
    private float durationReciprocal;
    private int duration;
    private long startTime;
    private boolean flywheel;
    private Interpolator interpolator;

    static {
        // 101 samples: for each time t = i/100, a binary search finds the curve parameter x that
        // reaches t, and the distance fraction x³ + 3x(1-x) is stored.
        splinePositions = new float[101];
        // Not reset per sample: the curve is monotonic, so the previous solution is a valid lower
        // bound for the next, larger t.
        float x_min = 0.0f;
        for (int i = 0; i <= 100; i++) {
            float t = i / 100f;
            float x_max = 1.0f;
            // Binary search
            while (true) {
                float x = x_min + (x_max - x_min) / 2.0f;
                float coef = 3.0f * x * (1.0f - x);
                float tx = coef * ((1.0f - x) * startTension + x * endTension) + x * x * x;

                if (Math.abs(tx - t) < 0.00001) {
                    float d = x * x * x + coef;
                    splinePositions[i] = d;
                    break;
                }

                if (tx > t) {
                    x_max = x;
                } else {
                    x_min = x;
                }
            }
        }
        // Forces the last sample to exactly 1 so a fling that runs its full time covers the whole
        // distance.
        splinePositions[100] = 1.0f;

        // This controls the viscous fluid effect (how much of it)
        viscousScale = 8.0f;
        // must be set to 1.0 (used in viscousFluid())
        viscousNormalizer = 1.0f;
        // viscousFluid(1) ≈ 0.99942 before normalizing, so the normalizer ≈ 1.00058 and
        // viscousFluid(1) then returns 1.
        viscousNormalizer = 1.0f / viscousFluid(1.0f);
    }

    public Scroller(Context context) {
        this(context, null);
    }

    public Scroller(Context context, Interpolator interpolator) {
        // Flywheel is on by default only when the target SDK is 11 or higher.
        this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= 11);
    }

    public Scroller(Context context, Interpolator interpolator, boolean flywheel) {
        finished = true;
        this.interpolator = interpolator;
        // Density 1.0 gives 160 pixels per inch and density 2.0 gives 320.
        ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        deceleration = getDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
    }

    private float getDeceleration(float friction) {
        return 386.0878f // g in inches per second squared
                * ppi // pixels per inch
                * friction;
    }

    /**
     * Return If the animation has finished
     *
     * @return True if the animation has finished.
     */
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Force the finished field to a particular value.
     *
     * @param finished The new finished value.
     */
    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Returns the current Y offset in the scroll.
     *
     * @return The current Y.
     */
    public final int getCurrY() {
        return currY;
    }

    /**
     * Returns the current velocity, reduced by the deceleration over the elapsed time.
     *
     * @return The current velocity.
     */
    public float getCurrVelocity() {
        // Elapsed milliseconds divided by 2000 means that after 1000 ms the result is reduced by
        // half the deceleration.
        return currVelocity - deceleration * timePassed() / 2000.0f;
    }

    /**
     * Returns the start Y offset of the scroll.
     *
     * @return The start Y.
     */
    public final int getStartY() {
        return startY;
    }

    /**
     * Returns where the scroll will end on the y axis.
     *
     * @return The final Y.
     */
    public final int getFinalY() {
        return finalY;
    }

    /**
     * Computes the current scroll position. Call this at each frame refresh.
     *
     * @return False if the animation had already finished, true otherwise.
     */
    public boolean computeScrollOffset() {
        if (finished) {
            return false;
        }

        final long l = AnimationUtils.currentAnimationTimeMillis();

        int timePassed = (int) (l - startTime);

        if (timePassed < duration) {
            switch (mode) {
                case 0:
                    float x = timePassed * durationReciprocal;

                    if (interpolator == null) {
                        x = viscousFluid(x);
                    } else {
                        x = interpolator.getInterpolation(x);
                    }

                    currX = startX + Math.round(deltaX * x);
                    currY = startY + Math.round(deltaY * x);
                    break;
                case 1:
                    // timePassed < duration keeps t in [0, 1), so index stays in 0..99 and index +
                    // 1 never passes 100. For example, t = 0.255 interpolates halfway between
                    // samples 25 and 26.
                    final float t = (float) timePassed / duration;
                    final int index = (int) (100.0f * t);
                    final float t_inf = index / 100.0f;
                    final float t_sup = (index + 1) / 100.0f;
                    final float d_inf = splinePositions[index];
                    final float d_sup = splinePositions[index + 1];
                    float distanceCoef = d_inf + (t - t_inf) / (t_sup - t_inf) * (d_sup - d_inf);

                    currX = startX + Math.round(distanceCoef * (finalX - startX));
                    // Check X overflow
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);

                    currY = startY + Math.round(distanceCoef * (finalY - startY));
                    // Check Y overflow
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);

                    // A fling can finish before its duration once both rounded and clamped
                    // positions reach their targets.
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }
            }
        } else {
            // Past the duration, it snaps exactly to the target. It still returns true once, so
            // the caller draws that final frame.
            currX = finalX;
            currY = finalY;

            finished = true;
        }
        return true;
    }

    /**
     * Start scrolling by providing a starting point and the distance to travel.
     *
     * @param startX Starting horizontal scroll offset in pixels.
     * @param startY Starting vertical scroll offset in pixels.
     * @param dx Horizontal distance to travel.
     * @param dy Vertical distance to travel.
     * @param duration Duration of animation in milliseconds.
     */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        finished = false;
        this.duration = duration;
        final long l = AnimationUtils.currentAnimationTimeMillis();
        startTime = l;
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        // With a duration of 0, the first computeScrollOffset call goes straight to the final
        // position.
        durationReciprocal = 1.0f / this.duration;
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param startX Starting point of the scroll (X)
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     *            second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     *            second
     * @param minX Minimum X value. The scroller will not scroll past this point.
     * @param maxX Maximum X value. The scroller will not scroll past this point.
     * @param minY Minimum Y value. The scroller will not scroll past this point.
     * @param maxY Maximum Y value. The scroller will not scroll past this point.
     */
    @SuppressLint("FloatMath")
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                      int minY, int maxY) {
        // With flywheel on, a new fling during a running one adds the remaining velocity, but only
        // if both axes keep their direction. Repeated flings therefore speed up.
        if (flywheel && !finished) {
            float oldVel = getCurrVelocity();

            float dx = finalX - this.startX;
            float dy = finalY - this.startY;

            float hyp = (float) Math.sqrt(dx * dx + dy * dy);
            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;

            if (Math.signum(velocityX) == Math.signum(oldVelocityX)
                    && Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mode = 1;
        finished = false;

        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);

        currVelocity = velocity;

        // Example: velocity 2000 gives ln(0.4 × 2000 / 800) = 0, so duration is 1000 ms and the
        // distance is 800 px. Velocity 0 gives ln 0 = -∞, so both duration and distance become 0.
        double l = Math.log(startTension * velocity / flingVelocityScale);
        duration = (int) (1000.0D * Math.exp(l / (decelerationRate - 1.0D)));

        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;

        // For zero velocity, the coefficients 1 avoid dividing by zero and are multiplied by a
        // distance of 0.
        float coeffX = velocity == 0.0f ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0.0f ? 1.0f : velocityY / velocity;

        int totalDistance = (int) (flingVelocityScale
                * Math.exp(decelerationRate / (decelerationRate - 1.0D) * l));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // Targets are clamped into the bounds. max is applied before min, so min wins if the
        // bounds cross.
        finalX = Math.round(totalDistance * coeffX) + startX;
        // Check X overflow
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = Math.round(totalDistance * coeffY) + startY;
        // Check Y overflow
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    // Viscous fluid interpolation, normalized so that 1.0 maps to 1.0
    static float viscousFluid(float x) {
        // Input is scaled by 8. Below 1/8 it follows x - (1 - e^-x). Above that it approaches 1
        // exponentially from e^-1 ≈ 0.3679, which is where the first branch ends, so the curve is
        // continuous.
        x *= viscousScale;
        if (x < 1.0f) {
            x -= 1.0f - (float) Math.exp(-x);
        } else {
            float start = 0.36787945f;
            x = start + (1.0f - start) * (1.0f - (float) Math.exp(1.0f - x));
        }
        x *= viscousNormalizer;
        return x;
    }

    /**
     * Milliseconds since the last startScroll or fling.
     */
    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }
}
