/*
 * Three configuration states, none, default and custom, with an empty constructor.
 */
package com.sec.android.diagmonagent.log.provider;

enum DiagMonSDK$CONFIGURATION_TYPE {
    NONE,
    DEFAULT,
    CUSTOM;

    DiagMonSDK$CONFIGURATION_TYPE() {
    }
}
