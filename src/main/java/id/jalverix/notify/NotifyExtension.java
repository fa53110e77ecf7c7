package id.jalverix.notify;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Native extension entry point that creates the notification context.
 */
public class NotifyExtension implements FREExtension {
    @Override public void initialize() {}

    /**
     * contextType is ignored; every call returns a new context.
     */
    @Override public FREContext createContext(String contextType) {
        return new NotifyContext();
    }

    @Override public void dispose() {}
}
