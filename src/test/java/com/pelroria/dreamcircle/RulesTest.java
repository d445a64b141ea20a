/*
 * Checks the rules that the user-facing flows depend on: which fields the model classes put into
 * form and multipart requests, how CommonSubscriber sorts answers into success and failure, the
 * date helpers and the calendar grid, and two refused inputs. The request tests point
 * Constants.BASE_URL at a throwaway HttpServer that records each body and answers {"code":0}, so
 * the exact bytes sent can be inspected. They end each call with toBlocking().first(), which means
 * every body is recorded, in order, before the server is stopped. The remaining tests run against
 * the shared local service and screens set up through AppTest.
 */
package com.pelroria.dreamcircle;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Bean.BaseBean;
import com.pelroria.dreamcircle.Model.Bean.GridCalenderDateEntity;
import com.pelroria.dreamcircle.Model.Impl.DreamModelImpl;
import com.pelroria.dreamcircle.Model.Impl.UserModelImpl;
import com.pelroria.dreamcircle.Utils.CommonSubscriber;
import com.pelroria.dreamcircle.Utils.DateUtil;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.Utils.RetrofitUploadFileParameterBuilder;
import com.pelroria.dreamcircle.View.CalenderDreamsActivity;
import com.pelroria.dreamcircle.View.CompleteUserInfoActivity;
import com.pelroria.dreamcircle.View.SolveDreamActivity;
import com.pelroria.dreamcircle.View.Adapter.Item.CalendarGridItem;
import com.pelroria.dreamcircle.Utils.TimeUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on, with their error paths. */
public class RulesTest extends AppTest {

    /** Records the bodies of the requests it gets and answers {"code":0}. */
    private static List<String> capture(HttpServer[] server) throws Exception {
        // The handler fills this list on the server's thread; the test reads it only after its
        // blocking calls have returned.
        List<String> bodies = new ArrayList<>();
        // Port 0 lets the system choose a free port. The server is handed back through the
        // one-element array because the method's return value is already the body list.
        server[0] = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server[0].createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The body is copied byte by byte until the end of the stream and decoded as UTF-8
                // only once it is complete, so a multibyte character split across reads stays
                // whole.
                for (int b; (b = in.read()) != -1; ) {
                    body.write(b);
                }
            }
            bodies.add(body.toString("UTF-8"));
            byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            // The declared length matches the fixed answer, so the client reads exactly that JSON
            // and the model sees code 0.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server[0].start();
        // Any model request made after this point goes to this server on its chosen port.
        Constants.BASE_URL = "http://127.0.0.1:" + server[0].getAddress().getPort() + "/";
        return bodies;
    }

    /**
     * Splits a URL-encoded form body into decoded name/value pairs and fails the test when a name
     * appears twice, which is how the first test checks that each field is sent once. The split at
     * = is limited to two parts, so a value that contains = stays whole; a pair without = (an
     * empty body gives one such pair) has no kv[1] and throws.
     */
    private static HashMap<String, String> fields(String form) throws Exception {
        HashMap<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            assertFalse("sent twice: " + kv[0], fields.containsKey(kv[0]));
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    @Test
    public void formRequestsCarryTheCallerAndTheCommonFieldsOnce() throws Exception {
        HttpServer[] server = new HttpServer[1];
        List<String> bodies = capture(server);
        // The saved id and token are expected in every form request, next to the fixed common
        // fields checked below.
        PreferenceUtils.SaveUserId("42");
        PreferenceUtils.SaveUserToken("secret");
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "13800000000");
        // Only the mobile number is passed in; the model adds task and type itself, and register
        // is the type it sends.
        new UserModelImpl().GetVerificationCode(params).toBlocking().first();
        // This request checks paging: its second and third arguments travel as firstId and lastId.
        new DreamModelImpl().RequestSolveDreamRecordTalk("7", "5", "0").toBlocking().first();
        server[0].stop(0);

        // Bodies are in call order, because each call blocked until its answer had been recorded.
        HashMap<String, String> code = fields(bodies.get(0));
        assertEquals("sendVerification", code.get("task"));
        assertEquals("register", code.get("type"));
        assertEquals("42", code.get("userId"));
        assertEquals("secret", code.get("token"));
        assertEquals("android", code.get("f"));
        assertEquals("zh_cn", code.get("language"));
        assertEquals("+86", code.get("countryCode"));
        assertTrue(code.containsKey("version"));
        HashMap<String, String> talk = fields(bodies.get(1));
        assertEquals("5", talk.get("firstId"));
        assertEquals("0", talk.get("lastId"));
    }

    @Test
    public void multipartCallsSendTheirPartsAndLeaveANullFileOut() throws Exception {
        HttpServer[] server = new HttpServer[1];
        List<String> bodies = capture(server);
        File voice = File.createTempFile("voice", ".mp3");
        // The builder's parameters are cleared before each request; the last assertion checks that
        // the first request's task does not show up in the second.
        RetrofitUploadFileParameterBuilder.newBuilder().cleanParams();
        // A null file is expected to be left out of the multipart body entirely, not sent as an
        // empty part.
        new UserModelImpl().CompleteUserInfo(RetrofitUploadFileParameterBuilder.newBuilder()
                .addParameter("task", "modifyUserInfo").addParameter("file", (File) null).bulider()).toBlocking().first();
        RetrofitUploadFileParameterBuilder.newBuilder().cleanParams();
        new DreamModelImpl().RecordDream(RetrofitUploadFileParameterBuilder.newBuilder()
                .addParameter("task", "saveDreamRecord").addParameter("file", voice).bulider()).toBlocking().first();
        server[0].stop(0);
        assertTrue(bodies.get(0).contains("name=\"task\""));
        assertFalse(bodies.get(0).contains("name=\"file\""));
        // The file part carries the temp file's own name as its filename.
        assertTrue(bodies.get(1).contains("name=\"file\"; filename=\"" + voice.getName() + "\""));
        assertFalse(bodies.get(1).contains("modifyUserInfo"));
    }

    /**
     * Keeps whichever callback fired and its bean, so a test can read the result right after
     * subscribe; this works only if the answer is delivered before subscribe returns, since
     * nothing here waits.
     */
    private static class Outcome extends CommonSubscriber<BaseBean> {
        BaseBean success, failure;

        @Override
        public void onSuccess(BaseBean basebean) {
            success = basebean;
        }

        @Override
        public void onFailure(BaseBean basebean) {
            failure = basebean;
        }
    }

    @Test
    public void subscriberSplitsCodeZeroServerRefusalsAndTransportErrors() throws Exception {
        signInDevice();
        Outcome valid = new Outcome();
        // A freshly issued device token validates with code 0 and lands in onSuccess.
        new UserModelImpl().TestTokenValidate().subscribe(valid);
        assertEquals(0, valid.success.getCode());

        // The service answers a wrong token with code 10 and its description, and both reach
        // onFailure unchanged.
        PreferenceUtils.SaveUserToken("wrong");
        Outcome refused = new Outcome();
        new UserModelImpl().TestTokenValidate().subscribe(refused);
        assertEquals(10, refused.failure.getCode());
        assertEquals("登录已失效，请重新登录", refused.failure.getDesc());

        // With the service stopped, the transport error becomes a failure with code -1 and a fixed
        // network-error message instead of an exception.
        service.stop();
        Outcome unreachable = new Outcome();
        new UserModelImpl().TestTokenValidate().subscribe(unreachable);
        assertEquals(-1, unreachable.failure.getCode());
        assertEquals("网络链接错误,请重试", unreachable.failure.getDesc());
        // A new service replaces the stopped one so that the rest of the run still has a server to
        // talk to.
        service = standin.DreamServiceStandIn.start(0);
    }

    @Test
    public void monthEdgesAndTheDayTheCalendarSends() {
        // getMonthDays gives 31 for months 0 and 13, which lie outside 1 to 12, and follows leap
        // years for February: 29 in 2024 and 28 in 2023.
        assertEquals(31, DateUtil.getMonthDays(2024, 0));
        assertEquals(31, DateUtil.getMonthDays(2024, 13));
        assertEquals(29, DateUtil.getMonthDays(2024, 2));
        assertEquals(28, DateUtil.getMonthDays(2023, 2));
        // getWeekDayFromDate gives the weekday of the month's first day, with Sunday as 0: 1
        // December 2026 is a Tuesday (2) and 1 February 2026 is a Sunday (0).
        assertEquals(2, DateUtil.getWeekDayFromDate(2026, 12));
        assertEquals(0, DateUtil.getWeekDayFromDate(2026, 2));
        // The entity prints its date zero-padded as year-month-day, and a new entity's dream type
        // starts at -1.
        assertEquals("2026-01-05", new GridCalenderDateEntity(2026, 1, 5).toString());
        assertEquals(-1, new GridCalenderDateEntity(2026, 1, 5).getDreamType());
        // A calendar cell bound to an entity shows only the day of the month.
        CalendarGridItem cell = new CalendarGridItem(new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()));
        cell.onBindView(new GridCalenderDateEntity(2026, 3, 17));
        assertEquals("17", ((TextView) cell.itemView.findViewById(R.id.tv_calendar_date)).getText().toString());
        // a time in another format is shown as it came
        assertEquals("2026-03-17", TimeUtils.formatTime("2026-03-17"));
    }

    @Test
    public void calendarStepsBackOverTheYearAndKeepsSixFullWeeks() throws Exception {
        signInDevice();
        CalenderDreamsActivity calendar = start(CalenderDreamsActivity.class);
        // The calendar opens on the current month. Stepping back month - 1 times reaches January,
        // where the previous-month label has to wrap around to 12.
        int year = Integer.parseInt(((TextView) calendar.findViewById(R.id.tv_current_year)).getText().toString());
        int month = Integer.parseInt(((TextView) calendar.findViewById(R.id.tv_current_month)).getText().toString());
        for (int i = 1; i < month; i++) {
            click(calendar.findViewById(R.id.layout_pre_month));
        }
        assertEquals("12", ((TextView) calendar.findViewById(R.id.tv_pre_month)).getText().toString());
        // One more step crosses into December of the previous year: the year drops by one and the
        // three month labels read 11, 12 and 1.
        click(calendar.findViewById(R.id.layout_pre_month));
        assertEquals("" + (year - 1), ((TextView) calendar.findViewById(R.id.tv_current_year)).getText().toString());
        assertEquals("11", ((TextView) calendar.findViewById(R.id.tv_pre_month)).getText().toString());
        assertEquals("12", ((TextView) calendar.findViewById(R.id.tv_current_month)).getText().toString());
        assertEquals("1", ((TextView) calendar.findViewById(R.id.tv_next_month)).getText().toString());
        android.widget.GridView grid = (android.widget.GridView) calendar.findViewById(R.id.grid_view_calender);
        // The grid starts each week on Sunday, so 1 December sits at the cell whose index is that
        // day's weekday, with late November filling the cells before it.
        int firstCell = DateUtil.getWeekDayFromDate(year - 1, 12);
        // Forty-two cells, six weeks of seven, are expected. The wait also checks that the cell at
        // firstCell is in December, because the grid reloads after the month changes.
        waitFor(() -> grid.getAdapter().getCount() == 42
                && ((GridCalenderDateEntity) grid.getAdapter().getItem(firstCell)).getMonth() == 12);
        GridCalenderDateEntity first = (GridCalenderDateEntity) grid.getAdapter().getItem(firstCell);
        assertEquals(1, first.getDay());
        assertTrue(first.isCurrentMonth());
        // Cell 41 always falls after 31 December, since December starts no later than cell 6 and 6
        // + 31 is 37, so it is marked outside the current month.
        assertFalse(((GridCalenderDateEntity) grid.getAdapter().getItem(41)).isCurrentMonth());
    }

    @Test
    public void aFutureBirthdayAndAnEmptyTalkAreRefused() throws Exception {
        signInDevice();
        CompleteUserInfoActivity complete = start(CompleteUserInfoActivity.class);
        click(complete.findViewById(R.id.layout_birth_name));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The listener is called directly with the zero-based month 0, that is 1 January 2999; a
        // future date is refused with a toast and the birthday field stays empty.
        org.robolectric.Shadows.shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2999, 0, 1);
        assertEquals("请选择正确的时间", toast());
        assertEquals("", ((TextView) complete.findViewById(R.id.tv_birth)).getText().toString());

        // The solve screen takes a dream id and detail from its intent; posting while the comment
        // box is empty is refused with a toast.
        SolveDreamActivity solve = start(SolveDreamActivity.class, new android.content.Intent()
                .putExtra("dreamId", "1").putExtra("dreamDetail", "梦"));
        click(solve.findViewById(R.id.imv_post_comment));
        assertEquals("请输入回复内容", toast());
    }
}
