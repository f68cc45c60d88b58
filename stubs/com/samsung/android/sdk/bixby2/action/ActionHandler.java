// Stand-in for the voice assistant SDK's action handler: runs a named assistant action with its parameters and answers
// through the callback.
package com.samsung.android.sdk.bixby2.action;

import android.content.Context;
import android.os.Bundle;

public abstract class ActionHandler {
    public abstract void executeAction(Context context, String actionName, Bundle params, ResponseCallback callback);
}
