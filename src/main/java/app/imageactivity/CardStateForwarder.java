/*
 * Forwards bottom-sheet card events to the host activity held in activityRef, and mode decides the
 * host type. Mode 0 casts it to viImageActivity and acts in every callback. Any other mode casts
 * it to viPreviewActivity and acts only on visibility and translate-result layout changes. Each
 * handler reads activityRef.get() again on every access, so the reference must be assigned and the
 * activity reachable before the first event. Handlers read the shared BottomSheetHelper
 * singleton's expansion and card state, look up the fragment tagged arFragment, then refresh the
 * mode selector or mode state and the action bar.
 */
package app.imageactivity;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARImageFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;
import com.samsung.android.visionintelligence.viBaseActivity;
import com.samsung.android.visionintelligence.viImageActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;
import app.layout.BottomSheetHelper;
import app.precondition.PreConditionUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import java.lang.ref.WeakReference;

public final class CardStateForwarder implements CardStateListener {

    public final int mode;
    /**
     * The constructor does not set this, so callers must assign it before any callback; every
     * handler casts get() directly.
     */
    public WeakReference activityRef;

    public CardStateForwarder(int mode) {
        this.mode = mode;
    }

    // Empty handlers, never called.
    private final void skipExpansionStateChange(int oldState, int newState) {}

    private final void skipTopPositionChange(int top) {}

    private final void skipExpandRequest(int dy) {}

    private final void skipReselectMode() {}

    @Override
    public final void onReselectMode() {
        // Mode 0 turns the bottom dim off through BottomSheetHelper, using the binding's dim view
        // and layout, then shows the action callback. Other modes ignore reselection.
        switch (this.mode) {
            case 0:
                BottomSheetHelper.getInstance().setBottomBackgroundDimVisibility((viBaseActivity) this.activityRef.get(), false, ((viImageActivity) this.activityRef.get()).binding.bottomDimView, ((viImageActivity) this.activityRef.get()).binding.bottomDimLayout);
                ((viImageActivity) this.activityRef.get()).actionCallback.setVisible(true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCardVisibleStateChanged(boolean isVisible) {
        switch (this.mode) {
            case 0:
                // A visible card refreshes the selector with 2; a hidden one refreshes it with 1
                // and the third flag true.
                if (isVisible) {
                    ((viImageActivity) this.activityRef.get()).refreshModeSelector(2, false, false);
                    // The mode selector view gets 0 unless ScreenUiUtils.enabled is set. The
                    // gallery button gets 0 for mode 65, or for mode 4 when PreConditionUtil
                    // reports no ToS agreement needed, and 8 otherwise. Since && binds tighter
                    // than ||, mode 65 shows the button whatever the ToS check says, while mode 4
                    // needing agreement gets 8.
                    if (!ScreenUiUtils.enabled) {
                        ((viImageActivity) this.activityRef.get()).setViewVisibility(0, ((viImageActivity) this.activityRef.get()).modeSelectorView);
                    }
                    ((viImageActivity) this.activityRef.get()).setViewVisibility((((viImageActivity) this.activityRef.get()).selectedMode == 65 || ((viImageActivity) this.activityRef.get()).selectedMode == 4 && !PreConditionUtil.isTosAgreeNeeded((Context) this.activityRef.get(), 4)) ? 0 : 8, ((viImageActivity) this.activityRef.get()).galleryButton);
                } else {
                    ((viImageActivity) this.activityRef.get()).refreshModeSelector(1, false, true);
                }
                // Both visibility branches end by invalidating the selector so it redraws; a null
                // selector is skipped.
                if (((viImageActivity) this.activityRef.get()).modeSelectorView != null) {
                    ((viImageActivity) this.activityRef.get()).modeSelectorView.invalidate();
                    return;
                }
                return;
            default:
                // In preview mode only selectedMode 65 reacts to the card appearing; other modes
                // return untouched.
                if (isVisible) {
                    if (((viPreviewActivity) this.activityRef.get()).selectedMode == 65) {
                        // The fragment manager is queried directly because
                        // UiHelper.findFragmentByTag returns null for a
                        // LiveTranslationARPreviewFragment under this tag.
                        Fragment fragmentById = ((viPreviewActivity) this.activityRef.get()).getSupportFragmentManager().findFragmentByTag("arFragment");
                        // Mode state 2 is applied only while that fragment reports its card view
                        // showing; the selector is invalidated either way.
                        if ((fragmentById instanceof LiveTranslationARPreviewFragment) && ((LiveTranslationARPreviewFragment) fragmentById).isCardViewShowing()) {
                            ((viPreviewActivity) this.activityRef.get()).applyModeState(2, false, false);
                        }
                        if (((viPreviewActivity) this.activityRef.get()).modeSelectorView != null) {
                            ((viPreviewActivity) this.activityRef.get()).modeSelectorView.invalidate();
                            return;
                        }
                        return;
                    }
                    return;
                }
                ((viPreviewActivity) this.activityRef.get()).applyModeState(1, false, ((viPreviewActivity) this.activityRef.get()).galleryButton == null || ((viPreviewActivity) this.activityRef.get()).galleryButton.getVisibility() != View.VISIBLE);
                // For a hidden card, mode state 1 was just applied with the third flag true when
                // the gallery button is missing or not VISIBLE.
                if (((viPreviewActivity) this.activityRef.get()).modeSelectorView != null) {
                    ((viPreviewActivity) this.activityRef.get()).modeSelectorView.invalidate();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onCardTopPositionChanged(int top) {
        switch (this.mode) {
            case 0:
                UiHelper uiHelper = UiHelper.INSTANCE;
                Fragment fragmentFindFragmentByTag = UiHelper.findFragmentByTag((FragmentActivity) this.activityRef.get(), "arFragment");
                // The selector is refreshed only for a showing LensCardFragment while expansion
                // state is not 5: with 2 if BottomSheetHelper reports the card visible, else 1.
                // The action bar then gets 0 when ScreenUiUtils.enabled is set, when top is 0 with
                // card state 4, or when top is nonzero and not less than the bar's bottom;
                // otherwise it gets 4. With the bar bottom at 120, top 300 gives 0, top 80 gives
                // 4, and top 0 gives 4 unless card state is 4.
                if ((fragmentFindFragmentByTag instanceof LensCardFragment) && ((LensCardFragment) fragmentFindFragmentByTag).isCardShowing() && BottomSheetHelper.getInstance().expansionState != 5) {
                    ((viImageActivity) this.activityRef.get()).refreshModeSelector(BottomSheetHelper.getInstance().isCardVisible() ? 2 : 1, false, false);
                }
                ((viImageActivity) this.activityRef.get()).setViewVisibility(((top == 0 && BottomSheetHelper.getInstance().cardState == 4) || ScreenUiUtils.enabled || !(top == 0 || top < ((viImageActivity) this.activityRef.get()).actionBar.getBottom())) ? 0 : 4, ((viImageActivity) this.activityRef.get()).actionBar);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCardExpansionStateChanged(int oldState, int newState) {
        switch (this.mode) {
            // The BottomSheetRunnable is posted on every change in mode 0, before any branch.
            // After that, state 5 only refreshes the selector with 1 and the third flag true, and
            // states other than 3, 4, 5 and 6 do nothing more.
            case 0:
                ((viImageActivity) this.activityRef.get()).uiHandler.post(new BottomSheetRunnable((viImageActivity) this.activityRef.get(), 0));
                if (newState != 5) {
                    if (newState != 4 && newState != 6) {
                        // State 3 announces bottom_sheet_expanded only on a real change. The
                        // action bar gets 0 when ScreenUiUtils.enabled is set; otherwise it gets
                        // 4, plus a screen event log in discover-card mode.
                        if (newState == 3) {
                            if (oldState != newState) {
                                UiHelper.announceForAccessibility((Context) this.activityRef.get(), ((viImageActivity) this.activityRef.get()).getString(R.string.bottom_sheet_expanded), false);
                            }
                            if (ScreenUiUtils.enabled) {
                                ((viImageActivity) this.activityRef.get()).setViewVisibility(0, ((viImageActivity) this.activityRef.get()).actionBar);
                                return;
                            } else {
                                ((viImageActivity) this.activityRef.get()).setViewVisibility(4, ((viImageActivity) this.activityRef.get()).actionBar);
                                if (com.bumptech.glide.VisionModeChecks.isDiscoverCardMode(((viImageActivity) this.activityRef.get()).selectedMode)) {
                                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("310", "3101");
                                    return;
                                }
                                return;
                            }
                        }
                        return;
                    }
                    // A repeated report of the same state announces nothing, but the action bar is
                    // still set to 0.
                    if (oldState != newState) {
                        if (newState == 4) {
                            // The collapsed announcement is skipped while the mode selector holds
                            // accessibility focus; state 6 always announces
                            // bottom_sheet_half_expanded.
                            if (!((viImageActivity) this.activityRef.get()).modeSelectorView.isAccessibilityFocused()) {
                                UiHelper.announceForAccessibility((Context) this.activityRef.get(), ((viImageActivity) this.activityRef.get()).getString(R.string.bottom_sheet_collapsed), false);
                            }
                        } else {
                            UiHelper.announceForAccessibility((Context) this.activityRef.get(), ((viImageActivity) this.activityRef.get()).getString(R.string.bottom_sheet_half_expanded), false);
                        }
                    }
                    ((viImageActivity) this.activityRef.get()).setViewVisibility(0, ((viImageActivity) this.activityRef.get()).actionBar);
                    return;
                }
                ((viImageActivity) this.activityRef.get()).refreshModeSelector(1, false, true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRequestExpandCard(int dy) {
        switch (this.mode) {
            case 0:
                UiHelper uiHelper = UiHelper.INSTANCE;
                Fragment fragmentFindFragmentByTag = UiHelper.findFragmentByTag((FragmentActivity) this.activityRef.get(), "arFragment");
                if (fragmentFindFragmentByTag instanceof LensCardFragment) {
                    LensCardFragment lensCardFragment = (LensCardFragment) fragmentFindFragmentByTag;
                    if (lensCardFragment.isCardShowing()) {
                        // Only a showing LensCardFragment takes requests. Expansion state 4 moves
                        // the card to 6 and drops dy. State 6 moves it to 3, then scrolls
                        // mainLayout by dy. State 3 only scrolls, and other states do nothing.
                        // With dy 50, a report of 4 only changes state, while a report of 6
                        // changes state and scrolls by 50.
                        int expansionState = BottomSheetHelper.getInstance().expansionState;
                        if (expansionState != 4) {
                            if (expansionState == 6) {
                                lensCardFragment.setCardExpansionState(3);
                                View view = lensCardFragment.mainLayout;
                                if (view != null) {
                                    view.scrollBy(0, dy);
                                    return;
                                }
                                return;
                            }
                            if (expansionState == 3) {
                                View view2 = lensCardFragment.mainLayout;
                                if (view2 != null) {
                                    view2.scrollBy(0, dy);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        lensCardFragment.setCardExpansionState(6);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTranslateResultLayoutChanged(int left, int top, int right, int bottom) {
        switch (this.mode) {
            case 0:
                Fragment fragmentFindFragmentByTag = UiHelper.findFragmentByTag((FragmentActivity) this.activityRef.get(), "arFragment");
                // Mode 0 acts only for a LiveTranslationARImageFragment. It reads the view's
                // visible rectangle when a view exists, recomputes display width and fold state,
                // then refreshes the selector with 2 or 1 from BottomSheetHelper.isCardVisible.
                if (fragmentFindFragmentByTag instanceof LiveTranslationARImageFragment) {
                    Rect rect = new Rect();
                    View view = fragmentFindFragmentByTag.getView();
                    if (view != null) {
                        view.getGlobalVisibleRect(rect);
                    }
                    ((viImageActivity) this.activityRef.get()).getAvailableDisplayWidth((Context) this.activityRef.get());
                    BottomSheetHelper.getInstance().refreshFoldState((Context) this.activityRef.get());
                    ((viImageActivity) this.activityRef.get()).refreshModeSelector(BottomSheetHelper.getInstance().isCardVisible() ? 2 : 1, false, false);
                    return;
                }
                return;
            default:
                // The preview branch looks the fragment up directly for the same reason as in
                // onCardVisibleStateChanged. It picks mode state 2 or 1 from the fragment's own
                // isCardViewShowing.
                Fragment fragmentFindFragmentByTag2 = ((viPreviewActivity) this.activityRef.get()).getSupportFragmentManager().findFragmentByTag("arFragment");
                if (fragmentFindFragmentByTag2 instanceof LiveTranslationARPreviewFragment) {
                    Rect rect2 = new Rect();
                    View view2 = fragmentFindFragmentByTag2.getView();
                    if (view2 != null) {
                        view2.getGlobalVisibleRect(rect2);
                    }
                    ((viPreviewActivity) this.activityRef.get()).getAvailableDisplayWidth((Context) this.activityRef.get());
                    BottomSheetHelper.getInstance().refreshFoldState((Context) this.activityRef.get());
                    if (((LiveTranslationARPreviewFragment) fragmentFindFragmentByTag2).isCardViewShowing()) {
                        ((viPreviewActivity) this.activityRef.get()).applyModeState(2, false, false);
                        return;
                    } else {
                        ((viPreviewActivity) this.activityRef.get()).applyModeState(1, false, false);
                        return;
                    }
                }
                return;
        }
    }
}
