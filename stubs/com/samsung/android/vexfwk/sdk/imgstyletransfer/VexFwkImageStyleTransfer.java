// Stand-in for the vision extension framework's image style transfer SDK: the app only makes instances of it here.
package com.samsung.android.vexfwk.sdk.imgstyletransfer;

public class VexFwkImageStyleTransfer {
}
