/*
 * Walks through each way into the app (anonymous device sign-up, phone registration with a code
 * and countdown, phone login and WeChat sign-in) and then the profile-completion screen. Each test
 * checks both the screen that opens next and what the local service stores for the account
 * afterwards. The tests read issued codes back with sentCode. WeChat's answer is delivered by
 * calling WXEntryActivity.onResp, or by setting Constants.WECHAT_LOGIN_CODE directly, and then
 * pausing and resuming the waiting sign-up screen. Tests that need that lifecycle control keep an
 * ActivityController instead of using start.
 */
package com.pelroria.dreamcircle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.View.CompleteUserInfoActivity;
import com.pelroria.dreamcircle.View.DeviceRegisterActivity;
import com.pelroria.dreamcircle.View.MainActivity;
import com.pelroria.dreamcircle.View.NickNameActivity;
import com.pelroria.dreamcircle.View.PhoneLoginActivity;
import com.pelroria.dreamcircle.View.PhoneRegisterActivity;
import com.pelroria.dreamcircle.wxapi.WXEntryActivity;
import com.jaiky.imagespickers.ImageSelectorActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ways in, and the profile. */
public class SignUpJobsTest extends AppTest {

    @Test
    public void anonymousSignUpSavesCredentialsAndOpensMain() throws Exception {
        DeviceRegisterActivity register = start(DeviceRegisterActivity.class);
        click(register.findViewById(R.id.layout_anonymous));
        // The anonymous entry signs up without any input and goes straight to the main screen; the
        // service then reports the saved credentials as a device account.
        next(register, MainActivity.class);
        assertEquals("device", call("task", "queryUserInfo", "userId", PreferenceUtils.GetUserId(),
                "token", PreferenceUtils.GetUserToken()).get("userType").getAsString());
    }

    @Test
    public void phoneSignUpSendsACodeCountsDownAndCompletesTheProfile() throws Exception {
        DeviceRegisterActivity register = start(DeviceRegisterActivity.class);
        click(register.findViewById(R.id.tv_register));
        PhoneRegisterActivity phone = next(register, PhoneRegisterActivity.class);
        // Asking for a code with no number typed is refused with a toast.
        click(phone.findViewById(R.id.tv_get_register_code));
        assertEquals("请输入手机号码", toast());
        type(phone, R.id.edt_phone_num, "13800000003");
        click(phone.findViewById(R.id.tv_get_register_code));
        TextView send = (TextView) phone.findViewById(R.id.tv_get_register_code);
        // Once the code is sent, the button shows a countdown starting at 60S and stays disabled
        // while it runs.
        waitFor(() -> send.getText().toString().equals("60S"));
        assertFalse(send.isEnabled());
        // Confirming without a code is refused as well. With the code the service issued,
        // registration saves a token and opens profile completion.
        click(phone.findViewById(R.id.tv_confirm));
        assertEquals("请输入验证码", toast());
        type(phone, R.id.edt_validate_code, service.sentCode("13800000003", "register"));
        click(phone.findViewById(R.id.tv_confirm));
        next(phone, CompleteUserInfoActivity.class);
        assertFalse(PreferenceUtils.GetUserToken().isEmpty());
    }

    @Test
    public void theCountdownGoesOnWhileAwayAndAPendingSignUpEndsWithTheScreen() throws Exception {
        ActivityController<PhoneRegisterActivity> controller = Robolectric.buildActivity(PhoneRegisterActivity.class).setup();
        PhoneRegisterActivity phone = controller.get();
        type(phone, R.id.edt_phone_num, "13800000020");
        click(phone.findViewById(R.id.tv_get_register_code));
        TextView send = (TextView) phone.findViewById(R.id.tv_get_register_code);
        waitFor(() -> send.getText().toString().equals("60S"));
        // The screen is paused and stopped while the countdown runs, to show that the countdown
        // keeps going in the background and is not held.
        controller.pause().stop();
        // RxJava spaces the ticks by the wall clock, which barely moves here, so the looper's clock
        // runs well past the 60 s before the last tick
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // On return the button is back to its idle label and enabled again, so the countdown
        // finished while the screen was away.
        controller.restart().resume();
        assertEquals("发送", send.getText().toString());
        assertTrue(send.isEnabled());

        type(phone, R.id.edt_validate_code, service.sentCode("13800000020", "register"));
        // the screen closes before the main looper takes the answer
        phone.findViewById(R.id.tv_confirm).performClick();
        // The screen is destroyed before the sign-up answer is handled; after pending work has
        // run, no next screen is started and no token is saved, so the late answer is dropped.
        controller.pause().stop().destroy();
        settle();
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertEquals("", PreferenceUtils.GetUserToken());
    }

    @Test
    public void phoneLoginUsesTheLoginCodeAndOpensMain() throws Exception {
        // The account is registered through the API first, so the login finds an existing user
        // whose id can be compared with the one the login saves.
        call("task", "sendVerification", "mobile", "13800000004", "type", "register");
        JsonObject account = call("task", "mobileRegister", "mobile", "13800000004",
                "verification", service.sentCode("13800000004", "register"));
        DeviceRegisterActivity register = start(DeviceRegisterActivity.class);
        click(register.findViewById(R.id.tv_login));
        PhoneLoginActivity login = next(register, PhoneLoginActivity.class);
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_title)).getText().toString());
        type(login, R.id.edt_phone_num, "13800000004");
        // The login screen asks for a code with the purpose mobileLogin rather than register, so
        // the test waits until a code for that purpose has been issued.
        click(login.findViewById(R.id.tv_get_register_code));
        waitFor(() -> service.sentCode("13800000004", "mobileLogin") != null);
        type(login, R.id.edt_validate_code, service.sentCode("13800000004", "mobileLogin"));
        click(login.findViewById(R.id.tv_confirm));
        next(login, MainActivity.class);
        assertEquals(account.get("userId").getAsString(), PreferenceUtils.GetUserId());
    }

    @Test
    public void weChatAnswerSignsInAndOpensTheProfileForANewUser() throws Exception {
        ActivityController<DeviceRegisterActivity> controller = Robolectric.buildActivity(DeviceRegisterActivity.class).setup();
        // The WeChat entry launches the WeChat package, and Robolectric only records that start.
        click(controller.get().findViewById(R.id.layout_wechat_login));
        assertEquals("com.tencent.mm", shadowOf(controller.get()).getNextStartedActivity().getComponent().getPackageName());
        // WeChat answers through the app's callback activity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Only the code is set on the response; onResp stores it in WECHAT_LOGIN_CODE and finishes
        // the callback activity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wechat-code-5";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertEquals("wechat-code-5", Constants.WECHAT_LOGIN_CODE);
        // Resuming the sign-up screen makes it send the stored code. A new user is taken to
        // profile completion, flagged as coming from WeChat, with a downloaded head image path and
        // a default nickname filled in.
        controller.pause().resume();
        CompleteUserInfoActivity complete = next(controller.get(), CompleteUserInfoActivity.class);
        assertTrue(complete.getIntent().getBooleanExtra("key_wechat", false));
        assertTrue(new File(complete.getIntent().getStringExtra("key_wechat_header")).length() > 0);
        assertTrue(((TextView) complete.findViewById(R.id.tv_nick_name)).getText().toString().startsWith("微信用户"));
        waitFor(() -> ((ImageView) complete.findViewById(R.id.circle_imv_header)).getDrawable() instanceof GlideDrawable);
        // The code is cleared once it has been used, so a later resume does not sign in again.
        assertEquals("", Constants.WECHAT_LOGIN_CODE);
    }

    @Test
    public void aWeChatCodeIsSentOnceAndAnUnwrittenHeadImageIsNotHandedOn() throws Exception {
        // The head image is saved in a dreamcircle folder on external storage; creating a plain
        // file at that path makes the save fail.
        File folder = new File(Environment.getExternalStorageDirectory(), "dreamcircle");
        folder.getParentFile().mkdirs();
        // a file stands where the head image's folder goes
        assertTrue(folder.createNewFile());
        ActivityController<DeviceRegisterActivity> controller = Robolectric.buildActivity(DeviceRegisterActivity.class).setup();
        // The code is set directly here instead of going through WXEntryActivity.
        Constants.WECHAT_LOGIN_CODE = "wechat-code-28";
        controller.pause().resume();
        // a second resume while the first sign-in runs sends nothing more
        controller.pause().resume();
        CompleteUserInfoActivity complete = next(controller.get(), CompleteUserInfoActivity.class);
        // Because the image could not be written, no path is passed to the profile screen.
        assertNull(complete.getIntent().getStringExtra("key_wechat_header"));
        settle();
        // Only one profile screen is started, even though the screen was resumed twice.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void profileTakesNicknameSexBirthdayAndAvatar() throws Exception {
        String[] user = signInDevice();
        CompleteUserInfoActivity complete = start(CompleteUserInfoActivity.class);
        // Confirming with no nickname is refused with a toast.
        click(complete.findViewById(R.id.tv_confirm));
        assertEquals("请输入昵称", toast());

        click(complete.findViewById(R.id.layout_nick_name));
        NickNameActivity nick = next(complete, NickNameActivity.class);
        type(nick, R.id.edt_nick_name, "夜行者");
        // Confirming on the nickname screen carries the text back to the profile screen, as the
        // check below shows.
        click(nick.findViewById(R.id.tv_confirm));

        click(complete.findViewById(R.id.layout_sex_name));
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the sex list is the one later shown as 男 and stored by the service as boy.
        shadowOf(sheet.getListView()).performItemClick(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        click(complete.findViewById(R.id.layout_birth_name));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is zero-based, so this is 3 May 1990 and the field shows 1990-05-03.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 1990, 4, 3);

        // The avatar goes through the image picker. The profile screen's start request is replayed
        // into a real ImageSelectorActivity, which in turn asks for the system picker. A 400 by
        // 300 PNG written to the cache folder is returned as the pick, and the selector's result
        // is then passed back to the profile screen.
        click(complete.findViewById(R.id.circle_imv_header));
        Intent toSelector = shadowOf(complete).getNextStartedActivityForResult().intent;
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, toSelector).setup().get();
        Intent pick = shadowOf(selector).getNextStartedActivityForResult().intent;
        File image = new File(complete.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity shadowSelector = shadowOf(selector);
        assertEquals(Activity.RESULT_OK, shadowSelector.getResultCode());
        shadowOf(complete).receiveResult(toSelector, Activity.RESULT_OK, shadowSelector.getResultIntent());
        // Glide loads the picked image asynchronously, so the test waits until the avatar view
        // holds a Glide drawable.
        waitFor(() -> ((ImageView) complete.findViewById(R.id.circle_imv_header)).getDrawable() instanceof GlideDrawable);

        // the host's record of the picker's starts is spent
        while (shadowOf(complete).getNextStartedActivity() != null) {
        }
        assertEquals("夜行者", ((TextView) complete.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("男", ((TextView) complete.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("1990-05-03", ((TextView) complete.findViewById(R.id.tv_birth)).getText().toString());
        // Confirming uploads the profile and opens the main screen. The service then holds the
        // nickname, boy for item 1, the birthday and an uploaded image path under files/.
        click(complete.findViewById(R.id.tv_confirm));
        next(complete, MainActivity.class);
        JsonObject info = call("task", "queryUserInfo", "userId", user[0], "token", user[1]);
        assertEquals("夜行者", info.get("nickName").getAsString());
        assertEquals("boy", info.get("sex").getAsString());
        assertEquals("1990-05-03", info.get("birthDay").getAsString());
        assertTrue(info.get("headImgUrl").getAsString().startsWith("files/"));
    }
}
