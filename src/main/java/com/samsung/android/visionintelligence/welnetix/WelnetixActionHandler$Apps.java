/*
 * Names one app value that a LaunchMoreApps request may carry.
 */
package com.samsung.android.visionintelligence.welnetix;

public class WelnetixActionHandler$Apps {
    public static final String APPS_AMAZON = "Amazon";
}
