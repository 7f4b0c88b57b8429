package com.evnovex.demo.changpiandian;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse: more albums/singers/musicians, rankings, search, singer page, discover. */
@RunWith(AppRunner.class)
public class BrowseTest {

    /** Taps the view and returns the intent of the screen it starts, checking the screen. */
    static Intent tap(Activity from, View tapped, Class<?> type) {
        tapped.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T open(Activity from, View tapped, Class<T> type) {
        return Robolectric.buildActivity(type, tap(from, tapped, type)).setup().get();
    }

    /** The row at an adapter position, laid out. */
    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        assertTrue(Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for a paged list to hold n rows and the footer, and checks the footer says there is no more. */
    static void pagedToEnd(RecyclerView list, int n) throws Exception {
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() > 10));
        row(list, 9);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == n + 1));
        TextView hint = (TextView) ((ViewGroup) row(list, n)).getChildAt(0);
        assertTrue(hint.isShown() && hint.getText().toString().contains("已经全部"));
        Host.idleUntil(() -> false, 500);
        assertEquals(n + 1, list.getAdapter().getItemCount());
    }

    /** Taps tab pos and returns the list (id) of the page the pager then shows. */
    static RecyclerView page(Activity host, int tabs, int pager, int pos, int id) throws Exception {
        assertTrue(Host.idleUntil(() -> host.findViewById(tabs) != null));
        ((ViewGroup) ((ViewGroup) host.findViewById(tabs)).getChildAt(0)).getChildAt(pos).performClick();
        ViewPager vp = host.findViewById(pager);
        View[] found = new View[1];
        assertTrue(Host.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
                View v = f.getView();
                if (v != null && v.getParent() == vp && vp.getCurrentItem() == pos && v.getLeft() == pos * vp.getWidth()) found[0] = v;
            }
            return found[0] != null;
        }));
        return found[0].findViewById(id);
    }

    static String names(RecyclerView list, int name) throws Exception {
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() > 3));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) names.append(((TextView) row(list, i).findViewById(name)).getText()).append(' ');
        return names.toString();
    }

    @Test
    public void moreHotAlbumsPageAndOpenAlbum() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotAlbumDetail more = open(main, main.findViewById(R.id.more_hotalbum), HotAlbumDetail.class);
        RecyclerView list = more.findViewById(R.id.recyclerview_hotalbum);
        pagedToEnd(list, 14);
        Intent album = tap(more, row(list, 13), AlbumDetailActivity.class);
        assertEquals("A14", album.getStringExtra("albumId"));
        assertEquals("回声", album.getStringExtra("albumname"));
    }

    @Test
    public void moreSingersAndMusiciansPageAndOpenSinger() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Object[] c : new Object[][]{{R.id.more_singer, SingerMoreActivity.class, 13}, {R.id.more_musicman, MusicManMoreActivity.class, 12}}) {
            int n = (Integer) c[2];
            Activity more = open(main, main.findViewById((Integer) c[0]), (Class<Activity>) c[1]);
            RecyclerView list = more.findViewById(R.id.recyclerview_more);
            pagedToEnd(list, n);
            View last = row(list, n - 1);
            Intent singer = tap(more, last, SingerInfoActivity.class);
            assertEquals(((TextView) last.findViewById(R.id.tv_name_more)).getText(), singer.getStringExtra("userName"));
            assertTrue(singer.getStringExtra("singernum").matches("U\\d+"));
        }
    }

    @Test
    public void rankingsByRoleAndPeriodPageAndOpenSinger() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_ranking).performClick();
        String singersDay = names(page(main, R.id.tabLayout, R.id.ranking_viewpager, 0, R.id.singer_luRecyclerview), R.id.ranking_name);
        String singersYear = names(page(main, R.id.tabLayout, R.id.ranking_viewpager, 3, R.id.singer_luRecyclerview), R.id.ranking_name);
        main.findViewById(R.id.ranking_musicman).performClick();
        String musiciansDay = names(page(main, R.id.mm_tab, R.id.mm_vp, 0, R.id.singer_luRecyclerview), R.id.ranking_name);
        String musiciansWeek = names(page(main, R.id.mm_tab, R.id.mm_vp, 1, R.id.singer_luRecyclerview), R.id.ranking_name);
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
    }
}
