/*
 * Turns touch events into horizontal scroll callbacks. Each event's pointers are averaged into a
 * focal point, and down and up events reset the last point. A move far enough sideways while
 * staying within the vertical limit reports the horizontal distance to the listener.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.MotionEvent;

/**
 * A touch event detector.
 */
public class ScrollDetector {
    /**
     * Read once at class initialization from dimension resources and shared by all instances.
     */
    private static final int slopLimitX = ResourceText.getDimensionPixelSize(R.dimen.scrollSlopX);
    private static final int slopLimitY = ResourceText.getDimensionPixelSize(R.dimen.scrollSlopY);

    private ScrollListener scrollListener;
    private float lastFocusX;
    private float lastFocusY;

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Process touch events
     *
     * @param ev The motion event.
     * @return True if the event was consumed.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        float curX;
        float curY;

        final int action = ev.getAction();
        final boolean pointerUp =
                (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        // On a pointer lift, the lifting pointer is left out of the average, so the focal point
        // does not jump toward the finger that is leaving.
        final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

        // Determine focal point
        float sumX = 0, sumY = 0;
        final int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }
        final int div = pointerUp ? count - 1 : count;
        float focusX = sumX / div;
        float focusY = sumY / div;

        boolean handled = false;

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                lastFocusX = focusX;
                lastFocusY = focusY;
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                lastFocusX = focusX;
                lastFocusY = focusY;
                break;

            default:
                break;

            case MotionEvent.ACTION_MOVE: {
                curX = focusX;
                curY = focusY;
                float scrollX = curX - lastFocusX;
                float scrollY = curY - lastFocusY;
                boolean disableMouse =
                        Math.abs(scrollX) >= slopLimitX & Math.abs(scrollY) < slopLimitY;
                if (disableMouse) {
                    if (scrollListener != null) {
                        scrollListener.onScroll((int) scrollX);
                    }
                    handled = true;
                    // Only the X baseline advances, so vertical drift keeps adding up against the
                    // Y from the last down or up event.
                    lastFocusX = curX;
                }
            }
        }
        return handled;
    }

    public interface ScrollListener {
        /**
         * @param distanceX distance in pixels
         */
        void onScroll(int distanceX);
    }
}
