/*
 * Drives the dream circle tab, a user's own dream list, the dream detail screen and the
 * interpretation chat end to end. Each test seeds users, dreams, comments or talk posts with the
 * inherited helpers and starts one screen. It then acts through taps, typed text or a simulated
 * pull, and waits on conditions that read either the views or the service. The private helpers
 * read a dream back by id, fire a pull-to-refresh by hand and fetch a child view from a laid-out
 * RecyclerView row.
 */
package com.pelroria.dreamcircle;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pelroria.dreamcircle.Consts.Constants;
import com.pelroria.dreamcircle.Model.Bean.SolveDreamTalkEntity;
import com.pelroria.dreamcircle.Utils.PreferenceUtils;
import com.pelroria.dreamcircle.View.Adapter.SimpleFirendsDreamAdapter;
import com.pelroria.dreamcircle.View.DreamDetailActivity;
import com.pelroria.dreamcircle.View.MainActivity;
import com.pelroria.dreamcircle.View.PersonalInfoActivity;
import com.pelroria.dreamcircle.View.SolveDreamActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dream circle and what opens from it. */
public class CircleJobsTest extends AppTest {

    /**
     * Asks the service for one dream as seen by the given user, sending user[0] as userId and
     * user[1] as token; the tests read hasLike, likeCount and code from the returned object.
     */
    private static JsonObject detail(String[] user, String dreamId) throws Exception {
        return call("task", "queryDreamRecordById", "userId", user[0], "token", user[1], "dreamId", dreamId);
    }

    /** Pulls the list down, as a finger does: the indicator shows and the listener runs. */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter
        // for it, so reflection reads it; a library version without that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) only shows the indicator and does not notify the listener, which is
        // why onRefresh is called directly after it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, which
     * makes this line throw, so callers first wait until the holder exists.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Seeds another user's public dream and non-public dream plus one public dream of the
     * signed-in user; the circle must list exactly the two public ones, with the user's own at
     * position 0 and the delete icon hidden on the other user's row.
     */
    @Test
    public void circleListsPublicDreamsToLikeOpenAndDeleteOwn() throws Exception {
        String[] other = newUser();
        String othersDream = saveDream(other, "别人的梦", "public", 0);
        saveDream(other, "别人的私密梦", "normal", 0);
        String[] me = signInDevice();
        String mine = saveDream(me, "我的梦", "public", 1);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.layout_bottom_tab_dream_circle));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview_dream_circle);
        // Both parts are needed: the count can reach 2 before row 1 is laid out, and row() would
        // then fail.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("我的梦", ((TextView) row(list, 0, R.id.tv_dream_content)).getText().toString());
        assertEquals(View.INVISIBLE, row(list, 1, R.id.imv_dream_delete).getVisibility());

        // The like must show both on the service, as hasLike y for the signed-in user, and in the
        // row's counter; afterwards the like icon is disabled so it cannot be tapped again.
        click(row(list, 1, R.id.imv_dream_like));
        waitFor(() -> "y".equals(detail(me, othersDream).get("hasLike").getAsString())
                && "1".equals(((TextView) row(list, 1, R.id.tv_like_num)).getText().toString()));
        assertTrue(!row(list, 1, R.id.imv_dream_like).isEnabled());

        // The avatar, the row itself and the solve icon each queue one started activity, and
        // getNextStartedActivity consumes it, so the three checks read them in tap order.
        click(row(list, 1, R.id.imv_dream_friend_header));
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(other[0], person.getStringExtra("userId"));
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(othersDream, shadowOf(main).getNextStartedActivity().getStringExtra("dreamId"));
        click(row(list, 0, R.id.imv_dream_solve));
        assertEquals(SolveDreamActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Deleting the own row goes through the confirm dialog's positive button; the list drops
        // to one row, and reading the dream back then returns code 5.
        click(row(list, 0, R.id.imv_dream_delete));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(5, detail(me, mine).get("code").getAsInt());
    }

    /**
     * Seeds twelve public dreams of another user and one of the signed-in user, which sits at row
     * 0; after it is deleted, row 0 holds others[11], the last one saved, and the like tapped
     * there must reach that dream and not a neighbour shifted by the removal.
     */
    @Test
    public void afterADeleteALikeGoesToTheTappedRowAndLoadMoreLeavesTheRowOut() throws Exception {
        String[] other = newUser();
        String[] others = new String[12];
        for (int i = 0; i < others.length; i++) {
            others[i] = saveDream(other, "别人的梦" + i, "public", 0);
        }
        String[] me = signInDevice();
        String mine = saveDream(me, "我的梦", "public", 0);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.layout_bottom_tab_dream_circle));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview_dream_circle);
        // Waits for a first page of at least ten rows; shown keeps the exact count so the removal
        // and the later load are measured against it.
        waitFor(() -> list.getAdapter().getItemCount() >= 10 && list.findViewHolderForAdapterPosition(0) != null);
        int shown = list.getAdapter().getItemCount();
        click(row(list, 0, R.id.imv_dream_delete));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor(() -> list.getAdapter().getItemCount() == shown - 1 && list.findViewHolderForAdapterPosition(0) != null);

        click(row(list, 0, R.id.imv_dream_like));
        waitFor(() -> "y".equals(detail(me, others[11]).get("hasLike").getAsString()));
        // Scrolling to the last row on each check lets the list load its next page; a count above
        // shown - 1 shows that page arrived.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() > shown - 1;
        });
        // The deleted dream's id, turned into text here for the comparison, must appear in no row
        // once the next page has been added.
        SimpleFirendsDreamAdapter adapter = (SimpleFirendsDreamAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            assertTrue(!mine.equals("" + adapter.getItem(0, i).getDreamId()));
        }
    }

    /**
     * A user's own page lists a header plus both dreams, the private one included; the private row
     * starts nothing when tapped, while the public row opens its detail by dreamId.
     */
    @Test
    public void aUsersDreamsLikeDeleteAndPrivateRowsOpenNothing() throws Exception {
        String[] me = signInDevice();
        String secret = saveDream(me, "私密的梦", "normal", 0);
        String open = saveDream(me, "公开的梦", "public", 0);
        PersonalInfoActivity person = start(PersonalInfoActivity.class, new Intent().putExtra("userId", me[0]));
        ListView list = (ListView) person.findViewById(R.id.content_list);
        waitFor(() -> list.getCount() == 3);
        // position 0 is the header; rows newest first
        list.getAdapter().getView(2, null, list).performClick();
        assertNull(shadowOf(person).getNextStartedActivity());
        // getView builds a fresh row with its listeners, so clicks act on it without the row being
        // on screen; position 1 is open and position 2 is secret.
        View publicRow = list.getAdapter().getView(1, null, list);
        publicRow.performClick();
        assertEquals(open, shadowOf(person).getNextStartedActivity().getStringExtra("dreamId"));

        // The like is checked through likeCount on the service; the delete then targets position
        // 2, the private dream, so after confirmation the list keeps the header and one row and
        // reading secret back returns code 5.
        click(publicRow.findViewById(R.id.imv_dream_like));
        waitFor(() -> detail(me, open).get("likeCount").getAsInt() == 1);
        click(list.getAdapter().getView(2, null, list).findViewById(R.id.imv_dream_delete));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor(() -> list.getCount() == 2);
        assertEquals(5, detail(me, secret).get("code").getAsInt());
    }

    /**
     * Selecting the last entry on each check brings the list to its end again after each page
     * arrives, so loading continues until the header and all 25 dreams, 26 entries, are shown.
     */
    @Test
    public void aUsersDreamsPageOnPastTheSecondPage() throws Exception {
        String[] me = signInDevice();
        for (int i = 0; i < 25; i++) {
            saveDream(me, "梦" + i, "normal", 0);
        }
        PersonalInfoActivity person = start(PersonalInfoActivity.class, new Intent().putExtra("userId", me[0]));
        ListView list = (ListView) person.findViewById(R.id.content_list);
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return list.getCount() == 26;
        });
    }

    /**
     * Seeds one dream with one comment posted through the service; the detail list then holds two
     * entries and the dream text shows in its own view.
     */
    @Test
    public void detailShowsCommentsTakesANewOneALikeAndTheOwnersDelete() throws Exception {
        String[] me = signInDevice();
        String dreamId = saveDream(me, "梦里有一只猫", "public", 0);
        call("task", "postDreamRecordComment", "userId", me[0], "token", me[1], "dreamId", dreamId, "commentContent", "第一条");
        DreamDetailActivity detail = start(DreamDetailActivity.class, new Intent().putExtra("dreamId", dreamId));
        ListView comments = (ListView) detail.findViewById(R.id.list_view_comments);
        waitFor(() -> comments.getCount() == 2);
        assertEquals("梦里有一只猫", ((TextView) detail.findViewById(R.id.tv_dreams_details)).getText().toString());

        // Posting with an empty box only shows a toast; a typed comment adds one entry, 2 to 3,
        // and empties the box.
        click(detail.findViewById(R.id.imv_post_comment));
        assertEquals("请输入评论内容", toast());
        type(detail, R.id.edt_post_comment, "解得好");
        click(detail.findViewById(R.id.imv_post_comment));
        waitFor(() -> comments.getCount() == 3);
        assertEquals("", ((TextView) detail.findViewById(R.id.edt_post_comment)).getText().toString());

        click(detail.findViewById(R.id.imv_dream_like));
        waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.tv_like_num)).getText().toString()));

        // The pull counts as done only once the indicator is off again, which needs the refresh to
        // finish.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) detail.findViewById(R.id.swipe_refresh_layout);
        pullDown(pull);
        waitFor(() -> !pull.isRefreshing());

        // The solve icon passes both the dream id and the dream text on to the chat screen.
        click(detail.findViewById(R.id.imv_dream_solve));
        Intent solve = shadowOf(detail).getNextStartedActivity();
        assertEquals(dreamId, solve.getStringExtra("dreamId"));
        assertEquals("梦里有一只猫", solve.getStringExtra("dreamDetail"));

        // Deleting from the detail screen confirms through the dialog and then finishes the
        // activity.
        click(detail.findViewById(R.id.imv_dream_delete));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor(detail::isFinishing);
    }

    /**
     * Twenty-five talk posts are seeded, even-numbered ones from the owner and odd-numbered ones
     * from the other user; the screen first shows 21 entries with post 6 at position 1, so
     * positions 1 to 20 hold the newest twenty, 6 to 25, oldest first.
     */
    @Test
    public void talkShowsOldestFirstPullsOlderPostsAndPollsNewer() throws Exception {
        String[] owner = signInDevice();
        String[] other = newUser();
        String dreamId = saveDream(owner, "梦见迷路", "public", 0);
        for (int i = 1; i <= 25; i++) {
            String[] who = i % 2 == 0 ? owner : other;
            call("task", "postDreamRecordTalk", "userId", who[0], "token", who[1], "dreamId", dreamId, "content", "第" + i + "条");
        }
        SolveDreamActivity solve = start(SolveDreamActivity.class, new Intent().putExtra("dreamId", dreamId)
                .putExtra("dreamDetail", "梦见迷路").putExtra("dreamTime", "2026-01-01 08:00:00"));
        ListView chat = (ListView) solve.findViewById(R.id.chat_list);
        waitFor(() -> chat.getCount() == 21);
        assertEquals("第6条", ((SolveDreamTalkEntity) chat.getItemAtPosition(1)).getContent());

        // a pull-down that cannot reach the service ends its indicator
        SwipeRefreshLayout pull = (SwipeRefreshLayout) solve.findViewById(R.id.refreshLayout);
        // BASE_URL is a static read by every request, so it is swapped only around the failing
        // pull and restored before the next pull, which would otherwise fail as well.
        String address = Constants.BASE_URL;
        Constants.BASE_URL = deadAddress();
        pullDown(pull);
        waitFor(() -> !pull.isRefreshing());
        Constants.BASE_URL = address;

        // pulling down fetches the older entries and puts them first
        pullDown(pull);
        // The five older posts, 1 to 5, go in front: 21 + 5 = 26 entries, with post 1 at position
        // 1 and post 25 at position 25.
        waitFor(() -> chat.getCount() == 26);
        assertEquals("第1条", ((SolveDreamTalkEntity) chat.getItemAtPosition(1)).getContent());
        assertEquals("第25条", ((SolveDreamTalkEntity) chat.getItemAtPosition(25)).getContent());

        // A post sent from this screen appears at the end and is marked as the signed-in user's
        // own.
        type(solve, R.id.edt_post_comment, "我来解");
        click(solve.findViewById(R.id.imv_post_comment));
        waitFor(() -> chat.getCount() == 27);
        SolveDreamTalkEntity posted = (SolveDreamTalkEntity) chat.getItemAtPosition(26);
        assertEquals("我来解", posted.getContent());
        assertTrue(posted.isMyselfTalk());

        // Advancing the main looper by ten seconds of its clock lets the screen's timed check for
        // newer entries run, which picks up this post as entry 28.
        call("task", "postDreamRecordTalk", "userId", other[0], "token", other[1], "dreamId", dreamId, "content", "轮询到的");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> chat.getCount() == 28);
        assertEquals("轮询到的", ((SolveDreamTalkEntity) chat.getItemAtPosition(27)).getContent());

        // pulling up fetches newer entries, and so does the next pull-up
        for (int count = 29; count <= 30; count++) {
            // Each round posts one entry from the other user, then selects the last entry on every
            // check until the count reaches the round's number, first 29 and then 30.
            call("task", "postDreamRecordTalk", "userId", other[0], "token", other[1], "dreamId", dreamId, "content", "上拉" + count);
            // The lambda needs an effectively final value, so the loop counter is copied.
            int expected = count;
            waitFor(() -> {
                chat.setSelection(chat.getCount() - 1);
                return chat.getCount() == expected;
            });
        }
        // The stored user id still belongs to the owner after the whole exchange.
        assertEquals(owner[0], PreferenceUtils.GetUserId());
    }
}
