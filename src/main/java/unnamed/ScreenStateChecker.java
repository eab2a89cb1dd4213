/*
 * Reports whether the screen is on, using the display list from API 21 and PowerManager.isScreenOn
 * below that.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.view.Display;

public class ScreenStateChecker extends BaseComponent implements LicenseStatusBase
{
    /**
     * Checks current screen state
     * @return Returns true if device screen is ON
     */
    public boolean isScreenOn()
    {
        boolean screenOn = false;

        // isAnyDisplayActive needs API 20, which this level-21 check covers.
        if(Clock.isApiLevelAtLeast(21))
        {
            screenOn = isAnyDisplayActive();
        }
        else
        {
            PowerManager powerManager = (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
            //noinspection deprecation
            screenOn = powerManager.isScreenOn();
        }
        return screenOn;
    }

    @TargetApi(20)
    private boolean isAnyDisplayActive()
    {
        boolean active = false;

        final DisplayManager dm = (DisplayManager) AppContext.getContext().getSystemService(Context.DISPLAY_SERVICE);
        for (Display display : dm.getDisplays())
        {
            // Any state other than off, dozing included, counts as active, and one such display
            // among several is enough.
            if (display.getState() != Display.STATE_OFF)
            {
                active = true;
                break;
            }
        }
        return active;
    }
}
