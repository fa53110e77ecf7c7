/*
 * Each call is parsed, run and then settled before the next one. Settling joins the background
 * threads, grants a permission the call just asked for, advances the main looper one second, and
 * prints the new status events and notifications. Both contexts live for the whole run, so each
 * call sees the state the earlier calls left.
 */
package air.id.jalverix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import id.jalverix.notify.NotifyExtension;
import id.jalverix.scale.ScaleExtension;

import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start. Robolectric launches AIRAppEntry; as the AIR runtime this creates both
 * extensions' contexts and calls the functions given in -Dcalls ("ext.function arg ...; ..."),
 * printing each result, status event and posted notification.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * This is the script used when -Dcalls is unset. Calls are split on ';' and words on
     * whitespace, and the function name follows the context name after a dot.
     */
    private static final String CALLS = "notify.start https://localhost:8443/notices.json; notify.check; notify.info;"
            + " notify.adShow ca-app-pub-1/2 rewarded u1 c1; scale.setScale 240; scale.getInfo";

    @Test public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(AIRAppEntry.class).setup().get();
        Application app = activity.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Uses identity, so a notification that is still posted from an earlier call is not
        // printed again.
        Set<Notification> printed = Collections.newSetFromMap(new IdentityHashMap<>());
        Map<String, FREContext> contexts = Map.of(
                "notify", new NotifyExtension().createContext(""), "scale", new ScaleExtension().createContext(""));
        for (String call : System.getProperty("calls", CALLS).split(";")) {
            String[] words = call.trim().split("\\s+");
            String[] name = words[0].split("\\.");
            FREContext context = contexts.get(name[0]);
            FREObject[] args = new FREObject[words.length - 1];
            for (int i = 1; i < words.length; i++) {
                // Words of digits, with an optional minus sign, become ints and the rest become
                // strings: '240' is an int, while 'u1' and 'ca-app-pub-1/2' are strings. A number
                // too long for Integer.parseInt throws.
                args[i - 1] = words[i].matches("-?\\d+")
                        ? FREObject.newObject(Integer.parseInt(words[i])) : FREObject.newObject(words[i]);
            }
            // An unknown context or function name gives null from the map, which ends the run with
            // a NullPointerException.
            FREObject result = context.getFunctions().get(name[1]).call(context, args);
            System.out.println(call.trim() + " -> " + (result == null ? null : result.getAsString()));
            // The app's background work runs on unnamed threads ("Thread-N"): wait for it to end.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("Thread-")) thread.join();
            }
            ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
            // Granting here lets the next call's notifications be posted.
            if (ask != null) shadowOf(app).grantPermissions(ask.requestedPermissions);
            // One simulated second runs the main-thread work the call posted, such as an ad load's
            // answer or a delayed stage resize.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (String[] event; (event = context.statusEvents.poll()) != null; ) {
                System.out.println("  status event " + event[0] + " " + event[1]);
            }
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (printed.add(n)) {
                    System.out.println("  notification " + n.extras.getString(Notification.EXTRA_TITLE)
                            + ": " + n.extras.getString(Notification.EXTRA_TEXT));
                }
            }
        }
    }
}
