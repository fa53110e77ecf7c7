/*
 * Tests the notify context's adShow against the rewarded-ad stub. The call answers at once, and
 * the ad's outcome arrives later as status events, once the main looper runs the stub's posted
 * load. setUp starts an AIRAppEntry first, because an ad is shown only in a running activity.
 */
package id.jalverix.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import air.id.jalverix.AIRAppEntry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest {
    private AIRAppEntry activity;
    private FREContext context;

    @Before public void setUp() {
        activity = Robolectric.buildActivity(AIRAppEntry.class).setup().get();
        context = new NotifyExtension().createContext("");
    }

    private String adShow(String unit, String type) {
        FREObject[] args = {FREObject.newObject(unit), FREObject.newObject(type),
                FREObject.newObject("u1"), FREObject.newObject("c1")};
        return context.getFunctions().get("adShow").call(context, args).getAsString();
    }

    private List<String> events() {
        // Idling runs the posted load and the show that follows it; polling empties the queue, so
        // each call returns only new events.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<>();
        for (String[] e; (e = context.statusEvents.poll()) != null; ) events.add(e[0] + " " + e[1]);
        return events;
    }

    @Test public void rewardedAdsCloseAfterTheReward() {
        assertEquals("ok", adShow("ca-app-pub-1/2", "rewarded"));
        // Each event is its code and level joined by a space: here the code is 'ads' and the level
        // is 'closed:1'.
        assertEquals(List.of("ads closed:1"), events());
        assertEquals("ok", adShow("ca-app-pub-1/2", "rewarded_interstitial"));
        assertEquals(List.of("ads closed:1"), events());
    }

    @Test public void emptyUnitLoadsNothing() {
        // An empty unit is refused before any load, so no event follows.
        assertEquals("no unit", adShow("", "rewarded"));
        assertEquals(List.of(), events());
    }

    @Test public void badUnitFailsToLoadAndFinishingActivityFailsToShow() {
        adShow("not-a-unit", "rewarded");
        List<String> failed = events();
        assertEquals(1, failed.size());
        assertTrue(failed.get(0).startsWith("ads failed:load 1 "));
        adShow("ca-app-pub-1/2", "rewarded_interstitial");
        // Finishing before the looper runs means the load's answer finds the activity finishing,
        // so the show fails with code 4.
        activity.finish();
        failed = events();
        assertEquals(1, failed.size());
        assertTrue(failed.get(0).startsWith("ads failed:show 4 "));
    }
}
