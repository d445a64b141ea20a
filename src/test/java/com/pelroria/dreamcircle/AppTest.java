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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.DreamServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh service stand-in for each test, points the app's address settings at it, and drives
 * activities the way the host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static DreamServiceStandIn service;

    @Before
    public void pointAtStandIn() throws IOException {
        service = DreamServiceStandIn.start(0);
        Constants.BASE_URL = service.baseUrl();
        Constants.WECHAT_API_URL = service.baseUrl();
        Constants.WECHAT_LOGIN_CODE = "";
    }

    @After
    public void dropSubscribers() throws Exception {
        service.stop();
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

    /** Lets answers already on their way arrive, then runs the main looper. */
    protected static void settle() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An address on this machine where nothing listens. */
    protected static String deadAddress() throws IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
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

    /** Calls the service as another client would: a form POST with the given name/value pairs. */
    protected static JsonObject call(String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(service.baseUrl())
                .post(form.build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A new device user: {userId, token}. */
    protected static String[] newUser() throws IOException {
        JsonObject answer = call("task", "deviceRegister", "deviceId", "test-" + System.nanoTime());
        return new String[]{answer.get("userId").getAsString(), answer.get("token").getAsString()};
    }

    /** Signs a new device user in, as the anonymous sign-up does, and stores the credentials. */
    protected static String[] signInDevice() throws IOException {
        String[] user = newUser();
        PreferenceUtils.SaveUserId(user[0]);
        PreferenceUtils.SaveUserToken(user[1]);
        return user;
    }

    /** Saves a text dream for the user; returns its id. */
    protected static String saveDream(String[] user, String text, String status, int type) throws IOException {
        return call("task", "saveDreamRecord", "userId", user[0], "token", user[1], "dreamText", text,
                "dreamStatus", status, "dreamType", "" + type).get("dreamId").getAsString();
    }
}
