/*
 * Base for controllers that report events to one optional listener and tear down once. destroy
 * runs cleanUp on the first call only. cleanUp releases the fragment, unregisters from CommandBus
 * when the subclass is Deactivatable, and drops the listener so later events go nowhere.
 */
package unnamed;

public abstract class ListenableController implements Destroyable, BaseController.ClickListener {
    private Listener listener;
    private boolean finished = false;

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    protected void notifyListener(final Object data) {
        if (listener != null) {
            listener.onEvent(this, data);
        }
    }

    @Override
    public void onItemClick(final int senderId) {
        // The click's sender id is boxed to an Integer and passed as the event data.
        notifyListener(senderId);
    }

    @Override
    public final void destroy() {
        if (!finished) {
            finished = true;
            cleanUp();
        }
    }

    /**
     * Overrides should call super.cleanUp so the fragment is released and the bus registration
     * removed.
     */
    protected void cleanUp() {
        BaseController fragment = getFragment();
        if (fragment != null) {
            fragment.release();
        }
        if (this instanceof Deactivatable) {
            CommandBus.unregisterHandler((Deactivatable) this);
        }
        listener = null;
    }

    @Override
    public void onClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    public abstract BaseController getFragment();

    public interface Listener {
        void onEvent(Destroyable sender, Object data);

        void onClosed();
    }
}
