/*
 * Drives MainActivity under Robolectric against the local dream service. It covers the bind prompt
 * that a device user gets on the fifth start, WeChat and phone binding from that prompt, and
 * switching between bottom tabs. It also covers the back-key exit dialog, the home tab's ad list
 * opening the web view, and the "me" tab's entries and sign-out. Each test signs in before the
 * screen is built, either through signInDevice or by registering a phone account with call and
 * saving its id and token in PreferenceUtils, so the screen finds the credentials when it starts.
 * The start count is stored the same way beforehand: 5 where the prompt is expected and 6 where it
 * is not.
 */
package com.pelroria.dreamcircle;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.View.BindPhoneNumActivity;
import com.pelroria.dreamcircle.View.CalenderDreamsActivity;
import com.pelroria.dreamcircle.View.CompleteUserInfoActivity;
import com.pelroria.dreamcircle.View.DeviceRegisterActivity;
import com.pelroria.dreamcircle.View.DreamLabelActivity;
import com.pelroria.dreamcircle.View.MainActivity;
import com.pelroria.dreamcircle.View.PersonalInfoActivity;
import com.pelroria.dreamcircle.View.RecordDreamTitleActivcity;
import com.pelroria.dreamcircle.View.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its home tab and its "me" tab. */
public class MainScreenJobsTest extends AppTest {

    @Test
    public void deviceUserIsAskedToBindOnTheFifthStartAndTabsSwitch() throws Exception {
        // signInDevice hands back the new account's user id at index 0 and its token at index 1,
        // which are used below to ask the service for the account's type.
        String[] user = signInDevice();
        // Five is the count that brings up the bind prompt; otherStartsAskNothing checks that six
        // does not.
        PreferenceUtils.SetStartCount(5);
        // A controller is kept instead of using start, because the WeChat answer is only picked up
        // when this same activity is paused and resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The prompt can appear after setup returns, so the test waits until a dialog exists and
        // is showing before taking it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog bind = ShadowDialog.getLatestDialog();

        // Choosing WeChat launches an activity in the WeChat package; Robolectric only records
        // that start, so WeChat's answer is faked below.
        click(bind.findViewById(R.id.layout_bind_wechat));
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        // Setting the code and then pausing and resuming imitates the return from WeChat: on
        // resume the screen uses WECHAT_LOGIN_CODE to bind the account, after which the service
        // reports the account type as wechat.
        Constants.WECHAT_LOGIN_CODE = "bind-code-7";
        controller.pause().resume();
        waitFor(() -> "绑定微信成功".equals(toast()));
        assertEquals("wechat", call("task", "queryUserInfo", "userId", user[0], "token", user[1]).get("userType").getAsString());

        // The same dialog is shown again so that its phone entry can be tried after the WeChat
        // one; that entry opens the bind-phone screen.
        bind.show();
        click(bind.findViewById(R.id.layout_bind_phone));
        next(main, BindPhoneNumActivity.class);

        // Tab switching is checked through the selected state of the tab icons and through which
        // content is visible: the dream-circle list shows only while its tab is active, and the
        // "me" tab shows the my-topic entry in its place.
        click(main.findViewById(R.id.layout_bottom_tab_dream_circle));
        assertTrue(main.findViewById(R.id.bottom_imv_dream_circle).isSelected());
        assertFalse(main.findViewById(R.id.bottom_imv_main).isSelected());
        assertTrue(main.findViewById(R.id.recyclerview_dream_circle).isShown());
        click(main.findViewById(R.id.layout_bottom_tab_person_info));
        assertTrue(main.findViewById(R.id.tv_my_topic).isShown());
        assertFalse(main.findViewById(R.id.recyclerview_dream_circle).isShown());

        // onKeyDown returns true for back, meaning the screen consumes the key to ask for
        // confirmation instead of closing at once; only confirming the exit dialog finishes the
        // activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(exit.getActionButton(DialogAction.POSITIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void otherStartsAskNothing() throws Exception {
        signInDevice();
        // Six is not a prompting count, so no dialog should be showing once the pending work has
        // run.
        PreferenceUtils.SetStartCount(6);
        start(MainActivity.class);
        // The sleep gives background work time to post to the main looper before it is idled;
        // without it, a late prompt could be missed and the check would pass for the wrong reason.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The check allows either no dialog at all or one that exists but is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeTabListsAdsThatOpenInTheWebViewAndHeaderEntries() throws Exception {
        signInDevice();
        MainActivity main = start(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.list_news);
        // The list fills from the service asynchronously, and four rows are expected; row 1 is the
        // first ad, whose page is pages/ad0, so list positions run one ahead of the ad numbers.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The row is built straight from the adapter so it can be read and clicked without laying
        // out the list.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("解梦小课堂", ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());
        row.performClick();
        // The click hands the ad's title and its full URL (the service base URL plus the ad's
        // relative path) to WebViewActivity as the webview_title and webview_url extras.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("解梦小课堂", web.getStringExtra("webview_title"));
        assertEquals(service.baseUrl() + "pages/ad0", web.getStringExtra("webview_url"));
        // The recorded intent is replayed into a new WebViewActivity to check that the page shows
        // the title and loads exactly that URL.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("解梦小课堂", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(service.baseUrl() + "pages/ad0", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Each header entry starts its own screen: starting to resolve a dream opens the label
        // screen, the record icon opens the dream-title screen and the date icon opens the
        // calendar.
        click(main.findViewById(R.id.tv_start_resolve_dream));
        next(main, DreamLabelActivity.class);
        click(main.findViewById(R.id.imv_record_dream));
        next(main, RecordDreamTitleActivcity.class);
        click(main.findViewById(R.id.imv_select_date));
        next(main, CalenderDreamsActivity.class);
    }

    @Test
    public void meTabShowsTheUserAndItsEntries() throws Exception {
        // A phone account is registered through the service's API instead of a device sign-in,
        // because only such accounts get the exit entry (compare exitIsHiddenForDeviceUsers).
        call("task", "sendVerification", "mobile", "13800000013", "type", "register");
        // sentCode reads back the code the service issued for this number and purpose, so
        // registration goes through without any SMS.
        com.google.gson.JsonObject account = call("task", "mobileRegister", "mobile", "13800000013",
                "verification", service.sentCode("13800000013", "register"));
        PreferenceUtils.SaveUserId(account.get("userId").getAsString());
        PreferenceUtils.SaveUserToken(account.get("token").getAsString());
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.layout_bottom_tab_person_info));
        TextView name = (TextView) main.findViewById(R.id.tv_user_name);
        // A new phone account has no nickname, so the name shown is the default prefix followed by
        // the user id; it appears only after the user-info answer arrives, hence the wait.
        waitFor(() -> name.getText().toString().equals("梦友" + account.get("userId").getAsString()));
        assertTrue(main.findViewById(R.id.tv_exit).isShown());

        click(main.findViewById(R.id.tv_my_topic));
        // The topic entry opens PersonalInfoActivity for the signed-in user's own id.
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(account.get("userId").getAsString(), topic.getStringExtra("userId"));
        click(main.findViewById(R.id.imv_settings));
        // Settings reuses the profile-completion screen in modify mode: the skip link is hidden
        // and a back arrow closes the screen instead.
        CompleteUserInfoActivity modify = next(main, CompleteUserInfoActivity.class);
        assertTrue(modify.getIntent().getBooleanExtra("modify_user_info", false));
        assertEquals(View.GONE, modify.findViewById(R.id.tv_skip).getVisibility());
        assertTrue(modify.findViewById(R.id.imv_back).isShown());
        click(modify.findViewById(R.id.imv_back));
        assertTrue(modify.isFinishing());

        // Confirming the exit clears the saved token and sends the user back to the device sign-up
        // screen.
        click(main.findViewById(R.id.tv_exit));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertEquals("", PreferenceUtils.GetUserToken());
        next(main, DeviceRegisterActivity.class);
    }

    @Test
    public void exitIsHiddenForDeviceUsers() throws Exception {
        signInDevice();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.layout_bottom_tab_person_info));
        TextView name = (TextView) main.findViewById(R.id.tv_user_name);
        // Waiting for a non-empty name makes sure the tab has loaded the user before the exit
        // entry's visibility is checked.
        waitFor(() -> name.getText().length() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.tv_exit).getVisibility());
    }
}
