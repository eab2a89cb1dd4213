package com.quanorix.ems;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.view.View;

import com.quanorix.commoncore.core.CoreService;
import com.quanorix.ems.gui.MainActivity;
import unnamed.JobSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as Android does, from the manifest, with the stand-in servers up on loopback and
 * SERVER_ADDRESS pointed at them (JobSupport.App): Robolectric creates EmsApplication, then the
 * launcher activity MainActivity; each activity that the app starts in turn is started the same way.
 * Prints the texts of the visible views of the first screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = JobSupport.App.class)
public class AppStartTest {

    @Test
    public void startsAndShowsTheFirstScreen() throws Exception {
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
        }
        ShadowLooper.idleMainLooper();
        View root = shown.getWindow().getDecorView();
        List<String> texts = JobSupport.texts(root);
        System.out.println("First screen: " + shown.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        writeScreenshot(root, new File("target/start.png"));
        assertNotNull(root);
        assertFalse("the first screen shows no text", texts.isEmpty());
    }

    /**
     * The host's part: Android creates the service that the application starts and binds, and hands
     * its binder to the application's connection. Call it before the application is created (the
     * test class runs with a lazy application), so that its bindService finds the binder.
     */
    public static void createCoreService() {
        CoreService service = new CoreService();
        ReflectionHelpers.callInstanceMethod(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                "setComponentNameAndServiceForBindService",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, new ComponentName("com.quanorix.ems", CoreService.class.getName())),
                ReflectionHelpers.ClassParameter.from(IBinder.class, service.onBind(null)));
        ServiceController.of(service, null).create();
    }

    private static void writeScreenshot(View root, File file) throws Exception {
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
