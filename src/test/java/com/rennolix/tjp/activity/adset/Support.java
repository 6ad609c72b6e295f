/*
 * Shares one AppServer per JVM among the screen tests, along with a drag helper and a text reader.
 * server() creates the server and its temp tasks file only on the first call. On every call it
 * copies stubs/standin/tasks.json over the tasks file and resets yz.api.url, undoing changes made
 * by earlier tests.
 */
package com.rennolix.tjp.activity.adset;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import standin.AppServer;

/** The JVM's one app server, and the touches and reads the screen tests share. */
final class Support {
    /**
     * Tests write this file to change the tasks the server returns, and server() overwrites it on
     * each call.
     */
    static Path tasks;
    private static AppServer server;

    /** Points the app at the server and resets its tasks file to the shipped tasks. */
    static AppServer server() throws IOException {
        if (server == null) {
            tasks = Files.createTempFile("tasks", ".json");
            server = new AppServer(0, tasks);
        }
        Files.copy(Paths.get("stubs/standin/tasks.json"), tasks, StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("yz.api.url", server.url());
        return server;
    }

    /** A drag by dy (down when positive) on the refresh layout. */
    static void pull(View v, float dy) {
        // All three events share one timestamp, so the drag takes no time.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // x stays at 100. y is 200 on down and 200 + dy on move and up: a dy of 300 ends at
            // 500, and a dy of -300 ends at -100.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, action == MotionEvent.ACTION_DOWN ? 200 : 200 + dy, 0));
        }
    }

    /**
     * Throws ClassCastException if the view for id is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
