/*
 * Shows a module's status on its view holder and keeps it current. When a status key is set, it
 * registers with the command bus, binds the MODULE_STATUS_CHANGED setting to that key and reads
 * the current value. setStatusEvent has to be called before attachFragment for this to happen;
 * without a key the holder stays WITHOUT_STATUS. Disabling shows TURNED_OFF, and since the class
 * is Deactivatable, destroy unregisters it from the bus.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class StatusAwareController extends FragmentController implements Deactivatable {
    private DefaultKey<ProductStatus> statusEvent;

    @Override
    public void attachFragment(StatusItemViewHolder fragment) {
        super.attachFragment(fragment);
        if (statusEvent != null) {
            notifyStatus();
            // The holder starts at WITHOUT_STATUS from the superclass and is then replaced by the
            // queried value.
            getViewHolder().setStatus(CommandBus.query(statusEvent));
        } else {
            getViewHolder().setStatus(ProductStatus.WITHOUT_STATUS);
        }
    }

    @Override
    public void onFragmentCreated() {
        notifyStatus();
    }

    private void notifyStatus() {
        CommandBus.registerHandler(this);
        if (statusEvent != null) {
            CommandBus.bindSetting(this, Settings2.MODULE_STATUS_CHANGED, statusEvent);
        }
    }

    public void setStatusEvent(DefaultKey<ProductStatus> statusEvent) {
        this.statusEvent = statusEvent;
    }

    public void setEnabledState(boolean enabled) {
        if (statusEvent != null) {
            CommandBus.setEnabled(this, statusEvent, enabled);
            if (enabled) {
                onModuleStatusChanged(CommandBus.query(statusEvent));
            } else {
                getViewHolder().setStatus(ProductStatus.TURNED_OFF);
            }
        }
    }

    @Handler(declaredIn = Settings2.class,
            key = "${759}")
    public void onModuleStatusChanged(final ProductStatus newModuleStatus) {
        getViewHolder().setStatus(newModuleStatus);
    }
}
