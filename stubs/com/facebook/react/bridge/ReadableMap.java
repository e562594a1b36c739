// Stand-in for React Native's ReadableMap.
package com.facebook.react.bridge;

import java.util.HashMap;

public class ReadableMap {
    protected final HashMap<String, Object> mMap = new HashMap<>();

    public boolean hasKey(String name) {
        return mMap.containsKey(name);
    }

    public String getString(String name) {
        return (String) mMap.get(name);
    }

    /**
     * Hands out the backing map itself; React Native returns a new copy.
     */
    public HashMap<String, Object> toHashMap() {
        return mMap;
    }
}
