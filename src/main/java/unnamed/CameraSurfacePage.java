/*
 * Card screen holding the camera surface view. bindViews keeps the root view so that updateTitle
 * can return the mini surface view, which therefore works only after binding.
 */
package unnamed;

import android.view.SurfaceView;
import android.view.View;

import com.quanorix.ems.R;

public class CameraSurfacePage extends CardScreen {
    private View rootView9;

    public CameraSurfacePage() {
        setContentLayoutId(R.layout.camera_support_surface_holder_dialog);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.rootView9 = view;
    }


    public SurfaceView updateTitle() {
        return (SurfaceView) this.rootView9.findViewById(R.id.mini_surface_view);
    }
}
