package unnamed;

import android.view.SurfaceHolder;

/**
 * The preview surface that older devices need before the camera can take a picture. The camera
 * support dialog (CameraSupportDialogController) shows a small surface and hands it over here;
 * CameraDevice waits for it and closes the dialog when the pictures are taken.
 */
public class CameraSurfaceComponent {

    private SurfaceHolder surfaceHolder;
    private CameraSupportDialogController controller;

    public synchronized void onSurfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        notifyAll();
    }

    public synchronized void attachController(CameraSupportDialogController dialogController) {
        controller = dialogController;
    }

    /**
     * @return the surface, waiting at most timeoutMs for it; null when there is none
     */
    public synchronized SurfaceHolder waitForSurface(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (surfaceHolder == null && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1L, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return surfaceHolder;
    }

    /**
     * Forgets the surface and closes the dialog that shows it.
     */
    public synchronized void release() {
        surfaceHolder = null;
        if (controller != null) {
            final CameraSupportDialogController dialog = controller;
            controller = null;
            MainThreadScheduler.getInstance().post2(new Task() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }
}
