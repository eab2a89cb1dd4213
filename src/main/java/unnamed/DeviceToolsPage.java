/*
 * Debug page listing five buttons, each of which opens a system settings screen through
 * SettingsNavigator: app details, accessibility, overlay permission, usage access and development
 * settings. The app-details and overlay buttons pass this app's own package name from AppInfo.
 * getController and getFragment both return the single ButtonPanel, which attachPage binds to this
 * page and then fills.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class DeviceToolsPage extends BasePage
{
    /**
     * Single panel created with the page and returned by every getter.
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
        // Binding comes before the addButton calls, which need the panel's root view and
        // container.
        buttonPanel.bindPage(this);
        
        // Buttons show in the order they are added. Each label's string id also becomes its view
        // id (see ButtonPanel.addButton).
        buttonPanel.addButton(R.string.app_details_settings, new View.OnClickListener()
        {            
            @Override
            public void onClick(View v)
            {
                SettingsNavigator.openAppDetailsSettings(AppInfo.getPackageName2());
            }
        });
        
        buttonPanel.addButton(R.string.accessibility_settings, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SettingsNavigator.openAccessibilitySettings();
            }
        });
                

        buttonPanel.addButton(R.string.overlay_settings, new View.OnClickListener()
        {            
            @Override
            public void onClick(View v)
            {
                SettingsNavigator.openOverlayPermissionSettings(AppInfo.getPackageName2());
            }
        });
        

        buttonPanel.addButton(R.string.usage_access_settings, new View.OnClickListener()
        {            
            @Override
            public void onClick(View v)
            {
                SettingsNavigator.openUsageAccessSettings();
            }
        });
        
   
        buttonPanel.addButton(R.string.development_settings, new View.OnClickListener()
        {            
            @Override
            public void onClick(View v)
            {
                SettingsNavigator.openDevelopmentSettings();                
            }
        });
        
        
    }
       
    /**
     * Returns the same panel on every call.
     */
    public ButtonPanel consumeRestoreFlag()
    {
        return buttonPanel;
    }
}
