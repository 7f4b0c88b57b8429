package com.evnovex.demo.changpiandian;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import backend.MusicServer;

/**
 * Robolectric runner that first starts the backend stand-in on a free local port and points the
 * app at it through the "musicapp.url" setting that NetUrl reads once when it loads.
 */
public class AppRunner extends RobolectricTestRunner {
    static {
        if (System.getProperty("musicapp.url") == null) {
            System.setProperty("musicapp.url", MusicServer.start(0).getBaseUrl());
        }
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
