// Stand-in for the Deep Sky SDK's AppSearch access that contributions and nudge suggestions are built with; the
// callers hold it but call nothing on it yet, so it only remembers the context it searches in.
package com.samsung.android.app.sdk.deepsky.common

import android.content.Context

class AppSearch(val context: Context)
