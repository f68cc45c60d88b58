package com.samsung.android.vexfwk.sdk;

public final class R {
    private R() {
    }
}
