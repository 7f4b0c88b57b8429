/*
 * Launches the app from its first screen in Robolectric and follows each screen it starts until a
 * MainActivity is built. It then lets pending replies arrive, prints every visible non-empty text
 * in a depth-first walk, and draws the window into a PNG file.
 */
package com.evnovex.demo.changpiandian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.activity.GuideActivity;
import com.evnovex.demo.changpiandian.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric from its launcher, GuideActivity, against the backend
 * stand-in, follows the chain to MainActivity, prints the texts on the screen and writes a PNG of
 * it to target/screen.png. Not a test: run it with the README's start command.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1800dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Start requests are read from the application shadow, because each screen starts the next
        // from itself.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Each hop waits for a start request, then builds the named class with that intent through
        // setup. The loop ends only once the built activity is a MainActivity.
        while (!(activity instanceof MainActivity)) {
            Host.idleUntil(() -> app.peekNextStartedActivity() != null);
            Intent next = app.getNextStartedActivity();
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        View screen = activity.getWindow().getDecorView();
        // The condition never holds, so this only gives the network replies and images the full
        // span to settle before the capture.
        Host.idleUntil(() -> false, 5_000);
        print(screen);
        // The bitmap takes the decor view's laid-out size, which the qualifiers fix at 360 by 1800
        // dp. At mdpi that comes to the same number of pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The screen.png system property overrides the output path; a relative path resolves
        // against the working directory.
        File png = new File(System.getProperty("screen.png", "../screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    private static void print(View view) {
        // A view that is not shown skips its whole subtree, so hidden texts are never printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
