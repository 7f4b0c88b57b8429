/*
 * Walks the launch chain and the home screen under Robolectric: each step builds the next activity
 * from the intent the previous one recorded, since Robolectric only records started activities.
 * The home tests wait on the lists and banner filled from the backend, and the last test points
 * the home address somewhere unreachable and restores it in finally.
 */
package com.evnovex.demo.changpiandian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.activity.AlbumDetailActivity;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.GuideActivity;
import com.evnovex.demo.changpiandian.activity.MainActivity;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start chain, the home page from the backend stand-in, a banner click, the error path. */
@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToMainActivity() throws Exception {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // peekNextStartedActivity looks without removing the intent, so getNextStartedActivity
        // below still returns it.
        assertTrue(Host.idleUntil(() -> shadowOf(guide).peekNextStartedActivity() != null));
        Intent alpha = shadowOf(guide).getNextStartedActivity();
        assertEquals(AlphaActivity.class.getName(), alpha.getComponent().getClassName());
        // Building AlphaActivity from the recorded intent keeps the extra GuideActivity set, which
        // decides whether it moves on to MainActivity.
        Activity alphaActivity = Robolectric.buildActivity(AlphaActivity.class, alpha).setup().get();
        Intent main = shadowOf(alphaActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // AlphaActivity finishes itself after starting MainActivity.
        assertTrue(alphaActivity.isFinishing());
        // AlphaActivity opens nothing without the extra that GuideActivity puts
        Activity bare = Robolectric.buildActivity(AlphaActivity.class).setup().get();
        assertEquals(null, shadowOf(bare).getNextStartedActivity());
    }

    @Test
    public void homePageShowsBackendData() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView albums = main.findViewById(R.id.album_main);
        RecyclerView musicians = main.findViewById(R.id.musicman_main);
        RecyclerView singers = main.findViewById(R.id.singer_main);
        // Only the album list is waited on; the other two lists are checked straight away, so they
        // must already be filled when the album list has two items.
        assertTrue(Host.idleUntil(() -> albums.getAdapter().getItemCount() >= 2));
        assertTrue(musicians.getAdapter().getItemCount() >= 2);
        assertTrue(singers.getAdapter().getItemCount() >= 2);
        Banner banner = main.findViewById(R.id.banner_);
        // Child 0 of the Banner is its page container; having children means pages were added from
        // the home data.
        assertTrue(((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
    }

    @Test
    public void albumBannerOpensAlbumPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner banner = main.findViewById(R.id.banner_);
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        // Pages are added only once the banner data arrives, so the click waits for the first
        // page.
        assertTrue(Host.idleUntil(() -> pager.getChildCount() > 0));
        pager.getChildAt(0).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        // The first banner entry carries album A1, passed under the albumId extra that
        // AlbumDetailActivity reads.
        assertEquals("A1", album.getStringExtra("albumId"));
    }

    @Test
    public void backendDownShowsErrorDialog() throws Exception {
        String home = NetUrl.shouye_url;
        // Points the home request at a local address that the test expects to refuse it, so the
        // app takes its error path and opens the error dialog.
        NetUrl.shouye_url = "http://127.0.0.1:9/musicApp/appHome/";
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.Terro) != null));
            Dialog error = ShadowDialog.getLatestDialog();
            assertTrue(error.isShowing());
            assertEquals("服务器崩了，我也很绝望啊——！", ((TextView) error.findViewById(R.id.Terro)).getText().toString());
        } finally {
            // Restored in finally because NetUrl fields are static and read by every later test.
            NetUrl.shouye_url = home;
        }
    }
}
