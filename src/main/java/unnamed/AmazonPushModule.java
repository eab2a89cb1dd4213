/*
 * Starts ADM push registration when the module starts, but only when the ADM class can be loaded
 * at run time.
 */
package unnamed;

import com.amazon.device.messaging.ADM;

/**
 * Perform registration of push notifications (ADM)
 *
 */
public class AmazonPushModule extends AbstractHandlerOwner {

    /**
     * Cached result of the class probe: null until isAdmAvailable first runs, then fixed for the
     * life of the process.
     */
    private static Boolean admRegistered = null;

    @Override
    public void onStart() {
        super.onStart();
        registerWithAdm();
    }

    private void registerWithAdm() {
        if (isAdmAvailable()) {
            ADM adm = new ADM(AppContext.getInstance());
            adm.startRegister();
        }
    }

    public static boolean isAdmAvailable() {
        if (admRegistered == null) {
            admRegistered = false;
            try {
                Class.forName("com.amazon.device.messaging.ADM");
                admRegistered = true;
            }
            catch (ClassNotFoundException ex) {}
        }
        return admRegistered;
    }
}
