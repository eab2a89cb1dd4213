/*
 * Fills a status panel for a finished activation. After the base class binds the root view, it
 * sets the status image from the partner logo resources and the detail text from the string
 * resources, and skips either one whose resource is not usable.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class ActivationFinishedPresenter extends DeviceStatusPanel
{
    @Override
    public void bindViews(View rootView)
    {
        super.bindViews(rootView);
        updateStatusViews();
    }

    public void updateStatusViews()
    {
        if (PackageResources.getPartnerLogos().finishedResource.isUsable()) {
            ViewUtils.setImageFromResource(getRootView2(), R.id.status_image, PackageResources.getPartnerLogos().finishedResource);
        }

        if (PackageResources.getStrings().finishedResource.isUsable()) {
            ViewUtils.setTextResource(getRootView2(), R.id.status_detail, PackageResources.getStrings().finishedResource);
        }
    }
}
