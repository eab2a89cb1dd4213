package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Receives the install referrer that the store broadcasts after the app was installed from a
 * campaign link. The referrer is kept as the campaign data (the AdWords module reports it on each
 * change) and tracked as the campaign.
 */
public class InstallReferrerReceiver implements BroadcastHandler, ManifestReceiver {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        if ("com.android.vending.INSTALL_REFERRER".equals(className)) {
            String referrer = intent.getStringExtra("referrer");
            // A broadcast without a referrer is ignored.
            if (!StringUtils.isBlank(referrer)) {
                Settings3.setValue(PrefKeys.CAMPAIGN_DATA, referrer);
                Analytics.trackCampaign(referrer);
            }
        }
    }
}
