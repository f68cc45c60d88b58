/*
 * Opens a URL with an ACTION_VIEW intent. When either of two named browser packages can handle it,
 * the intent is pinned to that package. A short toast is shown when no activity can be started,
 * and a null URL does nothing.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;

import java.util.List;

public class LinkIntent {
    private static final String TAG = LinkIntent.class.getSimpleName();

    public static void LinkURL(final Activity ctx, String url) {
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        final Intent in = new Intent(Intent.ACTION_VIEW, uri);
        final PackageManager pm = ctx.getPackageManager();
        final List<ResolveInfo> list = pm.queryIntentActivities(in, 0);
        if (list.size() > 0) {
            // Every match is logged. If both browser packages resolve, setPackage runs twice and
            // the one later in the list wins; if neither does, the intent stays implicit.
            for (ResolveInfo pinfo : list) {
                final String packname = pinfo.activityInfo.applicationInfo.packageName;
                if (packname.equals("com.sec.android.app.sbrowser") || packname.equals("com.android.chrome")) {
                    in.setPackage(packname);
                    Log.d(TAG, "Link set to : " + packname);
                }
                Log.d(TAG, "package name : " + packname);
            }
        }
        try {
            ctx.startActivity(in);
        } catch (Exception e) {
            Toast.makeText(ctx, ctx.getResources().getString(R.string.not_available_to_open_url), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
}
