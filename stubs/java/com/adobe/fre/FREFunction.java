package com.adobe.fre;

/** Stand-in for the Adobe AIR runtime (a host program, not served here): a function ActionScript calls by name. */
public interface FREFunction {
    FREObject call(FREContext ctx, FREObject[] args);
}
