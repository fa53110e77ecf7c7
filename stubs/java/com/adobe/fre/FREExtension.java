package com.adobe.fre;

/** Stand-in for the Adobe AIR runtime (a host program, not served here): a native extension's entry point. */
public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
