/*
 * Drives the album detail screen in Robolectric against the local backend that AppRunner points
 * the app at. Each test opens the page, either by album id or by following a home row, then checks
 * one area: the details and song list, playing a song, the collect toggle, comment paging, posting
 * and likes, and the fan ranking and fan list screens. The private helpers find views and rows for
 * the tests. row lays the RecyclerView out in a very tall box so that holders exist for far
 * positions, and rows keeps only the rows that hold a given view. Tests that point a static NetUrl
 * field at an error or unreachable address put it back in a finally block, because later code
 * reads that same field.
 */
package com.evnovex.demo.changpiandian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.activity.AlbumDetailActivity;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.FansActivity;
import com.evnovex.demo.changpiandian.activity.LoginActivity;
import com.evnovex.demo.changpiandian.activity.MainActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.url.NetUrl;

import com.evnovex.demo.changpiandian.url.NetUrl;
import org.junit.Test;
import java.util.concurrent.CountDownLatch;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album page: details and songs, play, collect, comments with likes, fan lists. */
@RunWith(AppRunner.class)
public class AlbumPageTest {

    /**
     * Runs the full start through setup, then waits until the comments tab is enabled and at least
     * one song row is bound. Every later assertion reads views that only fill after this wait.
     */
    private static AlbumDetailActivity open(Intent intent) throws Exception {
        AlbumDetailActivity a = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        assertTrue(Host.idleUntil(() -> a.findViewById(R.id.tv_command).isEnabled() && rows(a, R.id.songlist_Recyclerview, R.id.songName).size() > 0));
        return a;
    }

    /**
     * Builds an intent whose only extra is albumId, so the page must fetch the name, price and
     * songs itself.
     */
    private static AlbumDetailActivity open(String albumId) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("albumId", albumId));
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as EditText, or the
     * cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window decor, so views outside the content layout are found too.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Returns the resource id that Robolectric records as the drawable's source. Tests compare it
     * with R.mipmap ids to tell which icon is shown.
     */
    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The rows of a list that hold a view with that id (header and footer left out). */
    private static List<View> rows(Activity a, int list, int id) {
        List<View> l = new ArrayList<>();
        RecyclerView rv = a.findViewById(list);
        // A null list, such as a tab not yet inflated, gives an empty result. Otherwise every
        // adapter position is laid out, header and footer included, and the id filter is what
        // drops them.
        for (int i = 0; rv != null && i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (v != null && v.findViewById(id) != null) l.add(v);
        }
        return l;
    }

    private static View row(RecyclerView rv, int i) {
        // Measures with 0 specs, which are UNSPECIFIED, then lays out 1080 wide by 100000 tall.
        // This binds a holder for almost every position without scrolling; without the layout
        // pass, unbound positions have no holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 100000);
        // Null when the position got no holder, for example when it lies beyond the 100000 pixel
        // height.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private static RecyclerView tab(AlbumDetailActivity a, int tab, int list) throws Exception {
        // The tab's list is built after the click, so the wait for the list id keeps the return
        // value from being null when the wait succeeds.
        a.findViewById(tab).performClick();
        assertTrue(Host.idleUntil(() -> a.findViewById(list) != null));
        return a.findViewById(list);
    }

    @Test
    public void homeAlbumShowsDetailsAndSongs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView albums = main.findViewById(R.id.album_main);
        // Waits for both the item count and a bound first row, because the click below needs a
        // real item view.
        assertTrue(Host.idleUntil(() -> albums.getAdapter().getItemCount() > 0 && row(albums, 0) != null));
        row(albums, 0).performClick();
        // Feeds the intent the home row started back into open, so the page receives the same
        // extras the app sends.
        AlbumDetailActivity a = open(shadowOf(main).getNextStartedActivity());
        assertEquals("夜色温柔", text(a, R.id.albumdetail_albumName));
        assertEquals("30", text(a, R.id.detail_price));
        assertEquals("青山音乐", text(a, R.id.RecordCompany));
        assertEquals("2016年02月03日", text(a, R.id.issue_time));
        RecyclerView songs = a.findViewById(R.id.songlist_Recyclerview);
        // count_song is found among the list's child views rather than inside a song row, so it is
        // read from the list itself.
        assertEquals("4", text(songs, R.id.count_song));
        assertEquals("夜航船", text(row(songs, 1), R.id.songName));
        // the banner and the other starters hand on the album id alone: the reply names the album
        assertEquals("夜色温柔", text(open("A1"), R.id.albumdetail_albumName));
    }

    @Test
    public void tappedSongPlaysAndOpensPlayer() throws Exception {
        AlbumDetailActivity a = open("A1");
        // Clicks the songlist child of the row at adapter position 2.
        row(a.findViewById(R.id.songlist_Recyclerview), 2).findViewById(R.id.songlist).performClick();
        MusicService service = AlphaActivity.getService();
        // There is no wait before this check, so the click must set the service's current song
        // synchronously. The start of the player screen below is likewise checked at once.
        assertEquals("星星点灯", service.getMusicInfo().getSongName());
        assertEquals(PlayDetail.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the player runs and the page's play button animates with it
        AnimationDrawable anim = (AnimationDrawable) ((ImageView) a.findViewById(R.id.albumdetail_play)).getDrawable();
        assertTrue(Host.idleUntil(() -> service.getMediaPlayer().isPlaying() && anim.isRunning()));
    }

    @Test
    public void collectTogglesForTheUser() throws Exception {
        Host.login("13800000003", "123456");
        AlbumDetailActivity a = open("A2");
        // The first icon shows whether A2 starts out collected for this user, since the collect
        // state persists on the backend between page openings.
        int before = icon(a.getWindow().getDecorView(), R.id.collect_album);
        boolean was = before == R.mipmap.collect_success;
        // There are two passes. The first toggles on the page already open and the second on a
        // freshly opened page, so the state ends where it began. If the album started collected, a
        // new page shows cols after pass 0 and collect_success after pass 1; otherwise it shows
        // the reverse.
        for (int i = 0; i < 2; i++) {
            AlbumDetailActivity page = i == 0 ? a : open("A2");
            int shown = icon(page.getWindow().getDecorView(), R.id.collect_album);
            page.findViewById(R.id.collect_album).performClick();
            // Waits for the icon to differ from what this page showed before the click, which
            // accepts a toggle in either direction.
            assertTrue(Host.idleUntil(() -> icon(page.getWindow().getDecorView(), R.id.collect_album) != shown));
            // the page opened again shows the state the stand-in kept
            assertEquals(was == (i == 0) ? R.mipmap.cols : R.mipmap.collect_success, icon(open("A2").getWindow().getDecorView(), R.id.collect_album));
        }
    }

    @Test
    public void failedCollectAndASecondAlbumLeaveThePage() throws Exception {
        Host.login("13800000003", "123456");
        AlbumDetailActivity a = open("A1");
        int shown = icon(a.getWindow().getDecorView(), R.id.collect_album);
        // NetUrl.save_album_url is static, so its value is saved here and restored in finally for
        // the tests that follow.
        String saved = NetUrl.save_album_url;
        try { // an error status, then no network: the icon stays and the wait ends
            for (String url : new String[]{Host.errorUrl(), Host.DOWN_URL}) {
                NetUrl.save_album_url = url;
                a.findViewById(R.id.collect_album).performClick();
                // The wait dialog is fetched after the click, so the wait below covers the request
                // that click started.
                Dialog wait = DialogManager.getInstance(a).getDialog();
                assertTrue(Host.idleUntil(() -> !wait.isShowing()));
                // After each failed request, the icon must still match the one shown before any
                // click.
                assertEquals(shown, icon(a.getWindow().getDecorView(), R.id.collect_album));
            }
            assertTrue(Host.idleUntil(Host::errorShown));
        } finally {
            NetUrl.save_album_url = saved;
        }
        // another album's page opened over this one leaves this album's data to this page
        open("A2");
        tab(a, R.id.tv_ranking, R.id.top_three_today);
        a.findViewById(R.id.more_fans_all).performClick();
        assertEquals("30", shadowOf(a).getNextStartedActivity().getStringExtra("payAmout"));
    }

    @Test
    public void commentsPageAndAPostAppearsOnce() throws Exception {
        Host.login("13800000003", "123456");
        AlbumDetailActivity a = open("A1");
        tab(a, R.id.tv_command, R.id.command_recyclerview);
        // page 2 follows page 1 when the end of the list shows
        assertTrue(Host.idleUntil(() -> rows(a, R.id.command_recyclerview, R.id.command_content).size() >= 12));
        // System.nanoTime makes the text unique on each run, so earlier posts kept by the backend
        // cannot satisfy the checks.
        String mine = "第一次来 " + System.nanoTime();
        ((EditText) a.findViewById(R.id.editCommand)).setText(mine);
        a.findViewById(R.id.send_albumCommand).performClick();
        assertTrue(Host.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        // At least 13 rows: the posted comment added to the 12 or more already shown.
        assertTrue(Host.idleUntil(() -> rows(a, R.id.command_recyclerview, R.id.command_content).size() >= 13));
        List<String> shown = new ArrayList<>();
        for (View r : rows(a, R.id.command_recyclerview, R.id.command_content)) shown.add(text(r, R.id.command_content));
        // The new comment must be first, and indexOf equal to lastIndexOf means it shows once.
        // This rules out adding it locally and also through a reload.
        assertEquals(mine, shown.get(0));
        assertEquals(shown.indexOf(mine), shown.lastIndexOf(mine));
        assertEquals("", text(a, R.id.editCommand));
        // the songs are not added again
        assertEquals("4", text(tab(a, R.id.tv_songlist, R.id.songlist_Recyclerview), R.id.count_song));
    }

    @Test
    public void commentsPageThatFailsIsAskedAgain() throws Exception {
        AlbumDetailActivity a = open("A1");
        // The original comments URL is kept so finally can restore it.
        String url = NetUrl.albumcommand_url;
        try {
            // page 1 comes, page 2 finds no network, then an error status: the footer stops loading
            NetUrl.albumcommand_url = BrowseTest.held(url, new CountDownLatch(0));
            RecyclerView list = tab(a, R.id.tv_command, R.id.command_recyclerview);
            // Ten rows, the list's firedAt field equal to 10 and loading back to false together
            // show that page 2 was tried and ended.
            assertTrue(Host.idleUntil(() -> rows(a, R.id.command_recyclerview, R.id.command_content).size() == 10
                    && BrowseTest.field(list, "firedAt").equals(10) && !(Boolean) BrowseTest.field(list, "loading")));
            NetUrl.albumcommand_url = Host.errorUrl();
            // loadMore forces another page request and waits for loading to clear; this time the
            // server answers with an error status.
            BrowseTest.loadMore(list);
            // the next load-more asks page 2 again
            NetUrl.albumcommand_url = url;
            // With the real URL back, load-more must fetch page 2 and bring at least 12 rows.
            // Neither failure counted page 2 as loaded.
            BrowseTest.loadMore(list);
            assertTrue(rows(a, R.id.command_recyclerview, R.id.command_content).size() >= 12);
        } finally {
            NetUrl.albumcommand_url = url;
        }
    }

    @Test
    public void likeTogglesTheTappedCommentOnly() throws Exception {
        Host.login("13800000003", "123456");
        AlbumDetailActivity a = open("A1");
        RecyclerView list = tab(a, R.id.tv_command, R.id.command_recyclerview);
        assertTrue(Host.idleUntil(() -> rows(a, R.id.command_recyclerview, R.id.likeit).size() >= 12));
        // Like counts of the first two rows before any tap. liked starts false, so the test
        // expects this user not to have liked these comments yet.
        int[] counts = {Integer.parseInt(text(row(list, 0), R.id.command_likeCount)), Integer.parseInt(text(row(list, 1), R.id.command_likeCount))};
        boolean[] liked = {false, false};
        // The taps go to row 0, row 1, row 0, then row 1, so each row is liked and then unliked.
        // After every tap both rows are checked, which catches a like applied to the wrong row.
        // After the first tap, row 0 must show counts[0]+1 with collect_ok while row 1 still shows
        // counts[1] with like.
        for (int tap : new int[]{0, 1, 0, 1}) {
            row(list, tap).findViewById(R.id.likeit).performClick();
            liked[tap] = !liked[tap];
            // The wait polls until the tapped row's icon matches its new state; the inner loop
            // then checks both rows' counts and icons.
            assertTrue("tap " + tap, Host.idleUntil(() -> icon(row(list, tap), R.id.likeit) == (liked[tap] ? R.mipmap.collect_ok : R.mipmap.like)));
            for (int r = 0; r < 2; r++) {
                assertEquals(String.valueOf(counts[r] + (liked[r] ? 1 : 0)), text(row(list, r), R.id.command_likeCount));
                assertEquals(liked[r] ? R.mipmap.collect_ok : R.mipmap.like, icon(row(list, r), R.id.likeit));
            }
        }
    }

    @Test
    public void guestIsSentToLoginToCommentOrLike() throws Exception {
        // No Host.login runs before this test, and both posting and liking are expected to start
        // LoginActivity.
        AlbumDetailActivity a = open("A1");
        RecyclerView list = tab(a, R.id.tv_command, R.id.command_recyclerview);
        assertTrue(Host.idleUntil(() -> rows(a, R.id.command_recyclerview, R.id.likeit).size() > 0));
        ((EditText) a.findViewById(R.id.editCommand)).setText("游客");
        a.findViewById(R.id.send_albumCommand).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String count = text(row(list, 0), R.id.command_likeCount);
        row(list, 0).findViewById(R.id.likeit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The condition never holds, so this only lets pending work run for the given span; a like
        // request sent anyway would have time to change the count.
        Host.idleUntil(() -> false, 300);
        assertEquals(count, text(row(list, 0), R.id.command_likeCount));
        // No toast at all means nothing reported either success or failure.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** The counts in the rows of a list, checked to run from high to low. */
    private static List<Integer> counts(Activity a, int list, int id) {
        List<Integer> l = new ArrayList<>();
        for (View r : rows(a, list, id)) l.add(Integer.parseInt(text(r, id)));
        // Neighbours may be equal, so 9, 9, 5 passes while 5, 9 fails; the failure message prints
        // the whole list.
        for (int i = 1; i < l.size(); i++) assertTrue(l + " in order", l.get(i - 1) >= l.get(i));
        return l;
    }

    @Test
    public void fanRankingShowsBuyersInOrder() throws Exception {
        Host.login("13800000003", "123456");
        AlbumDetailActivity a = open("A1");
        tab(a, R.id.tv_ranking, R.id.top_three_today);
        // Today's and the all-time top three each hold exactly three rows.
        assertEquals(3, counts(a, R.id.top_three_today, R.id.ticketCount).size());
        assertEquals(3, counts(a, R.id.top_three_all, R.id.ticketCount_all).size());
        // the rest of the first page of ten below the top three
        assertEquals(7, counts(a, R.id.fos_all, R.id.count_fans_today).size());
        // Today's list below the top three only needs to be non-empty.
        assertTrue(counts(a, R.id.fos_today, R.id.count_fans_today).size() > 0);
        // supporting today's first fan opens the support dialog
        row(a.findViewById(R.id.top_three_today), 0).findViewById(R.id.support).performClick();
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.support_count) != null));
        ShadowDialog.getLatestDialog().dismiss();
        // the full lists: today (flag 2) and all-time (flag 1), paged
        int[] sizes = {4, 13};
        int[] links = {R.id.today_fansdate_all, R.id.more_fans_all};
        for (int k = 0; k < 2; k++) {
            a.findViewById(links[k]).performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            // 2 - k maps pass 0, today's link, to flag 2 and pass 1, the all-time link, to flag 1.
            assertEquals(2 - k, intent.getIntExtra("flag", 0));
            // Robolectric only records the started intent, so the screen is built from it here.
            FansActivity fans = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
            int size = sizes[k];
            assertTrue(Host.idleUntil(() -> rows(fans, R.id.rlv_fans, R.id.ticketCount).size() >= size));
            assertTrue(counts(fans, R.id.rlv_fans, R.id.ticketCount).size() >= size);
            // Clicks support on the first row that holds a support button.
            rows(fans, R.id.rlv_fans, R.id.support).get(0).findViewById(R.id.support).performClick();
            assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.now_price) != null));
            Dialog d = ShadowDialog.getLatestDialog();
            // The dialog's price must equal support_count times the album price of 30, within
            // 0.01; a count of 2 must show 60.
            assertEquals(Float.parseFloat(text(d.getWindow().getDecorView(), R.id.support_count)) * 30,
                    Float.parseFloat(text(d.getWindow().getDecorView(), R.id.now_price)), 0.01);
            d.dismiss();
        }
    }

    @Test
    public void fanListNextPageOnErrors() throws Exception {
        // Uses the same extras the album page sends for A1's all-time list, including the payAmout
        // key checked in failedCollectAndASecondAlbumLeaveThePage.
        Intent intent = new Intent().putExtra("flag", 1).putExtra("albumId", "A1").putExtra("payAmout", "30");
        RecyclerView list = Robolectric.buildActivity(FansActivity.class, intent).setup().get().findViewById(R.id.rlv_fans);
        // 11 items: a first page of ten fans plus the footer row, the same count that pagedToEnd
        // relies on.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 11));
        String given = NetUrl.fans_url;
        try {
            // page 2 answers an error status, then fails as with no network; each time scrolling again asks for page 2
            NetUrl.fans_url = Host.errorUrl();
            // Scrolling to position 10, the footer, starts the page 2 request, which meets the
            // error status.
            list.scrollToPosition(10);
            Host.idleUntil(() -> false, 1000);
            NetUrl.fans_url = Host.DOWN_URL;
            int toasts = ShadowToast.shownToastCount();
            // A one-pixel scroll back triggers load-more again. With no server, a new toast must
            // appear, compared with the count taken before.
            list.scrollBy(0, -1);
            assertTrue(Host.idleUntil(() -> ShadowToast.shownToastCount() > toasts));
            NetUrl.fans_url = given;
            list.scrollBy(0, -1);
            // 14 items: the 13 fans the all-time list reaches in fanRankingShowsBuyersInOrder plus
            // the footer, so page 2 was still the page asked for.
            assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 14));
        } finally {
            NetUrl.fans_url = given;
        }
    }
}
