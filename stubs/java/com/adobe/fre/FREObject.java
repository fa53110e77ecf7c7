package com.adobe.fre;

/**
 * Stand-in for the Adobe AIR runtime (a host program, not served here): an ActionScript value, a
 * String or an int. Asking for the other kind throws, as AIR does.
 */
public class FREObject {
    private final Object value;

    private FREObject(Object value) { this.value = value; }

    public static FREObject newObject(String value) { return new FREObject(value); }

    public static FREObject newObject(int value) { return new FREObject(value); }

    public String getAsString() { return (String) as(String.class); }

    public int getAsInt() { return (Integer) as(Integer.class); }

    private Object as(Class<?> kind) {
        // This stub throws IllegalStateException, whereas AIR throws its checked
        // FRETypeMismatchException.
        if (!kind.isInstance(value)) throw new IllegalStateException("type mismatch: " + value);
        return value;
    }
}
