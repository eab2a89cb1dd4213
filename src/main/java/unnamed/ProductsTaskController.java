/*
 * Loads the product list on a worker task, reports it with PRODUCTS_LOADED and keeps whether the
 * last list was non-empty.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

/**
 * Controller which loads available products and reports them.
 */
public class ProductsTaskController extends AbstractHandlerOwner implements WorkerTask.ResultListener {

    /**
     * Starts true, so isProductsAvailable reports products before any load finishes.
     */
    private Boolean productsAvailable = true;

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${697}")
    public void onProductsRequest(Command command) {
        // Each request starts a new task, even if one is already running.
        SensorRegistry.runTask(createProductsTask());
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${698}")
    public boolean isProductsAvailable() {
        return productsAvailable;
    }

    @Handler(declaredIn = LockActions.class, key = "${745}")
    public void onProductsRefresh() {
        SensorRegistry.runTask(createProductsTask());
    }

    private WorkerTask createProductsTask() {
        WorkerTask result = new WorkerTask() {
            @Override
            public void start() {
                setInput(AppContext.getComponent(AppIconLoader.class).getProducts());
            }

            @Override
            public String getName2() {
                return "AcmeMobileProductsTask";
            }
        };

        result.setListener(this);
        return result;
    }

    @Override
    public void onResult(int what, Object data) {
        // -3: products list delivered
        if (what == -3) {
            // data must be a List; an empty one marks products unavailable.
            productsAvailable = !((List) data).isEmpty();
            EventDispatcher.sendEvent(LockActions.PRODUCTS_LOADED, (List) data);
        }
    }
}
