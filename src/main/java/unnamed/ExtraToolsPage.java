/*
 * Debug page with a single button that opens the app-store rating dialog, passing the fixed value
 * 4 to createParams. The panel field is protected and also reachable through getButtonPanel, so
 * subclasses can reach the same panel.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class ExtraToolsPage extends BasePage
{
    /**
     * Created once with the page; getButtonPanel and consumeRestoreFlag both return it.
     */
    protected final ButtonPanel buttonPanel = new ButtonPanel();

    @Override
    public BaseContentFragment getController()
    {
        return consumeRestoreFlag();
    }

    @Override
    public BaseController getFragment()
    {
        return consumeRestoreFlag();
    }
    
    @Override
    public void attachPage(PageFragment pageFragment)
    {
        super.attachPage(pageFragment);
         
        // Reaches the panel through getButtonPanel, which returns this same field.
        getButtonPanel().addButton(R.string.rate_app, new View.OnClickListener()
        {            
            @Override
            public void onClick(View v)
            {
                NavigationHelper.showDialogWithParams(AppStoreRatingDialog.class, AppStoreRatingDialog.createParams(4));                    
            }
        });
    }
    
    public ButtonPanel consumeRestoreFlag()
    {
        return buttonPanel;
    }

    public ButtonPanel getButtonPanel()
    {
        return consumeRestoreFlag();
    }
}
