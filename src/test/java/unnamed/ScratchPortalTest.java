package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class ScratchPortalTest {
    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() != 0 ? " HIDDEN" : "") + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        org.robolectric.Shadows.shadowOf((android.app.admin.DevicePolicyManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(), com.quanorix.commoncore.core.broadcast.AdminReceiver.class));
        JobSupport.premium(); Logger.setZoneMask(-1); Logger.setLogToConsole(true);
        Activity main = JobSupport.start();
        Activity at = JobSupport.tap(main, "Antitheft");
        Activity p = JobSupport.tap(at, "Antitheft menu portal");
        System.out.println("P " + p.getClass() + JobSupport.texts(p));
        p = JobSupport.tap(p, "Web portal create new account");
        System.out.println("P2 " + p.getClass() + JobSupport.texts(p));
        ((android.widget.EditText) p.findViewById(com.quanorix.ems.R.id.email)).setText("owner@example.com");
        ((android.widget.EditText) p.findViewById(com.quanorix.ems.R.id.first_name)).setText("Ann");
        ((android.widget.EditText) p.findViewById(com.quanorix.ems.R.id.last_name)).setText("Owner");
        p = JobSupport.tap(p, "Next");
        System.out.println("P3 " + p.getClass() + JobSupport.texts(p));
        ((android.widget.EditText) p.findViewById(com.quanorix.ems.R.id.password)).setText("secret123");
        ((android.widget.EditText) p.findViewById(com.quanorix.ems.R.id.password_confirm)).setText("secret123");
        ((android.widget.CheckBox) p.findViewById(com.quanorix.ems.R.id.checkBoxView)).setChecked(true);

        p = JobSupport.tap(p, "Submit");
        System.out.println("P4 " + p.getClass() + JobSupport.texts(p));
        AvTestSupport.await(() -> JobSupport.servers().portal().received("association").size() > 0);
        for (int i = 0; i < 50 && JobSupport.texts(p).contains("Web portal creating"); i++) { Thread.sleep(100); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); p = JobSupport.follow(p); }
        System.out.println("SEAT " + Settings3.getValue(PrefKeys.SEAT_ID) + " " + Settings3.getValue(PrefKeys.USER_NAME));
        System.out.println("P5 " + p.getClass() + JobSupport.texts(p));

        for (int k = 0; k < 6; k++) {
            java.util.List<String> t = JobSupport.texts(p);
            if (t.contains("Save") && p.findViewById(com.quanorix.ems.R.id.password_confirm) != null) { ((android.widget.EditText) p.findViewById(com.quanorix.ems.R.id.password)).setText("Secret123"); ((android.widget.EditText) p.findViewById(com.quanorix.ems.R.id.password_confirm)).setText("Secret123"); }
            String b = t.contains("Save") ? "Save" : t.contains("Submit") ? "Submit" : t.contains("Continue") ? "Continue" : t.contains("Next") ? "Next" : t.contains("Finish") ? "Finish" : t.contains("Done") ? "Done" : null;
            if (b == null) break;
            p = JobSupport.tap(p, b);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); p = JobSupport.follow(p);
            System.out.println("W" + k + " " + p.getClass() + JobSupport.texts(p)); if (k == 5) dump(p.getWindow().getDecorView(), "");
        }
        p = JobSupport.tap(p, "Antitheft menu portal");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); p = JobSupport.follow(p);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        if (d != null) dump(d.getWindow().getDecorView(), "");
        System.out.println("WP " + p.getClass() + JobSupport.texts(p));
        dump(p.getWindow().getDecorView(), "");
        System.out.println("RECV " + JobSupport.servers().portal().received("create-account") + JobSupport.servers().portal().received("association"));
    }
}
