/*
 * Checks where the splash screen leads for each state of the stored credentials. With none,
 * registration follows after three seconds of the looper clock; a token the service accepts leads
 * to the main screen; a refused one is cleared with a toast before registration follows. A splash
 * destroyed before its delay starts nothing.
 */
package com.pelroria.dreamcircle;

import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.View.DeviceRegisterActivity;
import com.pelroria.dreamcircle.View.MainActivity;
import com.pelroria.dreamcircle.View.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen checks the stored credentials. */
public class LaunchJobTest extends AppTest {

    @Test
    public void withoutCredentialsGoesToRegistrationAfterThreeSeconds() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, DeviceRegisterActivity.class);
    }

    /**
     * Destroying the splash before the clock advances three seconds checks that its delayed start
     * does not fire once the screen is gone.
     */
    @Test
    public void aSplashClosedBeforeTheDelayStartsNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void validTokenGoesToMain() throws Exception {
        signInDevice();
        SplashActivity splash = start(SplashActivity.class);
        // Each check advances the clock by one second; peek leaves the started intent queued so
        // next can still take it.
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        next(splash, MainActivity.class);
    }

    @Test
    public void refusedTokenClearsCredentialsAndShowsTheDesc() throws Exception {
        // Stores an id and a token the service refuses; the test waits until the token is emptied,
        // then checks that the id was cleared with it.
        PreferenceUtils.SaveUserId("1000");
        PreferenceUtils.SaveUserToken("stale");
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> PreferenceUtils.GetUserToken().isEmpty());
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals("", PreferenceUtils.GetUserId());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, DeviceRegisterActivity.class);
    }
}
