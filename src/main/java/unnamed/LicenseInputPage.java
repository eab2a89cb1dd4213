/*
 * Overlay page that shows an error message passed in through saved-state parameters and offers two
 * buttons. The message travels under StateKey.PARAM_1: createStateParams writes it, restoreState
 * reads it into pendingLicenseKey, and saveState writes it back. onCreateContent shows it in the
 * input panel, or closes the page at once when none was given.
 */
package unnamed;

import com.quanorix.ems.R;

public class LicenseInputPage extends PageWithActivity implements ClickReceiver
{
    private ExceptionFragment inputPanel = new ExceptionFragment();
    
    /**
     * Holds the PARAM_1 string; null when the key was absent.
     */
    private String pendingLicenseKey;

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
    public OverlayDialogFragment getPageController()
    {
        return consumeRestoreFlag();
    }
    
    public ExceptionFragment consumeRestoreFlag()
    {
        return inputPanel;
    }    
        
    /**
     * Binds the panel first so showError has views to write into.
     */
    @Override
    public void onCreateContent()
    {
        inputPanel.bindPage(this);
        
        // show error case
        if (pendingLicenseKey != null)
        {
            inputPanel.showError(pendingLicenseKey);
        } else
        {
            dismiss();
        }        
    }
    

    @Override
    public void onItemClick(int senderId)
    {
        if (senderId == R.id.secondary_button)
        {
            dismiss();
        } else if (senderId == R.id.primary_button)
        {
            // The primary button stores the held value as the last license key before closing; the
            // secondary button only closes.
            Settings3.setValue(PrefKeys.LAST_LICENSE_KEY, pendingLicenseKey);            
            dismiss();
        }
        // Runs for every id, after any dismiss above.
        super.onItemClick(senderId);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore)
    {
        super.restoreState(stateToRestore);
        // Read after the superclass restore; a missing key leaves null, which onCreateContent
        // treats as nothing to show.
        pendingLicenseKey = stateToRestore.getString(StateKey.PARAM_1);
    }
    
    @Override
    public void saveState(StateWriter<StateKey> stateToSave)
    {
        stateToSave.putString(StateKey.PARAM_1, pendingLicenseKey);
        super.saveState(stateToSave);
    }
    
   
    /**
     * Builds the parameters this page expects, storing the given text under PARAM_1.
     */
    public static StateWriter<StateKey> createStateParams(String exception)
    {
        StateWriter<StateKey> params = new StateWriter<>();
        params.putString(StateKey.PARAM_1, exception);
        return params;
    }
}
