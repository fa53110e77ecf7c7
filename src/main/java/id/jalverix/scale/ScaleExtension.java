package id.jalverix.scale;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Native extension entry point for rendering the game surface at a reduced
 * buffer resolution.
 */
public class ScaleExtension implements FREExtension {
    @Override public void initialize() { Log.i("NS2Scale", "initialize"); }

    /**
     * contextType is only logged; each context keeps its own scale state.
     */
    @Override public FREContext createContext(String contextType) {
        Log.i("NS2Scale", "createContext " + contextType);
        return new ScaleContext();
    }

    @Override public void dispose() {}
}
