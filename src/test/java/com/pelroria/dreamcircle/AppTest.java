package com.pelroria.dreamcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.DreamServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the service stand-in once, points the app's address settings at it, and drives
 * activities the way the host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static DreamServiceStandIn service;

    @Before
    public void pointAtStandIn() throws IOException {
        if (service == null) {
            service = DreamServiceStandIn.start(0);
        }
        Constants.BASE_URL = service.baseUrl();
        Constants.WECHAT_API_URL = service.baseUrl();
        Constants.WECHAT_LOGIN_CODE = "";
    }

    @After
    public void dropSubscribers() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Waits for the activity to start another, checks its class and starts it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, Class<T> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return (T) Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs a new device user in, as the anonymous sign-up does, and stores the credentials. */
    protected static void signInDevice() throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(service.baseUrl())
                .post(new okhttp3.FormBody.Builder().add("task", "deviceRegister").add("deviceId", "test-" + System.nanoTime()).build())
                .build()).execute();
        com.google.gson.JsonObject answer = new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject();
        PreferenceUtils.SaveUserId(answer.get("userId").getAsString());
        PreferenceUtils.SaveUserToken(answer.get("token").getAsString());
    }
}
