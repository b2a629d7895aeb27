package com.example.dell.gpsapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits for work on background threads (AsyncTask, stand-in requests) to reach the main thread. */
final class Async {

    /**
     * Each round runs the main looper's tasks first, then checks done. It polls every 20 ms and
     * fails after 15 seconds.
     */
    static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Gives background work time to finish, then runs what it posted to the main thread. */
    static void settle() throws Exception {
        // The wait is fixed at one second. Anything posted later than that is not run by this
        // call.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
