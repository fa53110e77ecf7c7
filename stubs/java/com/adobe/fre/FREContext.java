package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the Adobe AIR runtime (a host program, not served here): an extension context. Status
 * events wait in statusEvents, in order, for the host to hand them to ActionScript.
 */
public abstract class FREContext {
    private static volatile Activity activity;

    /**
     * AIR's FREContext has no such queue; there, events go straight to ActionScript.
     */
    public final Queue<String[]> statusEvents = new ConcurrentLinkedQueue<>();

    /** Called by the runtime's AppEntry as it starts (its activity) and ends (null). */
    public static void setActivity(Activity running) { activity = running; }

    public Activity getActivity() { return activity; }

    public void dispatchStatusEventAsync(String code, String level) {
        statusEvents.add(new String[]{code, level});
    }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();
}
