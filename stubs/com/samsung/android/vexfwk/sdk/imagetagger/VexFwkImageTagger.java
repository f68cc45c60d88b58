// Stand-in for the vision extension framework's image tagger SDK: the app only makes instances of it here.
package com.samsung.android.vexfwk.sdk.imagetagger;

public class VexFwkImageTagger {
}
