package com.pelroria.dreamcircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelroria.dreamcircle.Consts.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.DreamServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app under Robolectric. Starts the service stand-in,
 * creates the app from its manifest, starts the launcher activity, runs the main looper, starts
 * each activity the app asks for and writes a PNG of each screen to target/screens/, until the
 * app waits for the user. Not part of the test run (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostLauncher {

    @Test
    public void launch() throws Exception {
        DreamServiceStandIn service = DreamServiceStandIn.start(Integer.getInteger("standin.port", 0));
        Constants.BASE_URL = service.baseUrl();
        Constants.WECHAT_API_URL = service.baseUrl();
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int shown = 1; intent != null; shown++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            // run the app for up to five seconds of its clock, answering network calls meanwhile
            for (int step = 0; step < 50 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            String name = activity.getClass().getSimpleName();
            File png = new File(screens, String.format("%02d-%s.png", shown, name));
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Shown: " + activity.getClass().getName() + " -> " + png);
        }
        System.out.println("The app waits for the user.");
        service.stop();
    }
}
