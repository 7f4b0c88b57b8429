/*
 * Drives the library screens of the app end to end under Robolectric. Each test logs in through
 * Host.login, opens a screen from a MainActivity drawer entry with open, and reads that screen's
 * RecyclerView with row, text and count, each of which idles the main looper until the wanted rows
 * exist. Requests go to the backend at NetUrl. Tests that point a NetUrl field at Host.errorUrl()
 * or Host.DOWN_URL put it back in a finally block, so a failed assertion never leaves later tests
 * on a broken endpoint. collectedSongsLoadPageByPage makes its own user and collections through
 * post.
 */
package com.evnovex.demo.changpiandian;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.activity.AlbumDetailActivity;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.BuyRecordsActivity;
import com.evnovex.demo.changpiandian.activity.CollectionsActivity;
import com.evnovex.demo.changpiandian.activity.ItemOrderActivty;
import com.evnovex.demo.changpiandian.activity.MainActivity;
import com.evnovex.demo.changpiandian.activity.MyOrdersActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.url.NetUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My library: collections, orders and order detail, purchased songs (downloads: DownloadTest). */
@RunWith(AppRunner.class)
public class LibraryTest {

    /** Opens a drawer entry of MainActivity and builds the screen it starts. */
    static <T extends Activity> T open(int entry, Class<T> type) {
        // A MainActivity is built for each call, and the started intent's class is checked before
        // the target screen is built, so an entry wired to the wrong screen fails here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The target is built from the started intent itself, so any extras the click put on it
        // reach the new screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        // The result of idleUntil is ignored. If the row does not appear within ten seconds, this
        // returns null and the caller fails on the null, for example row(list, 5) on a list of
        // three rows.
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    static String text(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView list, int n) throws Exception {
        // Waits until there are at least n items but returns the real count, so assertEquals(n,
        // count(list, n)) fails both when too few rows arrive before the timeout and when more
        // than n are there.
        Host.idleUntil(() -> list.getAdapter().getItemCount() >= n);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void collectionsListAlbumsAndSongs() throws Exception {
        Host.login("13800000001", "123456");
        CollectionsActivity page = open(R.id.menu_collections, CollectionsActivity.class);
        // The fragment manager's list is taken as the albums tab at index 0 and the songs tab at
        // index 1; the test depends on that order.
        java.util.List<Fragment> tabs = page.getSupportFragmentManager().getFragments();
        RecyclerView albums = tabs.get(0).getView().findViewById(R.id.recyclerview_col);
        RecyclerView songs = tabs.get(1).getView().findViewById(R.id.recyclerview_col);
        // footer row of the load-more list after the data rows
        assertEquals(3, count(albums, 3));
        assertEquals("风起时", text(albums, 0, R.id.tv_songName));
        assertEquals("夜色温柔", text(albums, 1, R.id.tv_songName));
        // The tap on the second album row must start AlbumDetailActivity with that album's id as
        // the "albumId" extra.
        row(albums, 1).itemView.performClick();
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("A1", album.getStringExtra("albumId"));

        assertEquals(3, count(songs, 3));
        assertEquals("夜航船", text(songs, 1, R.id.tv_songName));
        row(songs, 1).itemView.performClick();
        assertEquals(PlayDetail.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The player screen is only checked as started and never built, so the song id and the
        // playing state are read from the shared MusicService, which the tap alone has loaded.
        assertEquals("S1", AlphaActivity.getService().getMusicInfo().getSongId());
        assertTrue(Host.idleUntil(() -> AlphaActivity.getService().getMediaPlayer().isPlaying()));
    }

    static void post(String path) throws Exception {
        // Parameters travel in the query string only and no body is written. Anything but a 200
        // status fails the calling test before its own assertions run.
        HttpURLConnection c = (HttpURLConnection) new URL(NetUrl.url + path).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void collectedSongsLoadPageByPage() throws Exception {
        // The test relies on this user having no other collected songs: twelve collected songs
        // give 10 rows on page one and 2 on page two.
        post("appUser/register?registerType=0&phone=13900000077&password=123456");
        String user = Host.login("13900000077", "123456").getSharedPreferences("data_user", 0).getString("UserNum", null);
        // The loop runs i = 7 to 18 inclusive, which is twelve songs, S7 first.
        for (int i = 7; i <= 18; i++) post("appCollection/saveSongCollect?userNum=" + user + "&songId=S" + i);
        String collections = NetUrl.collections_url;
        try {
            CollectionsActivity page = open(R.id.menu_collections, CollectionsActivity.class);
            RecyclerView songs = page.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerview_col);
            assertEquals(11, count(songs, 11)); // a page of 10 + footer
            // page 2 finds no network, then an error status: the footer stops loading; then page 2 comes
            NetUrl.collections_url = Host.DOWN_URL;
            // Reaching the last data row of page one makes the list ask for page two, which here
            // goes to an address where nothing listens.
            BrowseTest.row(songs, 9);
            // The wait holds only once the list's firedAt field equals 10 and loading is false,
            // that is, once the request for position 10 ran and ended. The count stays at 11.
            assertTrue(Host.idleUntil(() -> BrowseTest.field(songs, "firedAt").equals(10) && !(Boolean) BrowseTest.field(songs, "loading")));
            assertEquals(11, songs.getAdapter().getItemCount());
            NetUrl.collections_url = Host.errorUrl();
            // The error status and then the real endpoint are each tried through loadMore. Only
            // the second adds rows: 10 + 2 + footer = 13.
            BrowseTest.loadMore(songs);
            NetUrl.collections_url = collections;
            BrowseTest.loadMore(songs);
            assertEquals(13, count(songs, 13)); // the last 2
            songs.scrollToPosition(12);
            // Position 11 is the twelfth and last data row, which holds the first song posted.
            assertEquals("起风了", text(songs, 11, R.id.tv_songName)); // collected first, listed last
            // The condition never holds, so this runs the looper for half a second. The count is
            // then checked again to show that no further page was appended.
            Host.idleUntil(() -> false, 500);
            assertEquals(13, songs.getAdapter().getItemCount());
        } finally {
            // The endpoint is restored before the twelve requests are repeated with the same user
            // and song ids.
            NetUrl.collections_url = collections;
            for (int i = 7; i <= 18; i++) post("appCollection/saveSongCollect?userNum=" + user + "&songId=S" + i);
        }
    }

    @Test
    public void ordersListAndOpenDetail() throws Exception {
        Host.login("13800000003", "123456");
        MyOrdersActivity page = open(R.id.menu_orders, MyOrdersActivity.class);
        RecyclerView list = page.findViewById(R.id.orders_luRecyclerview);
        // One order row plus the footer row gives 2.
        assertEquals(2, count(list, 2)); // the order of S5 + footer
        // By the time count returns, the pull-to-refresh spinner must already have stopped with
        // the load.
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swipe_orders)).isRefreshing());
        assertEquals("单曲", text(list, 0, R.id.order_type));
        row(list, 0).itemView.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ItemOrderActivty.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from the started intent, and its fields are read right after
        // setup.
        Activity item = Robolectric.buildActivity(ItemOrderActivty.class, detail).setup().get();
        assertEquals("单曲", ((TextView) item.findViewById(R.id.order_detail_album)).getText().toString());
        assertEquals("Blue Hour", ((TextView) item.findViewById(R.id.tv_order_albumName)).getText().toString());
        assertEquals("2", ((TextView) item.findViewById(R.id.pay_price)).getText().toString());
        assertEquals("O15", ((TextView) item.findViewById(R.id.orderId)).getText().toString());
        assertEquals("支付宝支付", ((TextView) item.findViewById(R.id.payType)).getText().toString());
    }

    @Test
    public void purchasedSongsListAndPlay() throws Exception {
        Host.login("13800000003", "123456");
        BuyRecordsActivity page = open(R.id.menu_buy, BuyRecordsActivity.class);
        RecyclerView list = page.findViewById(R.id.buyRecords_luRecyclerview);
        assertEquals(2, count(list, 2)); // S5 + footer
        assertEquals("Blue Hour", text(list, 0, R.id.tv_songName));
        row(list, 0).itemView.performClick();
        assertEquals(PlayDetail.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("S5", AlphaActivity.getService().getMusicInfo().getSongId());
        assertTrue(Host.idleUntil(() -> AlphaActivity.getService().getMediaPlayer().isPlaying()));
    }

    @Test
    public void emptyListsEndLoading() throws Exception {
        Host.login("13800000002", "123456"); // the singer has bought and collected no album
        MyOrdersActivity orders = open(R.id.menu_orders, MyOrdersActivity.class);
        SwipeRefreshLayout refresh = orders.findViewById(R.id.swipe_orders);
        assertTrue(Host.idleUntil(() -> !refresh.isRefreshing()));
        // The spinner stopping marks the end of the load, and only the footer row is left.
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.orders_luRecyclerview)).getAdapter().getItemCount());
        CollectionsActivity col = open(R.id.menu_collections, CollectionsActivity.class);
        RecyclerView albums = col.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview_col);
        // An empty list has nothing to wait for, so the looper runs for a fixed second before the
        // check that only the footer is there.
        Host.idleUntil(() -> false, 1000);
        assertEquals(1, albums.getAdapter().getItemCount());
    }

    @Test
    public void ordersOnErrors() throws Exception {
        Host.login("13800000003", "123456");
        String given = NetUrl.myorders_url;
        try {
            // an error status (no body) and no network: the spinner stops; no network is told
            for (String url : new String[]{Host.errorUrl(), Host.DOWN_URL}) {
                NetUrl.myorders_url = url;
                // Each URL gets a new MyOrdersActivity, and the spinner must stop for both
                // failures.
                SwipeRefreshLayout refresh = open(R.id.menu_orders, MyOrdersActivity.class).findViewById(R.id.swipe_orders);
                assertTrue(Host.idleUntil(() -> !refresh.isRefreshing()));
            }
            // The error dialog is checked once, after both screens have been opened.
            assertTrue(Host.idleUntil(Host::errorShown));
        } finally {
            NetUrl.myorders_url = given;
        }
    }

    @Test
    public void purchasedSongsOnErrors() throws Exception {
        Host.login("13800000003", "123456");
        String given = NetUrl.getbuyrecords_url;
        try {
            NetUrl.getbuyrecords_url = Host.errorUrl(); // an error status, no body
            RecyclerView list = open(R.id.menu_buy, BuyRecordsActivity.class).findViewById(R.id.buyRecords_luRecyclerview);
            // Nothing arrives to wait for, so the looper runs for a fixed second before the count
            // is read.
            Host.idleUntil(() -> false, 1000);
            assertEquals(1, list.getAdapter().getItemCount()); // the footer alone
            NetUrl.getbuyrecords_url = Host.DOWN_URL;
            open(R.id.menu_buy, BuyRecordsActivity.class);
            // Only the request with no network is expected to show the error dialog; the error
            // status above is checked only by the empty list.
            assertTrue(Host.idleUntil(Host::errorShown));
        } finally {
            NetUrl.getbuyrecords_url = given;
        }
    }
}
