/*
 * Debug page that shows a ButtonPanel with three buttons. Each button sends one command through
 * CommandBus when clicked: open activation, open license info, or open the access dialog.
 * getController, getFragment and getButtonPanel all return the one panel instance, so the host
 * shows the same panel that attachPage fills.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class ActionsPage extends BasePage
{
    /**
     * Created once with the page and reused for its whole life; every getter hands back this same
     * object.
     */
    private final ButtonPanel buttonPanel = new ButtonPanel();
    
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
        
        // Bound before any button is added, because addButton depends on the panel's root view and
        // container.
        buttonPanel.bindPage(this);
        
        // Buttons are appended in call order, so they appear as activation, license info, then
        // access dialog. Each label's string id also becomes the button's view id.
        buttonPanel.addButton(R.string.open_activation, new View.OnClickListener()
        {            
            @Override
            public void onClick(View v)
            {
                CommandBus.sendCommand(NotificationCommands.OPEN_ACTIVATION);                
            }
        });
        
        buttonPanel.addButton(R.string.open_license_info, new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                CommandBus.sendCommand(NotificationCommands.OPEN_LICENSE_INFO);                
            }
        });
        
        buttonPanel.addButton(R.string.open_access_dialog, new View.OnClickListener()
        {            
            @Override
            public void onClick(View v)
            {
                CommandBus.sendCommand(AccessCommands.OPEN_ACCESS_DIALOG);                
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
