/*
 * Runs one of two UI actions on the viPreviewActivity held by the listener's weak reference,
 * chosen by sub. A value of 0 hides the GL surface view unless the activity is finishing. Any
 * other value makes the mode selector view announce the find_some_text string.
 */
package app.imageactivity;

import android.view.View;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.viPreviewActivity;

public final class PreviewTask implements Runnable {
	
	public final int sub;
	public final PreviewModeSelectorListener listener;
	
	public PreviewTask(PreviewModeSelectorListener listener, int sub) {
		this.sub = sub;
		this.listener = listener;
	}

	@Override
	public void run() {
		switch(sub)
		{
			case 0:	
				if (!((viPreviewActivity) this.listener.activityRef.get()).isFinishing()) {
					((viPreviewActivity) this.listener.activityRef.get()).glSurfaceView.setVisibility(View.GONE);
				}
				break;
			// Every value other than 0 lands here, not just 1.
			default:
				( (viPreviewActivity) this.listener.activityRef.get()).modeSelectorView.announceForAccessibility(((viPreviewActivity) this.listener.activityRef.get()).getString(R.string.find_some_text));
				break;
		}
	}

}
