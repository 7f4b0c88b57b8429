/*
 * Exercises the app's song downloads under Robolectric: the download button on a singer's page,
 * the in-progress list, the downloaded-songs list with play and delete, and cover and lyric
 * fetches that fail. Each test drives real activities and then reads the `downloadmusic` table
 * through `status` and `local`. The `@Before` method builds and binds FileDownloader's service and
 * routes its messages back to the app side before any test starts a download. Long waits go
 * through `waitFor`, which moves the main looper's clock forward as real time passes.
 */
package com.evnovex.demo.changpiandian;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.SelectDownload;
import com.evnovex.demo.changpiandian.activity.SelectPlay;
import com.evnovex.demo.changpiandian.activity.SingerInfoActivity;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.asynctask.DownloadAsyncTask;
import com.evnovex.demo.changpiandian.asynctask.DownloadLrcAsyncTask;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.FileUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import me.zhengken.lyricview.LyricView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads: the singer page's download button, downloads in progress, downloaded songs. */
@RunWith(AppRunner.class)
public class DownloadTest {

    /**
     * Gives the `DownloadStatu` text of the first row for the song, or null when no row exists.
     * The tests use null to mean the song was never queued or was removed. They wait for "1" after
     * a finished download, and `pending` inserts "0".
     */
    static String status(String songId) {
        android.database.Cursor c = MyApplication.getDatabase().rawQuery("select DownloadStatu from downloadmusic where SongId = ?", new String[]{songId});
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return s;
    }

    /** Host.idleUntil, but the clock moves on too: FileDownloader hands its messages over with a 10 ms delay. */
    static boolean waitFor(java.util.concurrent.Callable<Boolean> condition, long millis) throws Exception {
        // Each pass runs the main looper through 20 ms of virtual time, tests the condition, then
        // sleeps 10 ms of real time. With 20_000 the loop gives up after about 20 s of wall-clock
        // time and returns false.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return true;
        }
        return false;
    }

    /** The host's part for FileDownloader: its download service, created and bound as on a phone. */
    @Before
    public void downloaderService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Creating the service through Robolectric runs its `onCreate`. The binder its `onBind`
        // returns is what any later `bindService` for this intent receives.
        Service service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        ShadowStatFs.registerStats("", 100_000, 100_000, 100_000); // free space on the phone
        // one JVM hosts the downloader's process and the app's: the app's side takes the download
        // messages back from the service, which claimed them when it was created
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Clears the download folder so the `exists` and `length` checks cannot see files left by
        // an earlier test.
        for (String name : FileUtils.getFileList("sdcard/sukamusic")) new File("sdcard/sukamusic", name).delete(); // a new phone
    }

    /** The app's process ends between tests: FileDownloader's static state forgets its service. */
    @After
    public void unbind() {
        FileDownloader.getImpl().unBindService();
    }

    @Test
    public void freeSongDownloadsFromSingerPage() throws Exception {
        // The `singernum` extra picks the singer whose works the page loads. The first row is
        // expected to be the free song S1.
        SingerInfoActivity singer = Robolectric.buildActivity(SingerInfoActivity.class,
                new Intent().putExtra("singernum", "U2")).setup().get();
        assertTrue(Host.idleUntil(() -> singer.findViewById(R.id.ui_recyclerview) != null));
        RecyclerView.ViewHolder row = LibraryTest.row(singer.findViewById(R.id.ui_recyclerview), 0);
        assertEquals("夜航船", ((TextView) row.itemView.findViewById(R.id.detail_workname)).getText().toString());
        row.itemView.findViewById(R.id.detail_buy).performClick();
        // Default network in this runner makes the download button ask first. The positive button
        // accepts downloading over that network.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting is remembered as `netdownload` in the `settings` preferences.
        assertTrue(Host.idleUntil(() -> singer.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("netdownload", false)));
        assertTrue(waitFor(() -> "1".equals(status("S1")), 20_000));
        File file = new File("sdcard/sukamusic/夜航船.mp3");
        assertTrue(file.length() > 0);

        // downloaded songs (drawer): play from the local file, then delete
        SelectPlay played = LibraryTest.open(R.id.menu_play, SelectPlay.class);
        // The fragment's root view is the list itself, so the cast gives direct access to rows and
        // count.
        ListView done = (ListView) played.getSupportFragmentManager().findFragmentById(R.id.fg_downloaded).getView();
        assertEquals(1, done.getCount());
        // Tapping a downloaded row opens a dialog whose `Topen` and `Tdelete` views play or delete
        // the song.
        shadowOf(done).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.Topen).performClick();
        // Playback must come from the local file path, not from a network URL.
        assertEquals(file.getPath(), AlphaActivity.getService().getMusicInfo().getFilePath());
        assertTrue(Host.idleUntil(() -> AlphaActivity.getService().getMediaPlayer().isPlaying()));
        shadowOf(done).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.Tdelete).performClick();
        assertFalse(file.exists());
        assertEquals(0, done.getCount());
        // The table check runs only after the page has been opened again.
        LibraryTest.open(R.id.menu_play, SelectPlay.class);
        assertEquals(null, status("S1"));
    }

    static void pending(String songId, String name) {
        // Writes a row as an interrupted download would leave it: status '0', TaskId 0, and the
        // literal text 'null' in `FilePath` and `Downloaded`. For S1 the URL is `NetUrl.url +
        // "files/audio/S1-m.wav"`.
        MyApplication.getDatabase().execSQL("insert into downloadmusic(SongId,SongName,FilePath,Downloaded,DownloadStatu,DownloadUrl,TaskId)"
                + " values(?,?,'null','null','0',?,0)", new Object[]{songId, name, NetUrl.url + "files/audio/" + songId + "-m.wav"});
    }

    @Test
    public void downloadsInProgressResumeTheTappedOneOrCancel() throws Exception {
        // the app was closed while two downloads were running
        pending("S1", "夜航船");
        pending("S6", "Harbor Lights");
        SelectPlay played = LibraryTest.open(R.id.menu_play, SelectPlay.class);
        // Rows with status "0" must not appear among downloaded songs.
        assertEquals(0, ((ListView) played.getSupportFragmentManager().findFragmentById(R.id.fg_downloaded).getView()).getCount());
        assertEquals("0", status("S1")); // still there for the in-progress list
        assertEquals("0", status("S6"));

        SelectDownload page = LibraryTest.open(R.id.menu_download, SelectDownload.class);
        ListView list = (ListView) page.getSupportFragmentManager().findFragmentById(R.id.fg_downloading).getView();
        // Both pending rows are listed as in progress.
        assertEquals(2, list.getCount());
        View first = list.getChildAt(0);
        assertEquals("夜航船", ((TextView) first.findViewById(R.id.songname_dl)).getText().toString());
        // An interrupted download shows as paused until it is tapped.
        assertEquals("已暂停，点击继续下载", ((TextView) first.findViewById(R.id.downloading)).getText().toString());
        // Tapping resumes only that row, which switches its label at once.
        list.performItemClick(first, 0, 0);
        assertEquals("下载中", ((TextView) first.findViewById(R.id.downloading)).getText().toString());
        assertTrue(waitFor(() -> "1".equals(status("S1")), 20_000));
        assertTrue(new File("sdcard/sukamusic/夜航船.mp3").length() > 0);
        // The other pending song stays untouched at "0".
        assertEquals("0", status("S6"));
        // The finished row leaves the in-progress list within 5 s, which makes the remaining song
        // child 0.
        assertTrue(waitFor(() -> list.getCount() == 1, 5_000));

        View last = list.getChildAt(0);
        assertEquals("Harbor Lights", ((TextView) last.findViewById(R.id.songname_dl)).getText().toString());
        // Cancelling removes the row from both the list and the table, while the finished S1 row
        // is kept.
        last.findViewById(R.id.cancel_task).performClick();
        assertEquals(0, list.getCount());
        assertEquals(null, status("S6"));
        assertEquals("1", status("S1"));
    }

    @Test
    public void downloadAsksOnMobileDataAndKeepsPricedSongsGated() throws Exception {
        SingerInfoActivity singer = Robolectric.buildActivity(SingerInfoActivity.class,
                new Intent().putExtra("singernum", "U2")).setup().get();
        assertTrue(Host.idleUntil(() -> singer.findViewById(R.id.ui_recyclerview) != null));
        RecyclerView list = singer.findViewById(R.id.ui_recyclerview);
        LibraryTest.row(list, 0).itemView.findViewById(R.id.detail_buy).performClick();
        // Declining the question must neither queue the song nor store an answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The condition never holds, so this call only runs the clock and real time for 500 ms.
        // That gives a wrongly started download the chance to show up.
        waitFor(() -> false, 500);
        assertEquals(null, status("S1"));
        assertFalse(singer.getSharedPreferences("settings", Context.MODE_PRIVATE).contains("netdownload"));

        // on Wi-Fi: no question; a priced song (S2, not bought) opens payment instead of downloading
        ConnectivityManager cm = (ConnectivityManager) singer.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Switches the active network to Wi-Fi, so no question should be asked from here on.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Keeps the last alert dialog so later checks can prove no new alert was shown.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        LibraryTest.row(list, 1).itemView.findViewById(R.id.detail_buy).performClick();
        assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());
        // The newest dialog holds the `alipay` view, meaning the priced song S2 led to payment
        // instead of a download.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.alipay) != null);
        waitFor(() -> false, 500);
        assertEquals(null, status("S2"));
        // The free song now downloads straight away, with no question in between.
        LibraryTest.row(list, 0).itemView.findViewById(R.id.detail_buy).performClick();
        assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(waitFor(() -> "1".equals(status("S1")), 20_000));
    }

    static String local(String column, String songId) {
        android.database.Cursor c = MyApplication.getDatabase().rawQuery("select " + column + " from downloadmusic where SongId = ?", new String[]{songId});
        // Returns "no row" when the song is missing. This lets `assertNull` tell a row with an
        // empty column apart from an absent row.
        String s = c.moveToFirst() ? c.getString(0) : "no row";
        c.close();
        return s;
    }

    @Test
    public void coverAndLyricsThatFailToDownloadAreNotRecorded() throws Exception {
        // The tasks are expected to record paths through the app's download binder, so the test
        // waits until it is bound.
        assertTrue(Host.idleUntil(() -> MyApplication.getDownloadBinder() != null)); // the app binds its download service at start
        // Pending rows give any recorded path a row to land in, so a null column really means
        // nothing was written.
        pending("S1", "夜航船");
        pending("S6", "Harbor Lights");
        Application app = RuntimeEnvironment.getApplication();
        // Three failures are started together: a missing cover, a cover host that cannot be
        // reached, and a missing lyric file.
        AsyncTask<?, ?, ?>[] tasks = {
                new DownloadAsyncTask(new ImageView(app), "S1").execute(NetUrl.url + "files/covers/none.png"), // 404
                new DownloadAsyncTask(new ImageView(app), "S6").execute(Host.DOWN_URL + "files/covers/away.png"), // no network
                new DownloadLrcAsyncTask(new LyricView(app, null), "S1").execute(NetUrl.url + "files/lrc/none.lrc")};
        // Results are only read once every task has reached `FINISHED`.
        assertTrue(Host.idleUntil(() -> java.util.Arrays.stream(tasks).allMatch(t -> t.getStatus() == AsyncTask.Status.FINISHED)));
        assertNull(local("PhotoLocalPath", "S1"));
        assertNull(local("PhotoLocalPath", "S6"));
        assertNull(local("LrcLocalPath", "S1"));
        // A failed fetch must not leave a file in the download folder.
        assertFalse(new File("sdcard/sukamusic/none.png").exists());
        assertFalse(new File("sdcard/sukamusic/none.lrc").exists());
    }
}
