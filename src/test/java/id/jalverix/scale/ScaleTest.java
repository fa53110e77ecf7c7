/*
 * Tests the scale extension against the AIR surface stub, whose log lines under the tag AIR show
 * what the stage is given. setScale with a height sizes the buffer to that height at the view's
 * aspect ratio, and the stage gets the buffer size only after a delay on the main looper. A height
 * equal to the view's restores at once, and touches on a scaled surface reach the stage in buffer
 * coordinates.
 */
package id.jalverix.scale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import air.id.jalverix.AIRAppEntry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScaleTest {
    private final FREContext context = new ScaleExtension().createContext("");

    private String call(String name, FREObject... args) {
        return context.getFunctions().get(name).call(context, args).getAsString();
    }

    private static String lastAirLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AIR");
        return logs.get(logs.size() - 1).msg;
    }

    private View surface(ActivityController<AIRAppEntry> controller) {
        return ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test public void setScaleSizesTheBufferThenTheStageAndRestores() {
        // An activity that was set up and then destroyed leaves the contexts with no activity, so
        // setScale refuses.
        Robolectric.buildActivity(AIRAppEntry.class).setup().destroy();
        assertEquals("no activity", call("setScale", FREObject.newObject(240)));
        View surface = surface(Robolectric.buildActivity(AIRAppEntry.class).setup());
        String view = surface.getWidth() + "x" + surface.getHeight();
        assertEquals("queued 240", call("setScale", FREObject.newObject(240)));
        // The buffer width keeps the view's shape: a 480x800 view scaled to 240 gives
        // round(480*240/800) = 144, so the buffer is 144x240.
        int bufW = Math.round(surface.getWidth() * 240f / surface.getHeight());
        assertEquals(view + " -> " + bufW + "x240", call("getInfo"));
        // Right after the call the stage still has the view size; by 300 ms on the main looper it
        // has the buffer size.
        assertEquals("stage " + view, lastAirLog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("stage " + bufW + "x240", lastAirLog());
        call("setScale", FREObject.newObject(surface.getHeight()));
        assertEquals(view + " -> " + view, call("getInfo"));
        assertEquals("stage " + view, lastAirLog());
    }

    @Test public void touchesOnAScaledSurfaceAreMappedToTheBuffer() {
        View surface = surface(Robolectric.buildActivity(AIRAppEntry.class).setup());
        int bufH = surface.getHeight() / 2;
        call("setScale", FREObject.newObject(bufH));
        // Uses the same rounding as the buffer width. For a 480x800 view at height 400 the width
        // is 240, so the scale is 0.5 and a touch at 100,60 reaches the stage as 50.0,30.0.
        float scale = Math.round(surface.getWidth() * ((float) bufH / surface.getHeight())) / (float) surface.getWidth();
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 60, 0));
        assertEquals("touch 0 " + 100 * scale + "," + 60 * scale, lastAirLog());
        // Height 0 turns scaling off, so the ACTION_UP touch, action 1, passes through unchanged.
        call("setScale", FREObject.newObject(0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 60, 0));
        assertEquals("touch 1 100.0,60.0", lastAirLog());
    }
}
