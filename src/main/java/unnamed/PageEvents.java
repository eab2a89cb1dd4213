/*
 * Declares the page events posted for page opens, checkbox switches, back presses, and clicks or
 * long clicks on views, each under its own key name.
 */
package unnamed;

import android.view.View;

public class PageEvents extends PrefEvents {

    public interface Keys extends PrefEvents.Keys {
        /**
         * These names are added to the inherited PrefEvents keys; each string is the name its
         * event is made with below.
         */
        String pageOpenKey = "PAGE_OPEN";
        String checkboxSwitchedKey = "CHECKBOX_SWITCHED";
        String backPressedKey = "BACK_PRESSED";
        String viewClickedKey = "VIEW_CLICKED";
        String viewClickedLongKey = "VIEW_CLICKED_LONG";
    }

    /**
     * Every page event is made with EventFactory.stickyEvent. The payload is the View that was
     * opened, switched or clicked. backPressed carries NoData instead.
     */
    public static final EventKey<View> pageOpen = EventFactory.stickyEvent(PageEvents.Keys.pageOpenKey, View.class);

    public static final EventKey<View> checkboxSwitched = EventFactory.stickyEvent(PageEvents.Keys.checkboxSwitchedKey, View.class);

    /**
     * The only event without a View: a back press carries no payload.
     */
    public static final EventKey<NoData> backPressed = EventFactory.stickyEvent(PageEvents.Keys.backPressedKey, NoData.class);

    public static final EventKey<View> viewClicked = EventFactory.stickyEvent(PageEvents.Keys.viewClickedKey, View.class);

    public static final EventKey<View> viewClickedLong = EventFactory.stickyEvent(PageEvents.Keys.viewClickedLongKey, View.class);
}
