/*
 * Exposes four functions to ActionScript through the AIR native extension bridge (start, info,
 * adShow and check), each taking the application context from the calling activity and handing the
 * work to Notifier or AdMob. start and adShow report failures back as an "error ..." string, while
 * info and check return null; every handler catches Throwable so no exception crosses into the
 * runtime.
 */
package id.jalverix.notify;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.HashMap;
import java.util.Map;

public class NotifyContext extends FREContext {
    @Override public void dispose() {}

    @Override public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> f = new HashMap<>();

        f.put("start", (ctx, args) -> {
            try {
                Activity act = ctx.getActivity();
                Context app = act.getApplicationContext();
                // A missing or null first argument becomes an empty config string rather than an
                // error.
                String cfg = (args.length > 0 && args[0] != null) ? args[0].getAsString() : "";
                Notifier.start(app, cfg);
                // The permission request happens only on Android 13 or later, only while
                // notifications are not granted, and only if the stored "asked" flag is still
                // false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                        && !Notifier.prefs(app).getBoolean("asked", false)) {
                    // The flag is saved before the request, so later start calls skip the dialog
                    // even if the user dismissed it without choosing.
                    Notifier.prefs(app).edit().putBoolean("asked", true).apply();
                    act.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 7301);
                }
                return FREObject.newObject("ok");
            } catch (Throwable t) { try { return FREObject.newObject("error " + t); } catch (Throwable x) { return null; } }
        });

        f.put("info", (ctx, args) -> {
            try { return FREObject.newObject(Notifier.info(ctx.getActivity().getApplicationContext())); }
            catch (Throwable t) { return null; }
        });

        // shows an AdMob ad through the native SDK
        f.put("adShow", (ctx, args) -> {
            try {
                String[] s = new String[4];
                // Pads the arguments to four strings: absent or null entries become empty strings,
                // so the call below always gets four non-null values.
                for (int i = 0; i < 4; i++) s[i] = (args.length > i && args[i] != null) ? args[i].getAsString() : "";
                // The first argument is required; without it no ad call is made.
                if (s[0].isEmpty()) return FREObject.newObject("no unit");
                AdMob.show(ctx, ctx.getActivity(), s[0], s[1], s[2], s[3]);
                return FREObject.newObject("ok");
            } catch (Throwable t) { try { return FREObject.newObject("error " + t); } catch (Throwable x) { return null; } }
        });

        // runs a notification check on a background thread
        f.put("check", (ctx, args) -> {
            try {
                Context app = ctx.getActivity().getApplicationContext();
                // The result of the check is not reported; "ok" only means the thread was started.
                new Thread(() -> Notifier.check(app)).start();
                return FREObject.newObject("ok");
            } catch (Throwable t) { return null; }
        });

        return f;
    }
}
