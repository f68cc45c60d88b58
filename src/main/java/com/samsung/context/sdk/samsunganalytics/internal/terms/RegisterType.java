package com.samsung.context.sdk.samsunganalytics.internal.terms;

/** What a registration with the diagnostics agent does; action is the broadcast that announces it. */
public enum RegisterType {
    SEND_PREVIOUS_REGISTRATION_INFO,
    DELETE_SENSITIVE_APP_DATA;

    public String getAction() {
        return "com.samsung.context.sdk.samsunganalytics.action." + name();
    }
}
