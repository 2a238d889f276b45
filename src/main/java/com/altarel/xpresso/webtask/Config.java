package com.altarel.xpresso.webtask;

/**
 * Names shared by the Firebase messaging code.
 */
public class Config {
    public static final String SHARED_PREF = "ah_firebase";
}
