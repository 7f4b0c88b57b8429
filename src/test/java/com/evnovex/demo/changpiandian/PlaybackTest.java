/*
 * Plays songs through the app's MusicService under Robolectric, whose ShadowMediaPlayer moves its
 * position with the main looper's clock, so idle(seconds) moves playback forward by that many
 * seconds. Most tests begin with bannerPlay, which builds MainActivity, taps the banner and builds
 * the PlayDetail screen that the tap starts. The static main field keeps that MainActivity for
 * later taps. next drains started intents to find the wanted screen, field reads private fields by
 * reflection, and dialogMessage reads the latest alert. Media lengths come from the provider set
 * in Host.services (100 s), which one test swaps and then sets back.
 */
package com.evnovex.demo.changpiandian;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.ListenActivity;
import com.evnovex.demo.changpiandian.activity.LoginActivity;
import com.evnovex.demo.changpiandian.activity.MainActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.activity.SongCommandActivity;
import com.evnovex.demo.changpiandian.listener.playLister;
import com.evnovex.demo.changpiandian.model.CommandDetail;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

import me.zhengken.lyricview.LyricView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playback: banner songs, the player, notification buttons, the trial limit, history, song comments. */
@RunWith(AppRunner.class)
public class PlaybackTest {

    /** The next activity the screen started of the given class (skips the permission request). */
    static Intent next(Activity from, Class<?> type) throws Exception {
        // A one-element array lets the lambda store its find, because a lambda can only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        assertTrue(Host.idleUntil(() -> {
            // Every queued intent is drained on each pass, and the last match wins. Intents of
            // other classes, such as a permission request, are dropped, so later calls cannot see
            // them either.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        }));
        return found[0];
    }

    static MainActivity main;

    /** From the home page, taps the song banner (S1, S2, S3) and opens the player it starts. */
    static PlayDetail bannerPlay() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Banner's first child is taken as its pager. The test waits until the pager holds
        // more than one child and taps the one at index 1, which the tests expect to start song
        // S1.
        ViewGroup pager = (ViewGroup) ((Banner) main.findViewById(R.id.banner_)).getChildAt(0);
        assertTrue(Host.idleUntil(() -> pager.getChildCount() > 1));
        pager.getChildAt(1).performClick();
        PlayDetail detail = Robolectric.buildActivity(PlayDetail.class, next(main, PlayDetail.class)).setup().get();
        // Returns only once the service reports that it is playing, so callers start with playback
        // already running.
        assertTrue(Host.idleUntil(() -> service().getMediaPlayer().isPlaying()));
        return detail;
    }

    static MusicService service() {
        return AlphaActivity.getService();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle(int seconds) {
        // idleFor moves the looper clock forward and runs every post that falls due in that span,
        // including the player's position updates and the app's timed checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a private field declared on a
        // superclass is not found and this throws.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when there is no alert or the latest one has been dismissed, so
        // assertNull(dialogMessage()) means that no prompt is showing.
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    @Test
    public void bannerSongPlaysInPlayerAndGuestGetsTrialWindow() throws Exception {
        PlayDetail detail = bannerPlay();
        assertEquals("S1", service().getMusicInfo().getSongId());
        assertEquals("夜航船", text(detail, R.id.detail_songname));
        assertEquals("陈默", text(detail, R.id.detail_singername));
        LyricView lrc = detail.findViewById(R.id.detail_lrc);
        // Waits for the lyric file to be parsed into more than three lines before any timing is
        // checked.
        assertTrue(Host.idleUntil(() -> ((String[]) field(lrc, "lines")).length > 3));
        // a guest hears a song over 75 s from 45 s on; the lyric line and the times follow the position
        idle(1);
        // The provider reports a 100 s song, and a guest starts at 45 s, so after one second the
        // position is at least 45000.
        assertTrue(service().getMediaPlayer().getCurrentPosition() >= 45000);
        // At 45 s the lyric view's current index is its last line.
        assertEquals(((String[]) field(lrc, "lines")).length - 1, field(lrc, "current"));
        idle(15);
        // 1 + 15 = 16 s after the start the position is about 61 s, shown as "01:0x". The 100 s
        // length is shown as "01:40".
        assertTrue(text(detail, R.id.detail_current).startsWith("01:0"));
        assertEquals("01:40", text(detail, R.id.detail_duration));
        assertNull(dialogMessage());
        // at 75 s it stops and asks to log in
        idle(16);
        assertFalse(service().getMediaPlayer().isPlaying());
        // 16 more seconds put playback past 45 + 30 = 75 s. The player stops at exactly 75000, not
        // later.
        assertEquals(75000, service().getMediaPlayer().getCurrentPosition());
        assertEquals("请登录后继续收听", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The prompt's positive button must start LoginActivity; next fails if it does not within
        // ten seconds.
        next(detail, LoginActivity.class);
    }

    @Test
    public void trialWindowsForShortSongsAndLoggedInUsers() throws Exception {
        // guest, song of 60 s: after 30 s back to 3 s, paused, login prompt
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        bannerPlay();
        idle(29);
        assertTrue(service().getMediaPlayer().isPlaying());
        idle(3);
        assertFalse(service().getMediaPlayer().isPlaying());
        // Traced for the 60 s song: after 29 s it still plays, and 3 s later it is paused with its
        // position set to 3000.
        assertEquals(3000, service().getMediaPlayer().getCurrentPosition());
        assertEquals("请登录后继续收听", dialogMessage());
        // The dialog is dismissed so that it cannot satisfy the later assertNull(dialogMessage()).
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // a plain user is held on a priced song not bought (S2), not on a free one (S1); no prompt
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100_000, 0));
        Host.login("13800000003", "123456");
        PlayDetail detail = bannerPlay();
        idle(40);
        assertTrue(service().getMediaPlayer().isPlaying());
        // For the logged-in user the free song plays from the start, so 40 s later it is still
        // under the 45 s where a guest would start.
        assertTrue(service().getMediaPlayer().getCurrentPosition() < 45000);
        detail.findViewById(R.id.detail_next).performClick();
        assertEquals("S2", service().getMusicInfo().getSongId());
        // S2 is priced and not bought, so it starts at 45 s even for the logged-in user.
        assertTrue(Host.idleUntil(() -> service().getMediaPlayer().getCurrentPosition() >= 45000));
        idle(31);
        assertFalse(service().getMediaPlayer().isPlaying());
        assertEquals(75000, service().getMediaPlayer().getCurrentPosition());
        // 31 s after 45 s passes 75 s: playback stops at 75000, but unlike the guest case no login
        // prompt appears.
        assertNull(dialogMessage());
        // a VIP user hears S2 whole
        Host.login("13800000001", "123456");
        detail = bannerPlay();
        detail.findViewById(R.id.detail_next).performClick();
        assertEquals("S2", service().getMusicInfo().getSongId());
        idle(80);
        assertTrue(service().getMediaPlayer().isPlaying());
        // For this user S2 keeps playing 80 s in, past the 75 s stop that held the plain user.
        assertTrue(service().getMediaPlayer().getCurrentPosition() > 75000);
    }

    @Test
    public void notificationButtonsAndPlayerButtons() throws Exception {
        Host.login("13800000001", "123456");
        PlayDetail detail = bannerPlay();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 is the player bar. Applying its RemoteViews to a FrameLayout gives real
        // views whose buttons can be clicked.
        Notification n = shadowOf(nm).getNotification(0);
        View bar = n.contentView.apply(app, new FrameLayout(app));
        idle(12); // the lyric line follows the position: 10.8 s is the third line
        assertEquals(2, field(detail.findViewById(R.id.detail_lrc), "current"));
        assertEquals("陈默", ((TextView) bar.findViewById(R.id.singername_no)).getText().toString());
        // pause, resume, skip from the notification
        bar.findViewById(R.id.play_no).performClick();
        // Each notification tap is followed by an idle so that what the tap posted reaches the
        // service before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service().getMediaPlayer().isPlaying());
        bar.findViewById(R.id.play_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service().getMediaPlayer().isPlaying());
        bar.findViewById(R.id.next_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("S2", service().getMusicInfo().getSongId());
        bar.findViewById(R.id.last_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("S1", service().getMusicInfo().getSongId());
        // previous and next in the player wrap around the list
        detail.findViewById(R.id.detail_last).performClick();
        // Previous from the first song wraps to the last one, and next from there wraps back to
        // the first.
        assertTrue(Host.idleUntil(() -> "晚风".equals(text(detail, R.id.detail_songname))));
        detail.findViewById(R.id.detail_next).performClick();
        assertTrue(Host.idleUntil(() -> "夜航船".equals(text(detail, R.id.detail_songname))));
        bar.findViewById(R.id.cover_no).performClick(); // the cover opens the player
        next(detail, PlayDetail.class);
        // play/pause in the player; close removes the notification
        detail.findViewById(R.id.detail_play).performClick();
        // No idle is needed here: the player's pause button stops playback on the click itself.
        assertFalse(service().getMediaPlayer().isPlaying());
        bar.findViewById(R.id.close_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Close must cancel notification 0, so the manager then returns null for it.
        assertNull(shadowOf(nm).getNotification(0));
    }

    @Test
    public void historyListsPlayedSongsAndReplays() throws Exception {
        PlayDetail detail = bannerPlay();
        detail.findViewById(R.id.detail_next).performClick();
        // Three plays (S1, S2, S1) are made, yet the history lists two rows, with S2 at row 0.
        detail.findViewById(R.id.detail_last).performClick();
        main.findViewById(R.id.menu_listen).performClick();
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class, next(main, ListenActivity.class)).setup().get();
        ListView lv = listen.findViewById(R.id.listen_lv);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("星星点灯", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_songName)).getText().toString());
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        next(listen, PlayDetail.class);
        assertEquals("S2", service().getMusicInfo().getSongId());
        // Replaying from history swaps the service's play list for the two history songs.
        assertEquals(2, ((java.util.List<?>) field(service(), "list")).size());
        // the toolbar and home play buttons open the player
        listen.findViewById(R.id.base_play).performClick();
        next(listen, PlayDetail.class);
        main.findViewById(R.id.main_play).performClick();
        next(main, PlayDetail.class);
        // a new service restores the last list and song
        MusicService again = Robolectric.buildService(MusicService.class).create().get();
        assertEquals("S2", again.getMusicInfo().getSongId());
        assertFalse(again.ListisEmpty());
    }

    @Test
    public void songCommentsListPostAndLike() throws Exception {
        PlayDetail detail = bannerPlay();
        detail.findViewById(R.id.detail_command).performClick();
        SongCommandActivity comments = Robolectric.buildActivity(SongCommandActivity.class, next(detail, SongCommandActivity.class)).setup().get();
        RecyclerView rv = comments.findViewById(R.id.recyclerview_command);
        // The first page must bring at least ten comments.
        assertTrue(Host.idleUntil(() -> rv.getAdapter().getItemCount() >= 10));
        // guests are sent to log in to post or like
        comments.findViewById(R.id.send_songcommand).performClick();
        next(comments, LoginActivity.class);
        // A guest tapping like on a row is also sent to the login screen.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like).performClick();
        next(comments, LoginActivity.class);
        // the second page loads on scrolling
        rv.scrollBy(0, 100000);
        assertTrue(Host.idleUntil(() -> rv.getAdapter().getItemCount() >= 12));
        Host.login("13800000003", "123456");
        // The screen is rebuilt after login and given no intent, and it lists comments for the
        // song the service holds.
        comments = Robolectric.buildActivity(SongCommandActivity.class).setup().get();
        RecyclerView list = comments.findViewById(R.id.recyclerview_command);
        @SuppressWarnings("unchecked")
        java.util.List<CommandDetail.DataBean> rows = (java.util.List<CommandDetail.DataBean>) field(comments, "list");
        assertTrue(Host.idleUntil(() -> rows.size() >= 10));
        // a post after the second page has loaded goes back to page 1: the new comment shows once, no row twice
        list.scrollBy(0, 100000);
        assertTrue(Host.idleUntil(() -> rows.size() > 10));
        ((TextView) comments.findViewById(R.id.song_editcommand)).setText("真好听");
        comments.findViewById(R.id.send_songcommand).performClick();
        assertTrue(Host.idleUntil(() -> rows.get(0).getContent().equals("真好听")));
        // Equal sizes mean that no comment id appears twice after the reload from page 1.
        assertEquals(rows.size(), rows.stream().map(CommandDetail.DataBean::getCommentId).distinct().count());
        assertEquals(1, rows.stream().filter(r -> r.getContent().equals("真好听")).count());
        list.scrollBy(0, -100000);
        assertEquals("真好听", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_command)).getText().toString());
        // like a row whose reply comes after the second page: the tapped row moves by one
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle(); // asks for the second page
        list.scrollBy(0, -100000);
        // Sleeping without idling lets the page-two request finish while its reply stays queued on
        // the main looper, so the like is tapped before page two is shown.
        Thread.sleep(1000); // the second page is back, not yet shown
        TextView count1 = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.song_likeCount);
        int n1 = Integer.parseInt(count1.getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like).performClick();
        // The same TextView must show n1 + 1 once page two is in, which shows that the like reply
        // went to the row that was tapped after the list grew.
        assertTrue(Host.idleUntil(() -> rows.size() > 10 && count1.getText().toString().equals(String.valueOf(n1 + 1))));
        // and unlike it
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like).performClick();
        // A second tap undoes the like: the count returns to n1 and the praise flag to "0".
        assertTrue(Host.idleUntil(() -> rows.get(1).getPointOfPraise() == n1 && rows.get(1).getPraise().equals("0")));
    }

    @Test
    public void songCommentErrorsEndTheLoad() throws Exception {
        bannerPlay();
        String saved = NetUrl.songcommand_url;
        try {
            // an error status for the first page lists nothing
            NetUrl.songcommand_url = Host.errorUrl();
            // Only the building of the screen and a second of looper work are run here; no count
            // is asserted for the error status.
            Robolectric.buildActivity(SongCommandActivity.class).setup();
            Host.idleUntil(() -> false, 1000);
            // the second page with no network: the error shows, and the next scroll asks for that page again
            NetUrl.songcommand_url = saved;
            SongCommandActivity comments = Robolectric.buildActivity(SongCommandActivity.class).setup().get();
            RecyclerView list = comments.findViewById(R.id.recyclerview_command);
            @SuppressWarnings("unchecked")
            java.util.List<CommandDetail.DataBean> rows = (java.util.List<CommandDetail.DataBean>) field(comments, "list");
            assertTrue(Host.idleUntil(() -> rows.size() >= 10));
            NetUrl.songcommand_url = Host.DOWN_URL;
            list.scrollBy(0, 100000);
            // Page two with no network must show the error dialog.
            assertTrue(Host.idleUntil(Host::errorShown));
            NetUrl.songcommand_url = saved;
            list.scrollBy(0, -100000);
            // Scrolling away and back asks for the same page again. The list must then grow with
            // no comment id listed twice.
            list.scrollBy(0, 100000);
            assertTrue(Host.idleUntil(() -> rows.size() > 10));
            assertEquals(rows.size(), rows.stream().map(CommandDetail.DataBean::getCommentId).distinct().count());
        } finally {
            NetUrl.songcommand_url = saved;
        }
    }

    @Test
    public void collectFromPlayer() throws Exception {
        PlayDetail detail = bannerPlay();
        detail.findViewById(R.id.detail_collect).performClick();
        // A guest tapping collect is sent to the login screen.
        next(detail, LoginActivity.class);
        Host.login("13800000003", "123456");
        PlayDetail player = bannerPlay();
        player.findViewById(R.id.detail_collect).performClick();
        // The service's current song holds the collect flag "1" once the collect request has been
        // answered.
        assertTrue(Host.idleUntil(() -> "1".equals(service().getMusicInfo().getCollectFlag())));
        // a free song offers nothing to buy (a priced one's buy dialog: PurchaseTest)
        assertEquals(View.GONE, player.findViewById(R.id.detail_buy).getVisibility());
    }

    @Test
    public void playListerErrorGoesHome() throws Exception {
        // The lister is given a null context, an empty list and a null view, and its click must
        // still start AlphaActivity with the "star" extra. The started intent is read from the
        // application's shadow.
        new playLister(null, playLister.SONG_LIST_HOLDER, 3, null, new ArrayList<>(), null).onClick(null);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlphaActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("star", home.getStringExtra("star"));
        // and with no list at all, while a song plays
        bannerPlay();
        new playLister(null, playLister.SONG_LIST_HOLDER, 3, null, null, null).onClick(null);
        // With a null list and a song playing, the intent is looked for on main's queue.
        assertEquals("star", next(main, AlphaActivity.class).getStringExtra("star"));
    }
}
