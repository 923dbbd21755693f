// Stand-in for the Audience Network ad settings: registering a test device does nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
