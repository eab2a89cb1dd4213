/*
 * Page fragment whose content can be switched into a deactivated state and back, registered with
 * OverlayWindow while its view exists. onCreateView inflates the page and installs a toolbar and a
 * tap overlay that stays unclickable until the page is deactivated. A tap on that overlay calls
 * onClick, which reactivates the content. createButtonsBarManager navigates back and unregisters
 * the view.
 */
package unnamed;

import com.quanorix.ems.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class ToggleablePageFragment extends PageFragment implements ClickReceiver, View.OnClickListener {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.toggleablePage, null);

        setContentView(rootView);

        ToolbarScreen menuHeaderScreen = new ToolbarScreen(rootView);
        menuHeaderScreen.setPresenterVisible(true);
        setToolbarScreen(menuHeaderScreen);
        rootView.findViewById(R.id.contentOverlay).setOnClickListener(this);
        rootView.findViewById(R.id.contentOverlay).setClickable(false);

        OverlayWindow.addOverlay(rootView);

        return rootView;
    }

    public void createButtonsBarManager() {
        // Guarded by rootView, so a second call does nothing; setContentDeactivated needs rootView
        // and must not be called after this.
        if (rootView != null) {
            goBack();
            OverlayWindow.removeOverlay(rootView);
            rootView = null;
        }
    }

    public void setContentDeactivated(boolean isDeactivated) {
        // On SDK 22 and later only the active content and controls are hidden, the content parent
        // shrinks to wrap its content, and the overlay becomes clickable so a tap reactivates the
        // page; older versions hide or show the whole page view instead.
        if (Clock.getSdkVersion() >= 22) {
            rootView.findViewById(R.id.activeContent).setVisibility(isDeactivated ? View.GONE : View.VISIBLE);
            rootView.findViewById(R.id.activeControls).setVisibility(isDeactivated ? View.GONE : View.VISIBLE);

            View buttonBar = rootView.findViewById(R.id.contentParent);
            RelativeLayout.LayoutParams buttonsLayoutParams = (RelativeLayout.LayoutParams) buttonBar.getLayoutParams();
            buttonsLayoutParams.height = isDeactivated ? RelativeLayout.LayoutParams.WRAP_CONTENT : RelativeLayout.LayoutParams.MATCH_PARENT;
            buttonBar.setLayoutParams(buttonsLayoutParams);

            OverlayWindow.updateOverlay(rootView, isDeactivated);

            rootView.findViewById(R.id.contentOverlay).setClickable(isDeactivated);
        } else {
            rootView.setVisibility(isDeactivated ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        setContentDeactivated(false);
    }

    @Override
    public boolean usesDarkToolbar() {
        return false;
    }

    @Override
    public void onDestroy() {
        releaseResources();
    }
}
