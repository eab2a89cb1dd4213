/*
 * Returns an icon drawable for a package name. While scrolling it hands back one shared
 * placeholder without loading anything; otherwise it asks the registered AppIconLoader component
 * and substitutes a fallback drawable when the loader yields null.
 */
package unnamed;

import com.quanorix.ems.R;
import android.graphics.drawable.Drawable;

public class AppIconProvider {

    private static Drawable defaultIcon;

    public static Drawable getAppIcon(String packageName, boolean isScrolling) {
        Drawable appDrawable = null;

        if (isScrolling) {
            appDrawable = getDefaultIcon();
        } else {
            appDrawable = ServiceLocator.getComponent(AppIconLoader.class).getIcon(packageName);
            if (appDrawable == null) {
                //set fallback icon instead of null drawable
                appDrawable = ResourceText.getDrawable(R.drawable.fallback_app_icon);
            }
        }
        return appDrawable;
    }

    /**
     * Loads the placeholder on the first call and reuses that same instance on every later call.
     */
    private static Drawable getDefaultIcon() {
        if (defaultIcon == null) {
            defaultIcon = ResourceText.getDrawable(R.drawable.default_app_icon);
        }


        return defaultIcon;
    }

}
