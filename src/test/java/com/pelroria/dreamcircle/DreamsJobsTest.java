/*
 * Walks the dream screens from the user's side: browsing and searching tags, recording a typed and
 * spoken dream and publishing it, and ending a recording when the screen goes away. It also covers
 * the month calendar and the paged list of the user's own dreams. Each test signs the device in
 * and starts one screen, then checks the result in the views, in the next started activity or by
 * asking the service directly with call. Delays the app schedules are reached by advancing the
 * main looper's clock with idleFor.
 */
package com.pelroria.dreamcircle;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelroria.dreamcircle.View.CalenderDreamsActivity;
import com.pelroria.dreamcircle.View.DreamDetailActivity;
import com.pelroria.dreamcircle.View.DreamLabelActivity;
import com.pelroria.dreamcircle.View.DreamLabelStreamActivity;
import com.pelroria.dreamcircle.View.DreamRecordsActivity;
import com.pelroria.dreamcircle.View.PersonalInfoActivity;
import com.pelroria.dreamcircle.View.RecordDreamTitleActivcity;
import com.pelroria.dreamcircle.Widget.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Interpreting, recording and looking back at dreams. */
public class DreamsJobsTest extends AppTest {

    /**
     * The tag flow shows eight tags, then four after the change-page control is tapped; typing a
     * query narrows it to one tag, whose tap opens a stream titled with that tag and listing two
     * entries.
     */
    @Test
    public void tagsPageSearchAndOpenTheirInterpretations() throws Exception {
        signInDevice();
        DreamLabelActivity labels = start(DreamLabelActivity.class);
        FlowLayout flow = (FlowLayout) labels.findViewById(R.id.flow_layout);
        waitFor(() -> flow.getChildCount() == 8);
        click(labels.findViewById(R.id.tv_change_page));
        waitFor(() -> flow.getChildCount() == 4);
        type(labels, R.id.edt_query_label, "蛇");
        waitFor(() -> flow.getChildCount() == 1);
        click(flow.getChildAt(0));
        DreamLabelStreamActivity stream = next(labels, DreamLabelStreamActivity.class);
        assertEquals("蛇", ((TextView) stream.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = (RecyclerView) stream.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void recordATypedAndSpokenDreamAndSaveItInPublic() throws Exception {
        String[] user = signInDevice();
        RecordDreamTitleActivcity record = start(RecordDreamTitleActivcity.class);
        // The later dreamType check of 1 follows this tap on the good-dreams icon; the text is
        // typed with surrounding spaces so the saved text shows it was trimmed.
        click(record.findViewById(R.id.imv_good_dreams));
        type(record, R.id.edt_dream_desc, "  梦见在海上飞  ");
        // Recording runs for three seconds of the looper clock before it is stopped, and two more
        // seconds let the bubble update; the regex accepts one digit from 1 to 9 followed by an
        // apostrophe.
        click(record.findViewById(R.id.imv_voice));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(record.findViewById(R.id.imv_stop_record_voice));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the bubble shows the length in seconds
        String length = ((TextView) record.findViewById(R.id.tv_length_audio1)).getText().toString();
        assertTrue(length, length.matches("[1-9]'"));

        // the recorded clip plays back
        java.io.File clip = cn.qssq666.voiceutil.utils.MediaDirectoryUtils.getCachePath().listFiles()[0];
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(record.findViewById(R.id.imv_playing_status_audio1));
        assertEquals(R.mipmap.audio_playing, shadowOf(((android.widget.ImageView) record.findViewById(R.id.imv_playing_status_audio1)).getDrawable()).getCreatedFromResId());

        // Completing opens a confirm dialog whose checkbox starts checked; confirming finishes the
        // screen and shows a toast.
        click(record.findViewById(R.id.tv_complete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.CheckBox) confirm.findViewById(R.id.radio_btn)).isChecked());
        click(confirm.findViewById(R.id.tv_publish_confirm));
        waitFor(record::isFinishing);
        assertEquals("成功记录您的梦境", toast());
        // The service then holds one dream with the trimmed text, type 1 and an .mp3 voice
        // address, and the circle query returns one dream.
        JsonArray mine = call("task", "queryMyDreamList", "userId", user[0], "token", user[1], "pageNum", "1").getAsJsonArray("dreamArray");
        assertEquals(1, mine.size());
        JsonObject dream = mine.get(0).getAsJsonObject();
        assertEquals("梦见在海上飞", dream.get("dreamText").getAsString());
        assertEquals(1, dream.get("dreamType").getAsInt());
        assertTrue(dream.get("dreamVoiceUrl").getAsString().endsWith(".mp3"));
        assertEquals(1, call("task", "queryDreamRecordCircle", "userId", user[0], "token", user[1], "pageNum", "1")
                .getAsJsonArray("dreamRecord").size());
    }

    /**
     * Uses an ActivityController instead of start so the test can drive pause, stop and destroy
     * itself; after one second the recorder is running, and tearing the screen down must leave it
     * stopped.
     */
    @Test
    public void leavingTheRecordScreenEndsTheRecording() throws Exception {
        signInDevice();
        ActivityController<RecordDreamTitleActivcity> controller = Robolectric.buildActivity(RecordDreamTitleActivcity.class).setup();
        RecordDreamTitleActivcity record = controller.get();
        click(record.findViewById(R.id.imv_voice));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(record.getRecordManager().isRecordIng());
        controller.pause().stop().destroy();
        assertFalse(record.getRecordManager().isRecordIng());
    }

    /**
     * With two dreams saved with 1 and 2 as the last argument, the good and bad percentage bars
     * show while the normal one stays hidden; the grid has 42 cells, six rows of seven.
     */
    @Test
    public void calendarMarksTheMonthAndOpensADay() throws Exception {
        String[] user = signInDevice();
        saveDream(user, "好梦一场", "normal", 1);
        saveDream(user, "又一场", "normal", 2);
        CalenderDreamsActivity calendar = start(CalenderDreamsActivity.class);
        GridView grid = (GridView) calendar.findViewById(R.id.grid_view_calender);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 42
                && calendar.findViewById(R.id.layout_bad_dream_percent).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.layout_good_dream_percent).getVisibility());
        assertEquals(View.GONE, calendar.findViewById(R.id.layout_normal_dream_percent).getVisibility());
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 for getWeekDayFromDate; its result is used as
        // the grid offset of day 1, so today's cell is first + day - 1, for example offset 3 and
        // the 10th give cell 12.
        int first = com.pelroria.dreamcircle.Utils.DateUtil.getWeekDayFromDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        View cell = grid.getAdapter().getView(first + today.get(Calendar.DAY_OF_MONTH) - 1, null, grid);
        cell.performClick();
        Intent day = shadowOf(calendar).getNextStartedActivity();
        // %tF formats today as year-month-day, the form the day screen gets in its Day extra.
        assertEquals(String.format("%tF", today), day.getStringExtra("Day"));
        startDay(day);

        click(calendar.findViewById(R.id.layout_next_month));
        // Calendar.MONTH + 2 turns a 0-based month into the following 1-based one, and for
        // December 11 + 2 = 13 wraps to 1; the next month holds no dreams, so the good-dream bar
        // goes away.
        int next = today.get(Calendar.MONTH) + 2 > 12 ? 1 : today.get(Calendar.MONTH) + 2;
        assertEquals("" + next, ((TextView) calendar.findViewById(R.id.tv_current_month)).getText().toString());
        waitFor(() -> calendar.findViewById(R.id.layout_good_dream_percent).getVisibility() == View.GONE);
    }

    /**
     * Opens the day screen with the intent the calendar cell started and expects three list
     * entries and a title with the prefix checked below.
     */
    private void startDay(Intent day) throws Exception {
        PersonalInfoActivity person = start(PersonalInfoActivity.class, day);
        ListView list = (ListView) person.findViewById(R.id.content_list);
        waitFor(() -> list.getAdapter() != null && list.getCount() == 3);
        assertTrue(((TextView) person.findViewById(R.id.tv_title)).getText().toString().startsWith("梦友"));
    }

    /**
     * Twelve saved dreams show as 11 entries at first and as 12 once the end of the list has been
     * reached, which is done by scrolling to the last entry on each check.
     */
    @Test
    public void myDreamsPageWithTheFooterAndOpenTheDetail() throws Exception {
        String[] user = signInDevice();
        for (int i = 0; i < 12; i++) {
            saveDream(user, "梦" + i, "normal", 0);
        }
        DreamRecordsActivity records = start(DreamRecordsActivity.class);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recyclerview_dream_records);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // scrolling to the footer loads the next page; an empty page hides the footer
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 12;
        });
        // Scrolling back and idling lays out row 0, so findViewHolderForAdapterPosition returns a
        // holder; its click opens the detail screen with a dreamId.
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(DreamDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("dreamId") != null);
    }
}
