/*
 * Shows a dialog whose content is CameraSurfacePage and hands that page's surface to
 * CameraSurfaceComponent. onCreateContent builds the content, gets the surface view, registers
 * surfaceCallback and attaches this controller to the component. When the surface is created, the
 * callback passes its holder on. Any exception during this setup destroys the dialog.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

@AnalyticsName("CameraSupportSurfaceHolderDialogController")
public class CameraSupportDialogController extends BaseStatefulPage {
    final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            Components.getComponent(CameraSurfaceComponent.class).onSurfaceCreated(surfaceHolder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    };

    private CameraSurfacePage surfacePage = new CameraSurfacePage();

    /**
     * All four content accessors return the same surfacePage.
     */
    @Override
    public BaseContentFragment getController() {
        return this.getFragment2();
    }

    @Override
    public BaseController getFragment() {
        return this.getFragment2();
    }

    @Override
    public OverlayDialogFragment getPageController() {
        return this.getFragment2();
    }

    @Override
    public void onCreateContent() {
        try {
            super.onCreateContent();
            // The page's views must already be bound, since updateTitle searches the root view
            // stored in bindViews.
            SurfaceView surfaceView = surfacePage.updateTitle();

            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            // The push-buffers type is deprecated and set automatically on newer Android versions;
            // older versions require it for camera preview surfaces.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(surfaceCallback);

            Components.getComponent(CameraSurfaceComponent.class).attachController(this);
        }
        catch (Exception e) {
            this.destroy();
        }
    }

    @Override
    public CardScreen getFragment2() {
        return this.surfacePage;
    }
}
