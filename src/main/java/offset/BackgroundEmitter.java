package offset;

import com.google.android.material.appbar.AppBarLayout;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.PermissionActivityForChinaOnBoarding;

/**
 * App bar offset listener of the China permission screen. Collapsing or expanding the app bar moves
 * the description against the floating bottom button, so the button's label ("more" or
 * "continue") is worked out again.
 */
public final class BackgroundEmitter implements AppBarLayout.OnOffsetChangedListener {
    public final PermissionActivityForChinaOnBoarding activity;

    public BackgroundEmitter(PermissionActivityForChinaOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        activity.updateNextButtonText();
    }
}
