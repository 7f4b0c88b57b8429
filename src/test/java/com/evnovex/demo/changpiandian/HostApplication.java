package com.evnovex.demo.changpiandian;

import android.app.Service;

import com.evnovex.demo.changpiandian.application.MyApplication;

import org.robolectric.android.controller.ServiceController;

/**
 * The app as Robolectric hosts it (robolectric.properties): the services that a phone creates on
 * bindService are made before MyApplication binds them, and created once it has.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        new java.io.File("sdcard").mkdir(); // the phone's sdcard, under the working directory
        java.util.List<ServiceController<? extends Service>> services = Host.services(this);
        super.onCreate();
        for (ServiceController<? extends Service> service : services) {
            service.create();
        }
    }
}
