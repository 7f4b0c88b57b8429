/*
 * Checks the creator side of the app under Robolectric: listing a user's works, opening or playing
 * them, editing an album's song prices and sale switch, and uploading an album and then a song
 * into it. Helpers open screens from MainActivity's drawer, find list rows by text, fill fields
 * and answer pickers through receiveResult, so each test reads like taps on a phone. Uploads write
 * files whose content is their own name, which lets a test fetch the stored URLs and see that each
 * file landed where it belongs. Tests that change static NetUrl addresses or seeded prices put
 * them back in finally.
 */
package com.evnovex.demo.changpiandian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.GuideActivity;
import com.evnovex.demo.changpiandian.activity.ItemWorkActivity;
import com.evnovex.demo.changpiandian.activity.MainActivity;
import com.evnovex.demo.changpiandian.activity.MyWorks;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.activity.SelectAlbum;
import com.evnovex.demo.changpiandian.activity.UploadFileActivity;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.url.NetUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My works (albums, songs), editing an album's prices and sale switch, uploading an album and a song. */
@RunWith(AppRunner.class)
public class WorksTest {

    /** Opens a drawer entry of MainActivity and builds the screen it starts. */
    static <T extends Activity> T open(int entry, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // its permission request
        // Drawer items start activities that Robolectric only records; the recorded intent is
        // checked and then built into the real screen.
        main.findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The list of My works page 0 (albums) or 1 (songs). */
    static RecyclerView tab(MyWorks works, int page) {
        // Pages are taken by position in the fragment manager's list, so 0 means albums and 1
        // songs only while the fragments are added in that order.
        return works.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.works_recyclerview);
    }

    /** Waits for the list's rows and returns the one whose name is the text. */
    static RecyclerView.ViewHolder row(RecyclerView list, int nameId, String name) throws Exception {
        // A one-slot array lets the lambda hand the matching holder out, since a captured local
        // cannot be assigned.
        RecyclerView.ViewHolder[] found = new RecyclerView.ViewHolder[1];
        Host.idleUntil(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Scrolling to i and idling lays out and binds that row, so
                // findViewHolderForAdapterPosition can return it; a row off screen would give
                // null.
                list.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
                TextView t = h == null ? null : h.itemView.findViewById(nameId);
                if (t != null && t.getText().toString().equals(name)) {
                    found[0] = h;
                    return true;
                }
            }
            return false;
        });
        // Null if no row ever matched, because the result of idleUntil is not checked here.
        return found[0];
    }

    static String get(String url) throws Exception {
        // Reads the whole body and decodes it as UTF-8; used to compare uploaded files with the
        // names they were written with.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myWorksListAlbumsAndPlaySongs() throws Exception {
        Host.login("13800000002", "123456");
        MyWorks works = open(R.id.menu_works, MyWorks.class);
        RecyclerView albums = tab(works, 0), songs = tab(works, 1);
        // This album is A1 and opens the price editor with that id under albumId.
        row(albums, R.id.myworks_SongName, "夜色温柔").itemView.performClick();
        Intent edit = shadowOf(works).getNextStartedActivity();
        assertEquals(ItemWorkActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("A1", edit.getStringExtra("albumId"));
        // an album not yet approved does not open: it is in review
        row(albums, R.id.myworks_SongName, "未完成的歌 (审核中)").itemView.performClick();
        assertNull(shadowOf(works).getNextStartedActivity());
        assertEquals("审核中", ShadowToast.getTextOfLatestToast());

        // Tapping a song row starts playback at once: the service holds song S3 and the test waits
        // until the player reports playing.
        row(songs, R.id.myworks_SongName, "晚风").itemView.performClick();
        assertEquals(PlayDetail.class.getName(), shadowOf(works).getNextStartedActivity().getComponent().getClassName());
        assertEquals("S3", AlphaActivity.getService().getMusicInfo().getSongId());
        assertTrue(Host.idleUntil(() -> AlphaActivity.getService().getMediaPlayer().isPlaying()));
    }

    /** Sets a song's price through its row's edit dialog. */
    static void price(RecyclerView list, int position, String price) {
        // The row at position must already be bound; editPricesAndSaleSwitch waits for position 1
        // before calling this.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.edit_price).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_songprice)).setText(price);
        dialog.findViewById(R.id.change).performClick();
    }

    @Test
    public void myWorksListsEndLoadingWhenARequestFails() throws Exception {
        // Each list of My works must stop its refresh spinner both when the first load gets an
        // error status and when a later refresh cannot reach the server.
        Host.login("13800000002", "123456");
        String albums = NetUrl.works_album_url, songs = NetUrl.works_song_url;
        try {
            // an error status on opening, then a pull to refresh with no network: the spinners stop
            NetUrl.works_album_url = NetUrl.works_song_url = Host.errorUrl();
            MyWorks works = open(R.id.menu_works, MyWorks.class);
            for (int page = 0; page < 2; page++) {
                SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab(works, page).getParent();
                assertTrue(Host.idleUntil(() -> !swipe.isRefreshing()));
                NetUrl.works_album_url = NetUrl.works_song_url = Host.DOWN_URL;
                // setRefreshing(true) alone does not call the listener, so the private mListener
                // is read through PlaybackTest.field and its onRefresh is called as a pull would
                // call it.
                swipe.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) PlaybackTest.field(swipe, "mListener")).onRefresh();
                assertTrue(Host.idleUntil(() -> !swipe.isRefreshing()));
            }
        } finally {
            NetUrl.works_album_url = albums;
            NetUrl.works_song_url = songs;
        }
    }

    @Test
    public void editPricesAndSaleSwitch() throws Exception {
        Host.login("13800000002", "123456");
        MyWorks works = open(R.id.menu_works, MyWorks.class);
        // This album's seeded songs S5 and S6 are the ones the finally block writes back.
        row(tab(works, 0), R.id.myworks_SongName, "Blue Harbor").itemView.performClick();
        Intent intent = shadowOf(works).getNextStartedActivity();
        try {
            ItemWorkActivity edit = Robolectric.buildActivity(ItemWorkActivity.class, intent).setup().get();
            RecyclerView list = edit.findViewById(R.id.recyclerview_list);
            assertTrue(Host.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
            // The total is the sum of the song prices; seeded at 2 and 0 it reads 2.
            assertEquals("2", text(edit, R.id.price_all));
            Switch sale = edit.findViewById(R.id.whethertosale);
            assertTrue(sale.isChecked());
            price(list, 0, ""); // an empty price changes nothing
            assertEquals("2", text(edit, R.id.price_all));
            // Row 0 at 8 gives 8 + 0 = 8; then row 1 at 4 gives 8 + 4 = 12.
            price(list, 0, "8");
            assertEquals("8", text(edit, R.id.price_all));
            price(list, 1, "4");
            assertEquals("12", text(edit, R.id.price_all));
            sale.performClick();
            assertFalse(sale.isChecked());
            edit.findViewById(R.id.play_setalbum).performClick();
            // The screen finishes once the save is accepted, so this wait also shows the save call
            // has returned.
            assertTrue(Host.idleUntil(edit::isFinishing));

            // A second screen from the same intent loads the saved values from the server, not
            // from the first screen.
            ItemWorkActivity again = Robolectric.buildActivity(ItemWorkActivity.class, intent).setup().get();
            assertTrue(Host.idleUntil(() -> text(again, R.id.price_all).equals("12")));
            assertFalse(((Switch) again.findViewById(R.id.whethertosale)).isChecked());
        } finally {
            // the backend is shared by every test of the run: put the seeded prices back
            new URL(System.getProperty("musicapp.url") + "appUpload/savePrice?userNum=U2&albumId=A2&songList=S5:2/S6:0&whetherToSell=1").openStream().close();
        }
    }

    @Test
    public void priceScreenErrorStatuses() throws Exception {
        Host.login("13800000002", "123456");
        // The price screen is opened directly for album A2 rather than through My works.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemWorkActivity.class).putExtra("albumId", "A2");
        String detail = NetUrl.albumdetail_url, save = NetUrl.change_price;
        try {
            // the album's detail answers an error status: no songs, the screen stays
            NetUrl.albumdetail_url = Host.errorUrl();
            ItemWorkActivity edit = Robolectric.buildActivity(ItemWorkActivity.class, intent).setup().get();
            // The condition never holds and the result is ignored, so this only lets the failing
            // request run its course before the check.
            Host.idleUntil(() -> false, 1000);
            // An empty total shows no songs were loaded, while the screen stays open.
            assertEquals("", text(edit, R.id.price_all));
            // saving answers an error status: the screen stays to save again
            NetUrl.albumdetail_url = detail;
            NetUrl.change_price = Host.errorUrl();
            ItemWorkActivity again = Robolectric.buildActivity(ItemWorkActivity.class, intent).setup().get();
            assertTrue(Host.idleUntil(() -> text(again, R.id.price_all).equals("2")));
            again.findViewById(R.id.play_setalbum).performClick();
            Host.idleUntil(() -> false, 1000);
            // The save answered an error, so the screen does not finish and the edits remain for
            // another try.
            assertFalse(again.isFinishing());
        } finally {
            NetUrl.albumdetail_url = detail;
            NetUrl.change_price = save;
        }
    }

    /** A file the pickers hand back, with the given name. */
    static String file(String name) throws Exception {
        // Each file's content is its own name, so file("album.jpg") holds the text album.jpg and
        // fetching its uploaded URL must return album.jpg.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), name.getBytes());
        return f.getAbsolutePath();
    }

    static Intent photo(String path) {
        // Picker results carry the chosen paths as an ArrayList under the photos extra.
        return new Intent().putExtra("photos", new ArrayList<>(Arrays.asList(path)));
    }

    /** Taps a picker field and answers the activity it starts, as Android delivers the result. */
    static Intent pick(Activity host, Fragment page, int field, int resultCode, Intent data) {
        page.getView().findViewById(field).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // receiveResult delivers the answer to the host activity's onActivityResult for the
        // recorded intent, as if the picker had returned.
        shadowOf(host).receiveResult(started, resultCode, data);
        return started;
    }

    static void type(Fragment page, int id, String text) {
        ((EditText) page.getView().findViewById(id)).setText(text);
    }

    @Test
    public void uploadAlbumThenSongIntoIt() throws Exception {
        Host.login("13800000002", "123456");
        // Setting up GuideActivity binds the upload service; the uploads below need its binder, so
        // the test waits until GuideActivity exposes it.
        Robolectric.buildActivity(GuideActivity.class).setup();
        assertTrue(Host.idleUntil(() -> GuideActivity.getUploadBinder() != null));

        UploadFileActivity upload = open(R.id.menu_upload, UploadFileActivity.class);
        Fragment album = upload.getSupportFragmentManager().getFragments().get(0);
        type(album, R.id.edit_upload_albumName, "新专辑");
        type(album, R.id.edit_upload_albumInfo, "简介");
        type(album, R.id.edit_upload_album_songname, "第一首");
        type(album, R.id.edit_album_companyname, "公司");
        Intent audio = pick(upload, album, R.id.album_file, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file("one.mp3")))));
        assertEquals(Intent.ACTION_GET_CONTENT, audio.getAction());
        pick(upload, album, R.id.edit_upload_song_image, Activity.RESULT_OK, photo(file("song.png")));
        // The album cover has not been picked yet, so the upload is refused with a toast and the
        // screen stays open.
        album.getView().findViewById(R.id.upload_album).performClick();
        assertEquals("请补全专辑信息", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        pick(upload, album, R.id.edit_albumImage, Activity.RESULT_OK, photo(file("album.jpg")));
        album.getView().findViewById(R.id.upload_album).performClick();
        // With every field set the screen finishes at once; the success toast only follows once
        // the upload completes.
        assertTrue(upload.isFinishing());
        assertTrue(Host.idleUntil(() -> "作品上传成功，请等待审核".equals(ShadowToast.getTextOfLatestToast())));

        upload = open(R.id.menu_upload, UploadFileActivity.class);
        Fragment song = upload.getSupportFragmentManager().getFragments().get(1);
        type(song, R.id.edit_upload_song_songname, "第二首");
        type(song, R.id.edit_upload_song_songinfo, "单曲");
        song.getView().findViewById(R.id.select_album).performClick();
        Intent choose = shadowOf(upload).getNextStartedActivity();
        SelectAlbum select = Robolectric.buildActivity(SelectAlbum.class, choose).setup().get();
        ListView albums = select.findViewById(R.id.lv_myalbum);
        assertTrue(Host.idleUntil(() -> albums.getAdapter() != null));
        // The picker lists album names, so the new album's position is looked up by name and
        // clicked as a user would.
        int i = ((android.widget.ArrayAdapter<String>) albums.getAdapter()).getPosition("新专辑");
        albums.performItemClick(null, i, i);
        // The picker's result code and intent go back to the upload screen, which fills the album
        // field with the chosen name.
        shadowOf(upload).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("新专辑", ((EditText) song.getView().findViewById(R.id.select_album)).getText().toString());
        pick(upload, song, R.id.selectfile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file("two.wav")))));
        pick(upload, song, R.id.songphoto, Activity.RESULT_OK, photo(file("two.gif")));
        // Clears earlier toasts, since the album upload already showed the same success text and
        // the wait below must see a new one.
        ShadowToast.reset();
        song.getView().findViewById(R.id.upload_song).performClick();
        assertTrue(upload.isFinishing());
        assertTrue(Host.idleUntil(() -> "作品上传成功，请等待审核".equals(ShadowToast.getTextOfLatestToast())));

        // both wait for the audit in My works, with their cover and audio where they belong
        MyWorks works = open(R.id.menu_works, MyWorks.class);
        row(tab(works, 0), R.id.myworks_SongName, "新专辑 (审核中)").itemView.performClick();
        assertEquals("审核中", ShadowToast.getTextOfLatestToast());
        String page = get(System.getProperty("musicapp.url") + "appUpload/getMyAlbum?userNum=U2&pageNo=1");
        // Finds the new album's entry in the JSON and then, lazily, the first cover URL after it.
        java.util.regex.Matcher cover = java.util.regex.Pattern.compile("\"AlbumName\":\"新专辑\".*?\"GetAlbumPhotoUrl\":\"([^\"]+)").matcher(page);
        assertTrue(cover.find());
        assertEquals("album.jpg", get(cover.group(1)));
        String[][] expected = {{"第一首", "song.png", "one.mp3"}, {"第二首", "two.gif", "two.wav"}};
        // Each song must play with its name, album, and the cover and audio it was uploaded with,
        // e.g. the first song with song.png and one.mp3.
        for (String[] e : expected) {
            row(tab(works, 1), R.id.myworks_SongName, e[0]).itemView.performClick();
            MusicMedia playing = AlphaActivity.getService().getMusicInfo();
            assertEquals(e[0], playing.getSongName());
            assertEquals("新专辑", playing.getAlbumName());
            assertEquals(e[1], get(playing.getCoverPhotoUrl()));
            assertEquals(e[2], get(playing.getHighSongUrl()));
        }
    }

    @Test
    public void albumPickerOnErrors() throws Exception {
        // a guest (the drawer's upload page needs no login): the server answers with no entry
        SelectAlbum select = Robolectric.buildActivity(SelectAlbum.class).setup().get();
        // The condition never holds and the result is ignored, so this only gives the request time
        // to answer before the check.
        Host.idleUntil(() -> false, 1000);
        assertNull(((ListView) select.findViewById(R.id.lv_myalbum)).getAdapter());
        Host.login("13800000002", "123456");
        String given = NetUrl.userinfo_url;
        NetUrl.userinfo_url = Host.errorUrl(); // an error status, no body
        try {
            select = Robolectric.buildActivity(SelectAlbum.class).setup().get();
            Host.idleUntil(() -> false, 1000);
            assertNull(((ListView) select.findViewById(R.id.lv_myalbum)).getAdapter());
        } finally {
            NetUrl.userinfo_url = given;
        }
    }

    @Test
    public void uploadsTheServerDoesNotSaveAreNotReportedDone() throws Exception {
        Host.login("13800000002", "123456");
        Robolectric.buildActivity(GuideActivity.class).setup();
        // The upload service must be bound before its binder is called directly below.
        assertTrue(Host.idleUntil(() -> GuideActivity.getUploadBinder() != null));
        String album = NetUrl.upload_album_url, song = NetUrl.upload_song_url;
        NetUrl.upload_album_url = NetUrl.upload_song_url = Host.errorUrl();
        try {
            // Clears the toast count so only toasts from these two uploads are counted.
            ShadowToast.reset();
            GuideActivity.getUploadBinder().uploadFiles(new String[]{file("one.mp3"), file("song.png"), file("album.jpg")}, "新专辑", "简介", "第一首", "公司");
            GuideActivity.getUploadBinder().uploadSong(new String[]{file("two.wav"), file("two.gif")}, "A1", "第二首", "单曲");
            // Both upload addresses answer an error status, so no success toast may appear within
            // three seconds: idleUntil must give up and return false.
            assertFalse(Host.idleUntil(() -> ShadowToast.shownToastCount() > 0, 3000));
        } finally {
            NetUrl.upload_album_url = album;
            NetUrl.upload_song_url = song;
        }
    }
}
