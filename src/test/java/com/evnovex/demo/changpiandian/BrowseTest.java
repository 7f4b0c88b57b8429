/*
 * Exercises the browse screens in Robolectric against the local backend: home lists and their More
 * pages, the ranking tabs, search, singer pages and the bar pages. AlbumPageTest also uses the
 * static helpers here. tap and open follow the activity a click starts. row scrolls a list until a
 * position is bound. page finds the list inside the pager page that a tab shows. field and
 * loadMore reach into LRecyclerView's private fields to force a next-page request. held builds a
 * one-shot local proxy that holds a reply until a latch opens and refuses later requests. Tests
 * that break a NetUrl address restore it in finally.
 */
package com.evnovex.demo.changpiandian;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.activity.AlbumDetailActivity;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.BarActivityDetailPhotoActivity;
import com.evnovex.demo.changpiandian.activity.BarDetail;
import com.evnovex.demo.changpiandian.activity.HotAlbumDetail;
import com.evnovex.demo.changpiandian.activity.MainActivity;
import com.evnovex.demo.changpiandian.activity.MusicManMoreActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.activity.SearchActivity;
import com.evnovex.demo.changpiandian.activity.SingerInfoActivity;
import com.evnovex.demo.changpiandian.activity.SingerMoreActivity;
import com.evnovex.demo.changpiandian.fragment.RankingFragment;
import com.evnovex.demo.changpiandian.fragment.UserinfoAlbumFragment;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse: more albums/singers/musicians, rankings, search, singer page, discover. */
@RunWith(AppRunner.class)
public class BrowseTest {

    /** Taps the view and returns the intent of the screen it starts, checking the screen. */
    static Intent tap(Activity from, View tapped, Class<?> type) {
        tapped.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // a permission request the screen made on start is not the screen the tap opens
        while (next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T open(Activity from, View tapped, Class<T> type) {
        // Builds the started screen from the intent the tap produced and runs its full start.
        return Robolectric.buildActivity(type, tap(from, tapped, type)).setup().get();
    }

    /** The row at an adapter position, laid out. */
    static View row(RecyclerView list, int position) throws Exception {
        // scrollToPosition only asks for a layout; the wait lets that layout bind the holder.
        list.scrollToPosition(position);
        assertTrue(Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for a paged list to hold n rows and the footer, and checks the footer says there is no more. */
    static void pagedToEnd(RecyclerView list, int n) throws Exception {
        // More than 10 items means the first page of ten and the footer have arrived.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() > 10));
        // Binding position 9, the last row of page one, makes the list ask for the next page.
        row(list, 9);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == n + 1));
        // The footer sits at position n, and its first child holds the end-of-list hint.
        TextView hint = (TextView) ((ViewGroup) row(list, n)).getChildAt(0);
        assertTrue(hint.isShown() && hint.getText().toString().contains("已经全部"));
        // Lets time pass to prove that no further page is fetched after the end; with n of 14, the
        // count must stay at 15.
        Host.idleUntil(() -> false, 500);
        assertEquals(n + 1, list.getAdapter().getItemCount());
    }

    /** Taps tab pos and returns the list (id) of the page the pager then shows. */
    static RecyclerView page(Activity host, int tabs, int pager, int pos, int id) throws Exception {
        assertTrue(Host.idleUntil(() -> host.findViewById(tabs) != null));
        ((ViewGroup) ((ViewGroup) host.findViewById(tabs)).getChildAt(0)).getChildAt(pos).performClick();
        ViewPager vp = host.findViewById(pager);
        View[] found = new View[1];
        // A fragment's view counts only when it sits directly in this pager, the pager's current
        // item is pos, and the view's left edge is at pos times the pager width. That makes it the
        // page actually placed for that tab; tab 3 of a 1080-wide pager needs a left edge of 3240.
        assertTrue(Host.idleUntil(() -> {
            for (Fragment f : fragments(((FragmentActivity) host).getSupportFragmentManager())) {
                View v = f.getView();
                if (v != null && v.getParent() == vp && vp.getCurrentItem() == pos && v.getLeft() == pos * vp.getWidth()) found[0] = v;
            }
            return found[0] != null;
        }));
        // Looks the list up inside that page, because the pages reuse the same list id.
        return found[0].findViewById(id);
    }

    /** The fragments of the manager and, nested, of their child managers. */
    static List<Fragment> fragments(FragmentManager fm) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            all.add(f);
            // Only added fragments are descended into, since a fragment that is not attached has
            // no host for a child manager.
            if (f.isAdded()) all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }

    static Object field(RecyclerView list, String name) throws Exception {
        // getDeclaredField looks only at LRecyclerView itself, so the list must be an
        // LRecyclerView and the name must be declared there.
        java.lang.reflect.Field f = LRecyclerView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(list);
    }

    /** Asks the list for its next page as its last row showing does, and waits for the reply to end the loading. */
    static void loadMore(RecyclerView list) throws Exception {
        java.lang.reflect.Field f = LRecyclerView.class.getDeclaredField("loading");
        f.setAccessible(true);
        // Sets loading to true first, as a scroll-triggered load does. Otherwise the wait below
        // could pass at once, before any reply.
        f.set(list, true);
        ((OnLoadMoreListener) field(list, "listener")).onLoadMore();
        // Returns once loading is false again, whether the reply brought a page or a failure.
        assertTrue(Host.idleUntil(() -> !(Boolean) field(list, "loading")));
    }

    static String names(RecyclerView list, int name) throws Exception {
        // Needs more than three items, then joins the first three names with a trailing space
        // each, such as "a b c ". Tests compare these strings to tell ranking pages apart and
        // split on the space to get the first name.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() > 3));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) names.append(((TextView) row(list, i).findViewById(name)).getText()).append(' ');
        return names.toString();
    }

    @Test
    public void homeRefreshTapsBeforeTheReplyAndLeavingBeforeIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView musicians = main.findViewById(R.id.musicman_main), singers = main.findViewById(R.id.singer_main);
        // The banner's pager is its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_)).getChildAt(0);
        assertTrue(Host.idleUntil(() -> singers.getAdapter().getItemCount() > 0 && musicians.getAdapter().getItemCount() > 0 && banner.getAdapter() != null));
        // The image count before the refreshes, compared after both refresh replies.
        int images = banner.getAdapter().getCount();
        View musician = row(musicians, 0), singer = row(singers, 0);
        // The refresh listener is read from SwipeRefreshLayout's private mListener, so a refresh
        // can fire without a gesture.
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) PlaybackTest.field(main.findViewById(R.id.main_fresh), "mListener");
        // Clears earlier starts so the null check below sees only starts from these taps.
        shadowOf(main).clearNextStartedActivities();
        // two pulls, and taps before their replies: no crash, and the banner shows each image once
        pull.onRefresh();
        pull.onRefresh();
        // These rows were bound from the first reply; tapped while both refreshes are pending,
        // they must start nothing.
        musician.performClick();
        singer.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Host.idleUntil(() -> singers.getAdapter().getItemCount() > 0));
        Host.idleUntil(() -> false, 500);
        assertEquals(images, banner.getAdapter().getCount());
        // leaving the home page before its reply (a page or an error status) is quiet
        String home = NetUrl.shouye_url;
        try {
            for (String url : new String[]{home, Host.errorUrl()}) {
                CountDownLatch go = new CountDownLatch(1);
                // Each pass holds the home request until after the screen is destroyed, then
                // releases the reply: a page first, then an error status.
                NetUrl.shouye_url = held(url, go);
                Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
                go.countDown();
                // Gives the late reply time to reach the destroyed screen.
                Host.idleUntil(() -> false, 1000);
            }
        } finally {
            NetUrl.shouye_url = home;
        }
    }

    /** A base URL for one request, answered as the stand-in answers it at url, once go is counted down; later ones fail. */
    static String held(String url, CountDownLatch go) throws Exception {
        // Port 0 asks the system for a free port.
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket c = server.accept()) {
                // The server socket closes right after the one accept, so any later request to
                // this port is refused.
                server.close();
                // Only the request line is read, and its second token, the path, is resolved
                // against url; headers and any body are ignored.
                String path = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine().split(" ")[1];
                // Blocks only this proxy thread, not the app, until go is counted down.
                go.await();
                HttpURLConnection real = (HttpURLConnection) new URL(new URL(url), path).openConnection();
                int code = real.getResponseCode();
                // For a status of 400 or above the body comes from the error stream, and a null
                // stream gives an empty body.
                InputStream in = code < 400 ? real.getInputStream() : real.getErrorStream();
                byte[] body = in == null ? new byte[0] : in.readAllBytes();
                // The reply keeps the real status code, always labels the body as JSON and closes
                // the connection.
                c.getOutputStream().write(("HTTP/1.1 " + code + " X\r\nContent-Type: application/json\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes());
                c.getOutputStream().write(body);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        // Keeps url's path on the local port, so the app's request path resolves back to the same
        // path on url.
        return "http://127.0.0.1:" + server.getLocalPort() + new URL(url).getPath();
    }

    @Test
    public void moreHotAlbumsPageAndOpenAlbum() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotAlbumDetail more = open(main, main.findViewById(R.id.more_hotalbum), HotAlbumDetail.class);
        RecyclerView list = more.findViewById(R.id.recyclerview_hotalbum);
        // 14 hot albums across two pages.
        pagedToEnd(list, 14);
        // Row 13 is the last album, and its intent must carry id A14 and that album's name.
        Intent album = tap(more, row(list, 13), AlbumDetailActivity.class);
        assertEquals("A14", album.getStringExtra("albumId"));
        assertEquals("回声", album.getStringExtra("albumname"));
    }

    @Test
    public void moreSingersAndMusiciansPageAndOpenSinger() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each case pairs a More link, the screen it opens and the total number of rows it must
        // page to.
        for (Object[] c : new Object[][]{{R.id.more_singer, SingerMoreActivity.class, 13}, {R.id.more_musicman, MusicManMoreActivity.class, 12}}) {
            int n = (Integer) c[2];
            Activity more = open(main, main.findViewById((Integer) c[0]), (Class<Activity>) c[1]);
            RecyclerView list = more.findViewById(R.id.recyclerview_more);
            pagedToEnd(list, n);
            View last = row(list, n - 1);
            Intent singer = tap(more, last, SingerInfoActivity.class);
            assertEquals(((TextView) last.findViewById(R.id.tv_name_more)).getText(), singer.getStringExtra("userName"));
            // The singer id must be U followed by digits.
            assertTrue(singer.getStringExtra("singernum").matches("U\\d+"));
        }
    }

    @Test
    public void rankingsByRoleAndPeriodPageAndOpenSinger() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Switches the home screen to the rankings tab.
        main.findViewById(R.id.tab_ranking).performClick();
        // Tabs 0 and 3 of the singer ranking, then tabs 0 and 1 of the musician ranking.
        String singersDay = names(page(main, R.id.tabLayout, R.id.ranking_viewpager, 0, R.id.singer_luRecyclerview), R.id.ranking_name);
        String singersYear = names(page(main, R.id.tabLayout, R.id.ranking_viewpager, 3, R.id.singer_luRecyclerview), R.id.ranking_name);
        main.findViewById(R.id.ranking_musicman).performClick();
        String musiciansDay = names(page(main, R.id.mm_tab, R.id.mm_vp, 0, R.id.singer_luRecyclerview), R.id.ranking_name);
        String musiciansWeek = names(page(main, R.id.mm_tab, R.id.mm_vp, 1, R.id.singer_luRecyclerview), R.id.ranking_name);
        // Different name lists show that each period and each role has its own data.
        assertNotEquals(singersDay, singersYear);
        assertNotEquals(musiciansDay, musiciansWeek);
        assertNotEquals(singersDay, musiciansDay);
        // back on the singers, the pages show again; the list pages to its end and a tap opens the singer
        main.findViewById(R.id.ranking_singer).performClick();
        RecyclerView singers = page(main, R.id.tabLayout, R.id.ranking_viewpager, 0, R.id.singer_luRecyclerview);
        assertEquals(singersDay, names(singers, R.id.ranking_name));
        pagedToEnd(singers, 13);
        Intent singer = tap(main, row(singers, 0), SingerInfoActivity.class);
        assertEquals(singersDay.split(" ")[0], singer.getStringExtra("userName"));
        assertTrue(singer.getStringExtra("singernum").matches("U\\d+"));
        // the toggled pages live in the rankings' own managers
        Fragment rankings = null;
        // Keeps the RankingFragment found in the activity's manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof RankingFragment) rankings = f;
        // Every other top-level fragment that has a view must sit in main_container, so the
        // ranking pages are not in the activity's manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            assertTrue(f == rankings || f.getView() == null || f.getView().getParent() == main.findViewById(R.id.main_container));
        assertEquals(1, rankings.getChildFragmentManager().getFragments().size());
        // play before the music service is bound does nothing; Back leaves the rankings shown
        Host.withoutMusicService(() -> main.findViewById(R.id.ranking_play).performClick());
        main.onBackPressed();
        assertTrue(main.findViewById(R.id.ranking_viewpager) != null);
        // leaving the screen unregisters the rankings' receivers
        screen.pause().stop().destroy();
        for (ShadowApplication.Wrapper w : shadowOf(main.getApplication()).getRegisteredReceivers())
            assertTrue(!w.broadcastReceiver.getClass().getName().contains("RankingFragment"));
    }

    @Test
    public void rankingListsEndLoadingWhenARequestFails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_ranking).performClick();
        String ranking = NetUrl.ranking_url;
        try {
            // Pass 0 checks the singer list; pass 1 switches to the musician list first.
            for (int musicians = 0; musicians < 2; musicians++) {
                if (musicians == 1) main.findViewById(R.id.ranking_musicman).performClick();
                RecyclerView list = musicians == 0 ? page(main, R.id.tabLayout, R.id.ranking_viewpager, 0, R.id.singer_luRecyclerview)
                        : page(main, R.id.mm_tab, R.id.mm_vp, 0, R.id.singer_luRecyclerview);
                // 11 items: ten rows plus the footer.
                assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 11));
                // load-more with no network, then with an error status: the footer stops loading
                NetUrl.ranking_url = Host.DOWN_URL;
                // Binding row 9 fires load-more against the address with no server.
                row(list, 9);
                assertTrue(Host.idleUntil(() -> !(Boolean) field(list, "loading")));
                NetUrl.ranking_url = Host.errorUrl();
                loadMore(list);
                // the next load-more asks page 2 again
                NetUrl.ranking_url = ranking;
                loadMore(list);
                // More than 11 items proves page 2 was fetched after both failures.
                assertTrue(list.getAdapter().getItemCount() > 11);
                // a pull to refresh that fails stops the spinner
                SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
                for (String url : new String[]{Host.DOWN_URL, Host.errorUrl()}) {
                    NetUrl.ranking_url = url;
                    // Sets refreshing by hand before firing the listener, as a pull would, so only
                    // the failure can turn it off.
                    swipe.setRefreshing(true);
                    ((SwipeRefreshLayout.OnRefreshListener) PlaybackTest.field(swipe, "mListener")).onRefresh();
                    assertTrue(Host.idleUntil(() -> !swipe.isRefreshing()));
                }
                // Restored before the next pass, so the musicians' first page loads from the real
                // address.
                NetUrl.ranking_url = ranking;
            }
        } finally {
            NetUrl.ranking_url = ranking;
        }
    }

    @Test
    public void searchHotWordFindsSongAlbumUserAndNothingFindsNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchActivity search = open(main, main.findViewById(R.id.main_linear_search), SearchActivity.class);
        ViewGroup words = search.findViewById(R.id.flowlayout);
        assertTrue(Host.idleUntil(() -> words.getChildCount() > 0));
        View blue = null;
        // Every child of the flow layout is cast to TextView while the test looks for the hot word
        // Blue.
        for (int i = 0; i < words.getChildCount(); i++)
            if (((TextView) words.getChildAt(i)).getText().toString().equals("Blue")) blue = words.getChildAt(i);
        blue.performClick();
        EditText edit = search.findViewById(R.id.search_edit);
        assertEquals("Blue", edit.getText().toString());
        RecyclerView songs = page(search, R.id.tablayout_search, R.id.viewpager_search, 0, R.id.recyclerview_search_song);
        // Exactly one song, one album (A2) and one user (U22) match Blue.
        assertTrue(Host.idleUntil(() -> songs.getAdapter().getItemCount() == 1));
        tap(search, row(songs, 0), PlayDetail.class);
        assertEquals("Blue Hour", AlphaActivity.getService().getMusicInfo().getSongName());
        RecyclerView albums = page(search, R.id.tablayout_search, R.id.viewpager_search, 1, R.id.recyclerview_search_song);
        assertTrue(Host.idleUntil(() -> albums.getAdapter().getItemCount() == 1));
        assertEquals("A2", tap(search, row(albums, 0), AlbumDetailActivity.class).getStringExtra("albumId"));
        RecyclerView users = page(search, R.id.tablayout_search, R.id.viewpager_search, 2, R.id.recyclerview_search_song);
        assertTrue(Host.idleUntil(() -> users.getAdapter().getItemCount() == 1));
        assertEquals("U22", tap(search, row(users, 0), SingerInfoActivity.class).getStringExtra("singernum"));
        // a typed keyword that matches nothing leaves every tab empty
        // the typing user's box has the focus (Robolectric's activity keeps its own record of it)
        shadowOf(search).setCurrentFocus(edit);
        edit.setText("无此词");
        search.findViewById(R.id.search_go).performClick();
        for (int i = 0; i < 3; i++) {
            RecyclerView list = page(search, R.id.tablayout_search, R.id.viewpager_search, i, R.id.recyclerview_search_song);
            // A fixed wait lets a late reply arrive before the tab is asserted empty.
            Host.idleUntil(() -> false, 1000);
            assertEquals(0, list.getAdapter().getItemCount());
        }
        search.findViewById(R.id.return_showresult).performClick();
        // The return button must finish the screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchRecreatedAndAnErrorReply() throws Exception {
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        // recreate destroys and rebuilds the screen, so the hot words checked below come from the
        // rebuilt instance.
        SearchActivity search = screen.recreate().get();
        // the rebuilt hot words still fill the box
        ViewGroup words = search.findViewById(R.id.flowlayout);
        assertTrue(Host.idleUntil(() -> words.getChildCount() > 0));
        words.getChildAt(0).performClick();
        EditText edit = search.findViewById(R.id.search_edit);
        assertEquals(((TextView) words.getChildAt(0)).getText().toString(), edit.getText().toString());
        // a reply with an error status leaves the result tabs empty
        String url = com.evnovex.demo.changpiandian.url.NetUrl.search_url;
        com.evnovex.demo.changpiandian.url.NetUrl.search_url = Host.errorUrl();
        try {
            shadowOf(search).setCurrentFocus(edit);
            edit.setText("Blue");
            search.findViewById(R.id.search_go).performClick();
            for (int i = 0; i < 3; i++) {
                RecyclerView list = page(search, R.id.tablayout_search, R.id.viewpager_search, i, R.id.recyclerview_search_song);
                Host.idleUntil(() -> false, 1000);
                assertEquals(0, list.getAdapter().getItemCount());
            }
        } finally {
            com.evnovex.demo.changpiandian.url.NetUrl.search_url = url;
        }
        // the results of the same keyword show again once the screen is rebuilt
        search.findViewById(R.id.search_go).performClick();
        search = screen.recreate().get();
        for (int i = 0; i < 3; i++) {
            RecyclerView list = page(search, R.id.tablayout_search, R.id.viewpager_search, i, R.id.recyclerview_search_song);
            assertTrue("tab " + i, Host.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        }
        // the result pages live in the result screen's own manager, not the activity's
        for (Fragment f : search.getSupportFragmentManager().getFragments())
            assertFalse(f.getClass().getName(), f.getClass().getSimpleName().startsWith("Show"));
    }

    @Test
    public void singerPageSongPlaysAndAlbumOpens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.singer_main);
        assertTrue(Host.idleUntil(() -> home.getAdapter().getItemCount() > 0));
        Intent first = tap(main, row(home, 0), SingerInfoActivity.class);
        ActivityController<SingerInfoActivity> screen = Robolectric.buildActivity(SingerInfoActivity.class, first).setup();
        SingerInfoActivity singer = screen.get();
        View songs = singer.findViewById(R.id.fg_singerinfo);
        assertTrue(Host.idleUntil(() -> songs.findViewById(R.id.ui_recyclerview) != null
                && ((RecyclerView) songs.findViewById(R.id.ui_recyclerview)).getAdapter().getItemCount() > 0));
        // another singer's page opened and closed in between
        Intent second = new Intent().putExtra("singernum", first.getStringExtra("singernum").equals("U2") ? "U11" : "U2");
        SingerInfoActivity other = Robolectric.buildActivity(SingerInfoActivity.class, second).setup().get();
        assertTrue(Host.idleUntil(() -> other.findViewById(R.id.ui_recyclerview) != null
                && ((RecyclerView) other.findViewById(R.id.ui_recyclerview)).getAdapter().getItemCount() > 0));
        other.finish();
        View song = row(songs.findViewById(R.id.ui_recyclerview), 0);
        song.findViewById(R.id.detail_play).performClick();
        assertTrue(Host.idleUntil(() -> AlphaActivity.getService().getMediaPlayer().isPlaying()));
        // The song's play icon must switch to pause.
        assertEquals(R.mipmap.pause, shadowOf(((android.widget.ImageView) song.findViewById(R.id.detail_play)).getDrawable()).getCreatedFromResId());
        assertEquals(((TextView) song.findViewById(R.id.detail_workname)).getText(), AlphaActivity.getService().getMusicInfo().getSongName());
        // Switches the singer page to its album tab.
        singer.findViewById(R.id.shape_album).performClick();
        RecyclerView[] albums = new RecyclerView[1];
        // The visible fragment that has a view holds the album list, and the wait needs that list
        // to be non-empty.
        assertTrue(Host.idleUntil(() -> {
            for (Fragment f : singer.getSupportFragmentManager().getFragments())
                if (!f.isHidden() && f.getView() != null) albums[0] = f.getView().findViewById(R.id.ui_recyclerview);
            return albums[0] != null && albums[0].getAdapter().getItemCount() > 0;
        }));
        View album = row(albums[0], 0);
        Intent opened = tap(singer, album, AlbumDetailActivity.class);
        assertEquals(((TextView) album.findViewById(R.id.detail_album_workname)).getText(), opened.getStringExtra("albumname"));
        assertTrue(opened.getStringExtra("albumId").matches("A\\d+"));
        // recreated, the album page keeps its albums
        int shown = albums[0].getAdapter().getItemCount();
        screen.recreate();
        assertTrue(Host.idleUntil(() -> {
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments())
                if (f instanceof UserinfoAlbumFragment && f.getView() != null)
                    return ((RecyclerView) f.getView().findViewById(R.id.ui_recyclerview)).getAdapter().getItemCount() == shown;
            return false;
        }));
    }

    @Test
    public void discoverBarOpensDetailAndPhotos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_bar).performClick();
        RecyclerView bars = main.findViewById(R.id.bar_list);
        // Four bars.
        assertTrue(Host.idleUntil(() -> bars.getAdapter().getItemCount() == 4));
        assertEquals("老船长酒吧", ((TextView) row(bars, 0).findViewById(R.id.bar_name)).getText().toString());
        BarDetail bar = open(main, row(bars, 0), BarDetail.class);
        // The bar intent's list extra carries 16 entries.
        assertEquals(16, bar.getIntent().getStringArrayListExtra("list").size());
        assertEquals("欢迎来到老船长酒吧！", ((TextView) bar.findViewById(R.id.WelcomeWords)).getText().toString());
        BarActivityDetailPhotoActivity photos = open(bar, bar.findViewById(R.id.activity_detail_photo), BarActivityDetailPhotoActivity.class);
        ViewPager pager = photos.findViewById(R.id.vp_pd);
        // Five photos, and the pager opens on item 1, shown as 2 of 5 because the counter is
        // one-based; item 4 then shows 5.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("5", ((TextView) photos.findViewById(R.id.imagesize)).getText().toString());
        assertEquals("2", ((TextView) photos.findViewById(R.id.nowimage)).getText().toString());
        pager.setCurrentItem(4);
        assertEquals("5", ((TextView) photos.findViewById(R.id.nowimage)).getText().toString());
    }

    @Test
    public void moreHotAlbumsOnErrors() throws Exception {
        String given = NetUrl.hotalbum_more_url;
        try {
            NetUrl.hotalbum_more_url = Host.errorUrl();
            Robolectric.buildActivity(HotAlbumDetail.class).setup();
            Host.idleUntil(() -> false, 1000); // an error status, no body: nothing to show
            NetUrl.hotalbum_more_url = given;
            RecyclerView list = Robolectric.buildActivity(HotAlbumDetail.class).setup().get().findViewById(R.id.recyclerview_hotalbum);
            // 11 items: ten albums plus the footer.
            assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 11));
            // no network for the next page: the user is told, and scrolling again asks for that page
            NetUrl.hotalbum_more_url = Host.DOWN_URL;
            // Binding row 9 asks for page 2 from the unreachable address.
            row(list, 9);
            assertTrue(Host.idleUntil(Host::errorShown));
            NetUrl.hotalbum_more_url = given;
            // A one-pixel scroll back triggers load-more again.
            list.scrollBy(0, -1);
            // 15 items: the 14 albums from moreHotAlbumsPageAndOpenAlbum plus the footer.
            assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 15));
        } finally {
            NetUrl.hotalbum_more_url = given;
        }
    }

    @Test
    public void moreSingersMusiciansAndBarsOnNoNetwork() throws Exception {
        String singers = NetUrl.hotsinger_url, musicians = NetUrl.hotmusicman_url, bars = NetUrl.bar_url;
        try {
            // no network for the discover list: the user is told
            NetUrl.bar_url = Host.DOWN_URL;
            // Built only so the discover list sends its request.
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(Host.idleUntil(Host::errorShown));
            // no network for the next page: the user is told, and scrolling again asks for that page
            for (Object[] c : new Object[][]{{SingerMoreActivity.class, 13}, {MusicManMoreActivity.class, 12}}) {
                NetUrl.hotsinger_url = singers;
                NetUrl.hotmusicman_url = musicians;
                // Clears recorded dialogs so those from the previous screen do not carry into this
                // pass.
                ShadowDialog.reset();
                // Only create runs here, so the first page is requested with the real address. The
                // switch below then sends page 2 to the dead one.
                ActivityController<Activity> more = Robolectric.buildActivity((Class<Activity>) c[0]).create();
                NetUrl.hotsinger_url = NetUrl.hotmusicman_url = Host.DOWN_URL; // the first page is asked for already
                RecyclerView list = more.start().resume().visible().get().findViewById(R.id.recyclerview_more);
                assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 11));
                assertTrue(Host.idleUntil(Host::errorShown));
                NetUrl.hotsinger_url = singers;
                NetUrl.hotmusicman_url = musicians;
                // loadMore forces the retry with the real addresses back in place.
                loadMore(list);
                // 13 singers or 12 musicians, plus the footer.
                assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == (Integer) c[1] + 1));
            }
        } finally {
            NetUrl.hotsinger_url = singers;
            NetUrl.hotmusicman_url = musicians;
            NetUrl.bar_url = bars;
        }
    }
}
