/*
 * Debug page with buttons that reset or clear the prescription database, list prescriptions, send
 * an accessibility event, and zero the stored browser and prescription state. The database and the
 * browser list controller are created lazily on first use. One OperationTask instance runs the
 * reset operation. attachPage registers the page with CommandBus so the annotated handler receives
 * browser lists, which it passes to the browser controller.
 */
package unnamed;

import com.quanorix.ems.R;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanorix.commoncore.core.accessibility.CoreAccessibilityService;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

public class SecurityToolsPage extends BasePage
{
    private final ButtonPanel buttonPanel = new ButtonPanel();
    /**
     * Null until getPrescriptionModule first runs.
     */
    private PrescriptionDatabase prescriptionModule;
    private BrowserListController browserController;
    /**
     * One runner created in the constructor and reused by every reset click.
     */
    private OperationTask taskRunner;    
    
    public SecurityToolsPage()
    {
        taskRunner = new OperationTask();
    }
    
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
    
    public ButtonPanel consumeRestoreFlag()
    {
        return buttonPanel;
    }
    
    @Override
    public void attachPage(PageFragment pageFrame)
    {
        super.attachPage(pageFrame);
        // Registration is what lets CommandBus call the @Handler method below.
        CommandBus.registerHandler(this);
        
        buttonPanel.addButton(R.string.reset_prescriptions, new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                resetModule();
            }
        });
        
        buttonPanel.addButton(R.string.list_prescriptions, new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                iteratePrescriptions();
            }
        });
        
        buttonPanel.addButton(R.string.check_accessibility, new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                openAccessibilitySettings();
            }
        });
      
        
        buttonPanel.addButton(R.string.clear_prescriptions, new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // Zeroes the stored prescription state, then deletes the rows directly inside the
                // click handler, unlike the reset button, which goes through taskRunner.
                Settings3.setValue(PrefKeys.PRESCRIPTION_STATE, 0);
                getPrescriptionModule().clearRows();                
            }
        });

        
        buttonPanel.addButton(R.string.reset_browser_state, new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // Both state preferences are zeroed before STATE_RESET is sent with SUCCESS, so a
                // listener that reads them sees zero.
                Settings3.setValue(PrefKeys.BROWSER_STATE, 0);
                Settings3.setValue(PrefKeys.PRESCRIPTION_STATE, 0);
                CommandBus.sendCommand(ExtendedEventTypes.STATE_RESET, UpdateResult.SUCCESS);
            }
        });
        
      
    }
        
    private void resetModule() 
    {
        // Clearing and loading defaults share one operation, so they are scheduled together and
        // run in that order.
        OperationTask.Operation<Void> operation = new OperationTask.Operation<Void>() {
            @Override
            @Nullable
            public Void execute() {
                getPrescriptionModule().clearRows();
                getPrescriptionModule().loadDefaults();
                return null;
            }
        };
        
        TaskScheduler.runTaskWithParams(taskRunner, operation);
    }

    private void iteratePrescriptions()
    {
        List<PrescriptionItem> prescriptionList = getPrescriptionModule().getAll();
        for (PrescriptionItem prescriptionItem : prescriptionList)
        {
            
        }
    }

    private void openAccessibilitySettings()
    {
        // The event is sent only when AppContext returns a service instance; a null service means
        // nothing is sent.
        CoreAccessibilityService service = AppContext.getService(CoreAccessibilityService.class);
        if (service != null)
        {
            CommandBus.sendCommand(EventTypes.ACCESSIBILITY_ENABLED);
        }
    }
    

    
    /**
     * Called by CommandBus for the ExtendedEventTypes event named in the annotation once this page
     * is registered; a null list is ignored.
     */
    @Handler(declaredIn = ExtendedEventTypes.class, key = "${371}")
    public void onBrowserList(List<BrowserInfo> browsers)
    {        
        if (browsers != null)
        {
            getBrowserController().setBrowsers(browsers);   
        }
    }
    
    private BrowserListController getBrowserController()
    {
        // Created on the first call and reused afterwards.
        if (browserController == null)
        {
            browserController = new BrowserListController();
            browserController.setListener(new BrowserListController.Listener() {
                
                @Override
                public void onBrowserSelected(String browserPackageName, String url)
                {
                    
                }
            });
        }
        return browserController;
    }
    

    private PrescriptionDatabase getPrescriptionModule()
    {
        // Fetched once from DatabaseProvider and cached. ensureInitialized still runs on every
        // call, so each caller gets an initialized database.
        if (prescriptionModule == null)
        {
            prescriptionModule = DatabaseProvider.getDatabase(PrescriptionDatabase.class);
        }
        prescriptionModule.ensureInitialized();
        return prescriptionModule;
    }
}
