/*
 * Root debug menu page. When attached, it fills an InfoPanel with navigation buttons, an initial
 * second-stat text and a device-info report. Later it refreshes single texts when the matching
 * refresh ids are clicked. Stat values come from CommandBus queries, device details from component
 * lookups and feature flags, and the push history from a buffered debug monitor. Three sub-page
 * classes come from overridable getters, so a subclass can open its own ActionsPage,
 * ExtraToolsPage or SecurityToolsPage variant.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

@AnalyticsName("DONT_TRACK")
public class MainMenuPage extends BasePage
{
    /**
     * Single panel for the page's life, returned by both getters.
     */
    private final InfoPanel infoPanel = new InfoPanel();
    
    @Override
    public BaseContentFragment getController()
    {
        return getInfoPanel();
    }
    
    @Override
    public BaseController getFragment()
    {
        return getInfoPanel();
    }
    
    @Override
    public void attachPage(PageFragment pageFrame)
    {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.debug_menu_title);
        
        infoPanel.bindPage(this);
                
        // Buttons are added after bindPage, then the second and third texts are filled. The first,
        // fourth and fifth texts stay unset until their refresh ids are clicked.
        consumeRestoreFlag();
        updateSecondStat();
        showDeviceInfo();
    }    
    
    protected void consumeRestoreFlag()
    {
        infoPanel.addButton(R.string.extra_tools, new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // Opened through the overridable getter, not a fixed class.
                openPage(getSecondSubPageClass());
            }
        });
        

        infoPanel.addButton(R.string.device_tools, new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                openPage(DeviceToolsPage.class);
            }
        });
                

        infoPanel.addButton(R.string.actions, new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {                
                openPage(getFirstSubPageClass());
            }
        });
        

        infoPanel.addButton(R.string.change_license, new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                openPage(LicenseChangePage.class);
            }
        });


        infoPanel.addButton(R.string.security_tools, new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                openPage(getThirdSubPageClass());
            }
        });
        
        
        // Runs the package manager clear command for this app's package through Runtime.exec.
        // Exceptions are only printed, and the click returns without waiting for the process.
        infoPanel.addButton(R.string.clear_app_data, new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                try
                {
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec("pm clear " + AppInfo.getPackageName2());                        
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }                
            }
        });
      
    }
    
    /**
     * Default sub-page classes; the bounded wildcard lets an override return a subclass of each
     * page.
     */
    protected Class<? extends ActionsPage> getFirstSubPageClass()
    {
        return ActionsPage.class;
    }

    protected Class<? extends ExtraToolsPage> getSecondSubPageClass()
    {
        return ExtraToolsPage.class;
    }
    
    protected Class<? extends SecurityToolsPage> getThirdSubPageClass()
    {
        return SecurityToolsPage.class;
    }
    
    private void updateFirstStat()
    {
        String stat = CommandBus.queryCommand(LicenseProperties.FIRST_STAT).getResult();
        infoPanel.setFirstText(stat);
    }
    
    private void updateSecondStat()
    {
        infoPanel.setSecondText(CommandBus.queryCommand(LicenseProperties.SECOND_STAT).getResult());
    }
    
    private void updateThirdStat()
    {
        String stat = CommandBus.queryCommand(LicenseProperties.THIRD_STAT).getResult();
        // The THIRD_STAT result goes into the fourth text view.
        infoPanel.setFourthText(stat);
    }
    
    private void showPushHistory()
    {
        StringBuilder pushHistory = new StringBuilder();        
        
        // The monitor appends its buffered messages into the builder, whose content then replaces
        // the fifth text.
        AppContext.getService(DebugMonitorRegistry.class).getMonitor(PushMessagesTable.class).appendBuffered(pushHistory);
        
        infoPanel.setFifthText(pushHistory.toString());
    }
    
    private void showDeviceInfo()
    {
        StringBuilder sb = new StringBuilder();
        
        // Each entry is one line ending in a newline. A null lookup result is appended as the text
        // "null".
        sb.append(FeatureFlags2.isThirdFlagSet() ? "Sim - Supported" : "No SIM support").append("\n");
        sb.append("getIMSI(): ").append(Components.getComponent(TelephonyInfo.class).getImsi()).append("\n");
        sb.append("getDeviceId(): ").append(Components.getComponent(ActivationCache.class).getDeviceId()).append("\n");
        sb.append("WakeLock count:").append(Components.getComponent(AlarmScheduler.class).getLockCount()).append("\n");      
        sb.append("Is removable sim ").append(FeatureFlags2.isSecondFlagSet()).append("\n");
        sb.append("Is phone capability ").append(FeatureFlags2.isFirstFlagSet()).append("\n");
        sb.append("Is application certificate valid: ").append(AppInfo.isSignatureValid()).append("\n");        
        sb.append("Used resource folder: ").append(ResourceText.getString(R.string.resource_folder)).append("\n");
        // The Object cast selects String.valueOf(Object), so an unset preference prints "null"
        // instead of throwing.
        sb.append("Update server type: ").append(String.valueOf((Object) Settings3.getValue(PrefKeys.UPDATE_SERVER_TYPE)) + "\n");
        
        sb.append("Module versions\n").append(ModuleVersions.describeModuleVersions() + "\n");
        
        infoPanel.setThirdText(sb.toString());
        
    }
    
    @Override
    public void onItemClick(int senderId)
    {
        // Each refresh id reloads only its own text; unknown ids fall through to the superclass
        // call below.
        if (senderId == R.id.refresh_second_stat)
        {
            updateSecondStat();
        } else if (senderId == R.id.refresh_first_stat)
        {
            updateFirstStat();
        } else if (senderId == R.id.refresh_third_stat)
        {
            updateThirdStat();
        } else if (senderId == R.id.refresh_device_info)
        {
            showDeviceInfo();
        } else if (senderId == R.id.refresh_push_history)
        {
            showPushHistory();
        }
        super.onItemClick(senderId);
    }
    
    public InfoPanel getInfoPanel()
    {
        return infoPanel;
    }
}
