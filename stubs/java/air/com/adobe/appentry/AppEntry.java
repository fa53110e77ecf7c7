package air.com.adobe.appentry;

import android.app.Activity;
import android.os.Bundle;

import com.adobe.air.AIRWindowSurfaceView;
import com.adobe.fre.FREContext;

/**
 * Stand-in for the Adobe AIR runtime's launch activity (a host program, not served here): it shows
 * the game surface and is the activity the extensions' contexts answer while it runs.
 */
public class AppEntry extends Activity {
    @Override protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(new AIRWindowSurfaceView(this));
        FREContext.setActivity(this);
    }

    @Override protected void onDestroy() {
        FREContext.setActivity(null);
        super.onDestroy();
    }
}
