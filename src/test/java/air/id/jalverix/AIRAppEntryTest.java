/*
 * Checks under Robolectric that the app's launcher intent opens AIRAppEntry and that the running
 * activity shows the AIR game surface as its content.
 */
package air.id.jalverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.adobe.air.AIRWindowSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AIRAppEntryTest {
    @Test public void launcherStartsAirAppEntryShowingTheGameSurface() {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the app's manifest; if no activity is the launcher, this is null
        // and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AIRAppEntry.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(AIRAppEntry.class, launch).setup().get();
        // android.R.id.content is the frame that setContentView fills, so child 0 is the view the
        // activity set.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof AIRWindowSurfaceView);
    }
}
