package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Adds, updates and removes views as windows directly in WindowManager.
 */
public class OverlayWindow {

    /**
     * Any failure to add is ignored, so the caller cannot tell whether the overlay is shown.
     */
    public static void addOverlay(View v) {
        try {
            OverlayWindow.getWindowManager().addView(v, createOverlayParams(false));
        } catch (Throwable e) {
        }
    }

    /**
     * Not wrapped, so failures from addView reach the caller.
     */
    public static void addOverlayWithLayout(View overlay, int w, int h, float alpha, int gravity) {
        WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        // The window takes no key input, and touches outside it go to the windows behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.alpha = alpha;

        if (Clock.isApiLevelAtLeast(23)) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        params.width = w;
        params.height = h;
        params.gravity = gravity;

        OverlayWindow.getWindowManager().addView(overlay, params);
    }

    @NonNull
    private static WindowManager.LayoutParams createOverlayParams(boolean locking) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (locking ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT),
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                PixelFormat.TRANSLUCENT);

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (FeatureFlags.isEnabled("m3s") || DeviceQuirks.hasQuirk())) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        if (locking) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            params.gravity = Gravity.TOP;
        }
        return params;
    }

    public static void updateOverlay(View window, boolean locking) {
        try {
            OverlayWindow.getWindowManager().updateViewLayout(window, createOverlayParams(locking));
        } catch (Throwable t) {
        }
    }

    public static void removeOverlay(View window) {
        // A view without a window token is not attached, so removeView would throw.
        if (window.getWindowToken() != null) {
            OverlayWindow.getWindowManager().removeView(window);
        }
    }

    private static WindowManager getWindowManager() {
        return ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE));
    }

}
