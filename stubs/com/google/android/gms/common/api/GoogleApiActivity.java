// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiActivity (play-services-base, not
// served here): the activity that starts a Google API connection's resolution intent and waits for its result.
package com.google.android.gms.common.api;

import android.app.Activity;

public class GoogleApiActivity extends Activity {
}
