package com.evnovex.demo.changpiandian;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.evnovex.demo.changpiandian.activity.LoginActivity;

import com.evnovex.demo.changpiandian.download.DownloadService;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.service.UploadService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Android does on a phone and Robolectric does not: it creates the app's
 * services when they are bound (see HostApplication), gives ShadowMediaPlayer media info for every data source, and
 * waits for work posted to the main looper.
 */
public final class Host {
    private Host() {
    }

    /**
     * Makes MusicService, DownloadService and UploadService and registers their binders for
     * bindService, and gives the media player info for every data source. Called before the
     * application binds; the services are created (create()) once it has.
     */
    static List<ServiceController<? extends Service>> services(Application app) {
        try { // a fresh LocalBroadcastManager, as each run on a phone has: no receivers of earlier tests' screens
            java.lang.reflect.Field lbm = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            lbm.setAccessible(true);
            lbm.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(100_000, 0));
        List<ServiceController<? extends Service>> services = new ArrayList<>();
        for (Class<? extends Service> type : Arrays.asList(MusicService.class, DownloadService.class, UploadService.class)) {
            Intent intent = new Intent(app, type);
            ServiceController<? extends Service> service = Robolectric.buildService(type, intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.get().onBind(intent));
            services.add(service);
        }
        return services;
    }

    /** A base URL on the backend stand-in where every request answers an error status (404, no JSON body). */
    static String errorUrl() {
        return com.evnovex.demo.changpiandian.url.NetUrl.url + "nowhere/";
    }

    /** A base URL on this machine where nothing listens: every request fails as with no network. */
    static final String DOWN_URL = "http://127.0.0.1:1/musicApp/";

    /** The error dialog the app shows when a request fails is showing. */
    static boolean errorShown() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.Terro) != null;
    }

    /** Runs the tap as while the music service is not bound (the app's field is null), then binds it back. */
    static void withoutMusicService(Runnable tap) throws ReflectiveOperationException {
        java.lang.reflect.Field bound = com.evnovex.demo.changpiandian.application.MyApplication.class.getDeclaredField("musicService");
        bound.setAccessible(true);
        Object service = bound.get(null);
        bound.set(null, null);
        try {
            tap.run();
        } finally {
            bound.set(null, service);
        }
    }

    /** Runs the main looper until the condition holds or ten seconds pass; returns the condition. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        return idleUntil(condition, 10_000);
    }

    /** Runs the main looper until the condition holds or the time (ms) passes; returns the condition. */
    public static boolean idleUntil(Callable<Boolean> condition, long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            if (System.currentTimeMillis() > deadline) return false;
            Thread.sleep(20);
        }
    }

    /** Logs the user in through the app's login screen, as a user does; returns the screen. */
    public static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_go).performClick();
        SharedPreferences user = login.getSharedPreferences("data_user", Context.MODE_PRIVATE);
        if (!idleUntil(() -> phone.equals(user.getString("Phone", null)))) throw new AssertionError("login failed");
        return login;
    }
}
