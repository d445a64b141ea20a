/*
 * Drives real screens under Robolectric against the test service that AppTest starts for each
 * test. The bind tests type a number, ask for a code, read back the code the service recorded
 * through sentCode and check the account through a direct form call. Others check that the code
 * count stops with its screen and that a number already registered asks before any code goes out.
 * The voice test uploads a clip, then plays it through the detail screen's icon and through
 * MediaPlayerUtils' count-down path, including failing sources and phone-call interruptions.
 */
package com.pelroria.dreamcircle;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelroria.dreamcircle.Utils.MediaPlayerUtils;
import com.pelroria.dreamcircle.View.BindPhoneNumActivity;
import com.pelroria.dreamcircle.View.DreamDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone number, and voice playback. */
public class BindAndVoiceJobsTest extends AppTest {

    @Test
    public void bindAFreeNumberWithItsCode() throws Exception {
        String[] me = signInDevice();
        BindPhoneNumActivity bind = start(BindPhoneNumActivity.class);
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
        type(bind, R.id.edt_phone_num, "13800000018");
        click(bind.findViewById(R.id.tv_get_register_code));
        // The button reading "60S" is taken as the sign that the code request went through and the
        // count began.
        waitFor(() -> "60S".equals(((TextView) bind.findViewById(R.id.tv_get_register_code)).getText().toString()));
        // sentCode returns the code the service recorded for this number and purpose, or null when
        // none was sent.
        type(bind, R.id.edt_validate_code, service.sentCode("13800000018", "bind"));
        click(bind.findViewById(R.id.tv_confirm));
        // The screen finishing is the success signal; the test then checks the account type on the
        // server.
        waitFor(bind::isFinishing);
        assertEquals("mobile", call("task", "queryUserInfo", "userId", me[0], "token", me[1]).get("userType").getAsString());
    }

    @Test
    public void theBindCountdownEndsWithTheScreen() throws Exception {
        signInDevice();
        ActivityController<BindPhoneNumActivity> controller = Robolectric.buildActivity(BindPhoneNumActivity.class).setup();
        TextView send = (TextView) controller.get().findViewById(R.id.tv_get_register_code);
        type(controller.get(), R.id.edt_phone_num, "13800000021");
        click(send);
        waitFor(() -> "60S".equals(send.getText().toString()));
        // Runs the activity down to destroy while its count is still live.
        controller.pause().stop().destroy();
        // Two seconds of looper time would tick a live count at least once, so an unchanged "60S"
        // shows the count was unsubscribed together with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("60S", send.getText().toString());
    }

    @Test
    public void boundNumberAsksBeforeSendingTheCode() throws Exception {
        call("task", "sendVerification", "mobile", "13800000019", "type", "register");
        // Registering the number through direct calls makes it taken before this device user tries
        // to bind it.
        call("task", "mobileRegister", "mobile", "13800000019", "verification", service.sentCode("13800000019", "register"));
        signInDevice();
        BindPhoneNumActivity bind = start(BindPhoneNumActivity.class);
        type(bind, R.id.edt_phone_num, "13800000019");
        click(bind.findViewById(R.id.tv_get_register_code));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirmation comes before any send, so no bind code exists yet.
        assertEquals(null, service.sentCode("13800000019", "bind"));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // The code goes out only after the positive button is pressed.
        waitFor(() -> service.sentCode("13800000019", "bind") != null);
    }

    @Test
    public void voicePlaysPausesAndCountsDown() throws Exception {
        String[] me = signInDevice();
        // This is sent with a plain OkHttp client, so userId and token must be parts of the body
        // itself. The three bytes are never played, since the media player here is a shadow.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("task", "saveDreamRecord").addFormDataPart("userId", me[0]).addFormDataPart("token", me[1])
                .addFormDataPart("dreamType", "0").addFormDataPart("dreamStatus", "public")
                .addFormDataPart("file", "clip.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), new byte[]{1, 2, 3}))
                .build();
        String dreamId;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(service.baseUrl()).post(body).build()).execute()) {
            dreamId = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().get("dreamId").getAsString();
        }
        String voiceUrl = call("task", "queryDreamRecordById", "userId", me[0], "token", me[1], "dreamId", dreamId)
                .get("dreamVoiceUrl").getAsString();
        // The stored voice URL is taken as a path relative to the service's base address.
        String url = service.baseUrl() + voiceUrl;
        // a clip that cannot be opened shows the idle icon, and tapping again tries it anew
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));

        DreamDetailActivity detail = start(DreamDetailActivity.class, new Intent().putExtra("dreamId", dreamId));
        ImageView icon = (ImageView) detail.findViewById(R.id.imv_playing_status_audio);
        // Waiting for the audio row to show means the detail answer has been applied.
        waitFor(() -> detail.findViewById(R.id.layout_audio).isShown());
        click(icon);
        // Each tap is a fresh attempt, and each one ends on audio_pause.
        assertEquals(R.mipmap.audio_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(icon);
        assertEquals(R.mipmap.audio_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Clears the registered failure, so the 3000 ms clip with no preparation delay now opens.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(icon);
        // Taps now alternate between playing, pause and playing.
        assertEquals(R.mipmap.audio_playing, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(icon);
        assertEquals(R.mipmap.audio_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(icon);
        assertEquals(R.mipmap.audio_playing, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // count-down playback of the same clip
        final List<Integer> messages = new ArrayList<>();
        final MediaPlayer[] player = new MediaPlayer[1];
        // Records each message's what value and keeps the player it carries in obj for the call
        // checks below.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
                player[0] = (MediaPlayer) msg.obj;
            }
        };
        // A detached view is enough to receive the count text.
        TextView time = new TextView(detail);
        // a clip that cannot be opened leaves no player behind for the next one
        String unreachable = service.baseUrl() + "files/none.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreachable), new IOException("unreachable"));
        MediaPlayerUtils.getInstance(detail).initCountDownPlayer(unreachable, handler, "3", time);
        // Lets the failure arrive before the working clip starts.
        settle();
        MediaPlayerUtils.getInstance(detail).initCountDownPlayer(url, handler, "3", time);
        // The count is read only after message 16 reaches the handler.
        waitFor(() -> messages.contains(16));
        // The count shows whole seconds with a trailing apostrophe, starting from the "3" passed
        // in; one second of looper time takes it to "2'".
        assertEquals("3'", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2'", time.getText().toString());

        // a phone call pauses the clip, and it plays on when the call ends
        TelephonyManager phone = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing pauses the player handed over in the message, and going back to idle resumes it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player[0].isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player[0].isPlaying());
        MediaPlayerUtils.getInstance(detail).releasePlayer();
        assertNotNull(time);
        // Exactly one message arrived in all, so the unreachable clip sent nothing to the handler.
        assertTrue(messages.size() == 1);
    }
}
