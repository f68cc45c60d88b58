// Stand-in for the vision extension framework's common SDK base: the app only makes instances of it here.
package com.samsung.android.vexfwk.sdk.common;

public class VexFwkSdkBase {
}
