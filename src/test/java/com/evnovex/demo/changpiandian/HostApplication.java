package com.evnovex.demo.changpiandian;

import android.app.Service;

import com.evnovex.demo.changpiandian.application.MyApplication;

import org.robolectric.android.controller.ServiceController;

import java.io.File;

/**
 * The app as Robolectric hosts it (robolectric.properties): the services that a phone creates on
 * bindService are made before MyApplication binds them, and created once it has; the device's
 * storage is the working directory's sdcard folder.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        new File("sdcard").mkdirs(); // the device's storage, where the app makes sdcard/sukamusic
        java.util.List<ServiceController<? extends Service>> services = Host.services(this);
        super.onCreate();
        for (ServiceController<? extends Service> service : services) {
            service.create();
        }
    }
}
