package com.evnovex.demo.changpiandian;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.activity.SingerInfoActivity;
import com.evnovex.demo.changpiandian.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads: the singer page's download button, downloads in progress, downloaded songs. */
@RunWith(AppRunner.class)
public class DownloadTest {

    static String status(String songId) {
        android.database.Cursor c = MyApplication.getDatabase().rawQuery("select DownloadStatu from downloadmusic where SongId = ?", new String[]{songId});
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return s;
    }

    /** Host.idleUntil, but the clock moves on too: FileDownloader hands its messages over with a 10 ms delay. */
    static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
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
        Service service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        org.robolectric.shadows.ShadowLog.stream = System.out; com.liulishuo.filedownloader.util.FileDownloadLog.NEED_LOG = true;
        org.robolectric.shadows.ShadowStatFs.registerStats("", 100_000, 100_000, 100_000);
    }

    @Test
    public void freeSongDownloadsFromSingerPage() throws Exception {
        SingerInfoActivity singer = Robolectric.buildActivity(SingerInfoActivity.class,
                new Intent().putExtra("singernum", "U2")).setup().get();
        assertTrue(Host.idleUntil(() -> singer.findViewById(R.id.ui_recyclerview) != null));
        RecyclerView.ViewHolder row = LibraryTest.row(singer.findViewById(R.id.ui_recyclerview), 0);
        assertEquals("夜航船", ((TextView) row.itemView.findViewById(R.id.detail_workname)).getText().toString());
        row.itemView.findViewById(R.id.detail_buy).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(() -> singer.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("netdownload", false)));
        assertTrue(waitFor(() -> "1".equals(status("S1"))));
        assertTrue(new File("sdcard/sukamusic/夜航船.mp3").length() > 0);
    }
}
