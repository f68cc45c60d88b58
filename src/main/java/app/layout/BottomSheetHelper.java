/*
 * Keeps shared state for a bottom sheet card and holds static helpers that size the card and the
 * dim strip under it. A shared instance, reached through getInstance, records the card's
 * visibility and expansion and passes each change to registered CardStateListener objects in
 * registration order. The static sizing helpers choose pixel sizes from dimension resources by
 * device class from DisplayInfo (tablet, wide foldable or other), by orientation and by screen.
 * They then write those sizes into layout params or a BottomSheetBehavior. applyCardBackground
 * reads the shared expansion state, so setCardExpansionState must run first for the colour to
 * match the current state.
 */
package app.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;


import app.display.DisplayInfo;
import app.imageactivity.CardStateListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.samsung.android.livetranslation.util.LangSettingAction;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.viBaseActivity;
import com.samsung.android.visionintelligence.viImageActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;

import java.util.ArrayList;

public final class BottomSheetHelper {
    /**
     * Created eagerly and public, so callers can use it directly; getInstance creates a new one if
     * this field is ever set to null.
     */
    public static BottomSheetHelper instance = new BottomSheetHelper();
    public boolean initialized;
    /**
     * Notified in registration order. registerDynamicUiListener keeps out null and duplicate
     * entries. A listener must not register or unregister from inside a callback, because
     * ArrayList.forEach then throws ConcurrentModificationException.
     */
    public final ArrayList<CardStateListener> listeners = new ArrayList<>();
    /**
     * Last non-transient BottomSheetBehavior state. It starts at 4, STATE_COLLAPSED, and
     * applyCardBackground checks it for 5, STATE_HIDDEN.
     */
    public int expansionState = 4;
    /**
     * Holds every state passed to setCardExpansionState, transient ones included, and starts
     * collapsed.
     */
    public int cardState = 4;
    /**
     * 0 until the first visibility callback, then 1 after onCardVisible and 2 after
     * onCardInvisible; only 1 counts as visible.
     */
    public int visibilityState = 0;

    /**
     * Returns the card window's bottom margin in pixels. It picks a dimension by device class
     * first, then by orientation (1 is portrait, as in Configuration.orientation), then by whether
     * the preview variant applies; wide foldables ignore rotation. The preview variant is used
     * only when isMainScreen is false and inputType is not 65. Example: a phone with rotation 2,
     * isMainScreen false and inputType 10 gets vision_window_bottom_margin_preview_land. Returns 0
     * when resources or configuration are null.
     */
    public static int getBottomMargin(Context context, int inputType, int rotation, boolean isMainScreen) {
        Resources resources = context.getResources();
        int bottomMargin;
        if (resources != null && resources.getConfiguration() != null) {
            if (DisplayInfo.isTablet()) {
                if (rotation == 1) {
                    if (!isMainScreen && inputType != 65) {
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.vision_window_bottom_margin_preview_tablet_port);
                    } else {
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.vision_window_bottom_margin_tablet_port);
                    }
                } else if (!isMainScreen && inputType != 65) {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.vision_window_bottom_margin_preview_tablet_land);
                } else {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.vision_window_bottom_margin_tablet_land);
                }
            } else if (DisplayInfo.isFoldableWide()) {
                if (isMainScreen || inputType == 65) {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.vision_window_bottom_margin_unfolded_foldable);
                } else {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.vision_window_bottom_margin_preview_unfolded_foldable);
                }
            } else if (rotation == 1) {
                if (!isMainScreen && inputType != 65) {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.vision_window_bottom_margin_preview_port);
                } else {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.vision_window_bottom_margin_port);
                }
            } else if (!isMainScreen && inputType != 65) {
                bottomMargin = resources.getDimensionPixelSize(R.dimen.vision_window_bottom_margin_preview_land);
            } else {
                bottomMargin = resources.getDimensionPixelSize(R.dimen.vision_window_bottom_margin_land);
            }
        } else {
            bottomMargin = 0;
        }
        return bottomMargin;
    }

    /**
     * Shows the dim, or hides it with INVISIBLE, which keeps its layout space. The spacer is shown
     * only when isNavigationBarShown holds for the activity's stable bottom inset. Does nothing if
     * any argument is null.
     */
    public static void setBottomBackgroundDimVisibility(viBaseActivity activity, boolean shouldSet, View bottomBackgroundDim, View bottomBackgroundDimSpacer) {
        if (!(activity == null || bottomBackgroundDim == null || bottomBackgroundDimSpacer == null)) {
            if (shouldSet) {
                bottomBackgroundDim.setVisibility(View.VISIBLE);
            } else {
                bottomBackgroundDim.setVisibility(View.INVISIBLE);
            }
            if (isNavigationBarShown(activity, activity.stableInsetBottom)) {
                bottomBackgroundDimSpacer.setVisibility(View.VISIBLE);
            } else {
                bottomBackgroundDimSpacer.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static BottomSheetHelper getInstance() {
        if (instance == null) {
            instance = new BottomSheetHelper();
        }
        return instance;
    }

    /**
     * True only on tablets and wide foldables whose stable bottom inset is at least the default
     * navigation bar height. On any other device it is false, so setBottomBackgroundDimSize adds
     * the inset to the dim height instead.
     */
    public static boolean isNavigationBarShown(viBaseActivity Act, int stableInsetBottom) {
        return Act != null && (DisplayInfo.isTablet() || DisplayInfo.isFoldableWide()) && stableInsetBottom >= Act.getResources().getDimensionPixelSize(R.dimen.default_navigation_bar_height);
    }

    /**
     * Marks the card visible and calls each listener synchronously with true; onCardInvisible does
     * the same with state 2 and false.
     */
    public final void onCardVisible() {
        Log.d("b", "callOnCardVisible() visible");
        this.visibilityState = 1;
        if (this.listeners.size() > 0) {
            this.listeners.forEach(listener -> listener.onCardVisibleStateChanged(true));
        }
    }

    public final void onCardInvisible() {
        Log.d("b", "callOnCardInvisible() invisible");
        this.visibilityState = 2;
        if (this.listeners.size() > 0) {
            this.listeners.forEach(listener -> listener.onCardVisibleStateChanged(false));
        }
    }

    public final boolean isCardVisible() {
        return this.visibilityState == 1;
    }

    /**
     * contains compares with equals, so a listener equal to one already registered is ignored.
     */
    public final void registerDynamicUiListener(CardStateListener listener) {
        if (listener == null) {
            Log.i("b", "registerDynamicUIListener, listener is null. ignored.");
        } else if (this.listeners.contains(listener)) {
            Log.i("b", "registerDynamicUIListener, already registered listener. ignored.");
        } else {
            this.listeners.add(listener);
        }
    }

    public final void unregisterDynamicUiListener(CardStateListener listener) {
        if (listener == null) {
            Log.i("b", "registerDynamicUIListener, listener is null. ignored.");
        } else if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        } else {
            Log.i("b", "unregisterDynamicUIListener, not registered listener. ignored.");
        }
    }

    /**
     * Stores the raw state in cardState. For any state other than dragging or settling, it also
     * stores the state as expansionState. If there are listeners and the new state is 3 to 6
     * (expanded, collapsed, hidden, half expanded), each listener is given to a LangSettingAction
     * built with the previous state and this helper. Other values, such as 0, are stored without
     * notifying anyone.
     */
    public final void setCardExpansionState(int state) {
        androidx.activity.StringLogHelpers.logDebug(state, "setCardExpansionState() state:", "b");
        this.cardState = state;
        // dragging (1) and settling (2) are not kept as the expansion state
        if (state != 1 && state != 2) {
            // Read before the overwrite so the previous settled state reaches LangSettingAction.
            int prevState = this.expansionState;
            this.expansionState = state;
            if (this.listeners.size() > 0) {
                int i = this.expansionState;
                if (i == 3 || i == 4 || i == 5 || i == 6) {
                    this.listeners.forEach(new LangSettingAction(prevState, 3, this));
                }
            }
        }
    }

    /**
     * Does nothing for type 0 or a null view. Type 2 paints black while the card is hidden
     * (expansionState 5) and white otherwise; every other nonzero type paints black.
     */
    public static void applyCardBackground(int type, View cardBackground) {
        if (cardBackground != null && type != 0) {
            Context context = cardBackground.getContext();
            if (context == null) {
                return;
            }
            if (type == 2) {
                cardBackground.setBackgroundColor(getInstance().expansionState == 5 ? context.getColor(R.color.lens_card_background_color_black) : context.getColor(R.color.lens_card_background_color_white));
            } else {
                cardBackground.setBackgroundColor(context.getColor(R.color.lens_card_background_color_black));
            }
        }
    }

    /**
     * Sizes the dim strip under the card and the spacer below it. Unless onlyBoundarySize is true,
     * it then colours the dim and makes it visible. The shelf container must carry FrameLayout
     * params and both dim views RelativeLayout params, or the casts throw.
     */
    public static void setBottomBackgroundDimSize(viBaseActivity activity, int inputType, View bottomBackgroundDim, View bottomBackgroundDimSpacer, FrameLayout shelfContainer, int bottomMarginType, boolean onlyBoundarySize, boolean forcedReset) {
        String tag = "b";
        StringBuilder sb = androidx.activity.StringLogHelpers.builderOf("setBottomBackgroundDimSize() selectedMode:", inputType, " dimType:", bottomMarginType, " isUpdateSizeOnly:");
        sb.append(onlyBoundarySize).append(" forcedReset:").append(forcedReset);
        Log.d(tag, sb.toString());
        if (shelfContainer != null && bottomBackgroundDim != null) {
            FrameLayout.LayoutParams shelfContainerParams = (FrameLayout.LayoutParams) shelfContainer.getLayoutParams();
            if (shelfContainerParams != null) {
                // Defaults to 1, portrait, when the configuration cannot be read.
                int rotation = 1;
                try {
                    rotation = activity.getResources().getConfiguration().orientation;
                } catch (NullPointerException e) {
                    Log.e(tag, "getConfiguration failed, set default orientation.");
                }
                // rowIndex is the dim height in pixels. It is the shelf container's current bottom
                // margin for the image activity, the main-screen margin for the preview activity,
                // and 0 for any other activity.
                int rowIndex = 0;
                if (activity instanceof viImageActivity) {
                    rowIndex = shelfContainerParams.bottomMargin;
                } else if (activity instanceof viPreviewActivity) {
                    rowIndex = getBottomMargin(activity, inputType, rotation, true);
                }
                int bottomInset = activity.stableInsetBottom;
                // When the navigation bar is not counted as shown, the inset is added to the
                // height instead of lifting the dim. Example: a phone with margin 200 and inset 48
                // gets height 248, bottom margin 0 and a zero-height spacer. A tablet whose inset
                // of 48 meets the default bar height gets height 200, bottom margin 48 and a
                // 48-pixel spacer.
                if (!isNavigationBarShown(activity, bottomInset)) {
                    rowIndex += bottomInset;
                }
                RelativeLayout.LayoutParams bottomDimParams = (RelativeLayout.LayoutParams) bottomBackgroundDim.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBackgroundDimSpacer.getLayoutParams();
                if (bottomDimParams != null && layoutParams != null) {
                    // Types 1 and 2 stretch the dim from edge to edge; other types keep their
                    // horizontal margins.
                    if (bottomMarginType == 1 || bottomMarginType == 2) {
                        bottomDimParams.leftMargin = 0;
                        bottomDimParams.rightMargin = 0;
                    }
                    if (isNavigationBarShown(activity, bottomInset)) {
                        bottomDimParams.bottomMargin = bottomInset;
                        layoutParams.height = bottomInset;
                    } else {
                        bottomDimParams.bottomMargin = 0;
                        layoutParams.height = 0;
                    }
                    bottomDimParams.height = rowIndex;
                    // The edited params are set back so each view requests a layout with the new
                    // values.
                    bottomBackgroundDim.setLayoutParams(bottomDimParams);
                    bottomBackgroundDimSpacer.setLayoutParams(layoutParams);
                    StringBuilder sb2 = new StringBuilder("setBottomBackgroundDimViewLayoutParams, height: ");
                    sb2.append(rowIndex).append(", type:").append(bottomMarginType).append(", orientation: ");
                    androidx.activity.StringLogHelpers.appendAndLogDebug(sb2, rotation, tag);
                }
                // With onlyBoundarySize only the geometry changes; colour and visibility stay as
                // they were.
                if (!onlyBoundarySize) {
                    applyCardBackground(bottomMarginType, bottomBackgroundDim);
                    setBottomBackgroundDimVisibility(activity, true, bottomBackgroundDim, bottomBackgroundDimSpacer);
                }
            }
        }
    }

    /**
     * Sets the lens card's peek height and half-expanded ratio. Tablets and wide foldables use the
     * tablet collapsed size and 0.45; others use the phone size and 0.55. This peek change is
     * animated, while the terms and no-result cards set theirs without animation.
     */
    public static void setLensCardBehaviorHeight(Context context, BottomSheetBehavior behavior) {
        float halfExpandedRatio;
        int peekHeight;
        if (context == null || context.getResources() == null) {
            Log.w("b", "setCardViewBehaviorHeightForLensCardFragment, null, return");
            return;
        }
        if (DisplayInfo.isTablet() || DisplayInfo.isFoldableWide()) {
            halfExpandedRatio = 0.45f;
            peekHeight = context.getResources().getDimensionPixelSize(R.dimen.cardview_collapsed_size_tablet);
        } else {
            halfExpandedRatio = 0.55f;
            peekHeight = context.getResources().getDimensionPixelSize(R.dimen.cardview_collapsed_size);
        }
        behavior.setPeekHeight(peekHeight, true);
        behavior.setHalfExpandedRatio(halfExpandedRatio);
    }

    /**
     * Hides the small handle with GONE so it takes no space, then sets the terms card's peek
     * height; the half-expanded ratio is left unchanged.
     */
    public static void setTosCardBehaviorHeight(Context context, View smallHandle, BottomSheetBehavior behavior) {
        if (context == null || context.getResources() == null) {
            Log.w("b", "setCardViewBehaviorHeightForTOSCard, null, return");
            return;
        }
        if (smallHandle != null) {
            smallHandle.setVisibility(View.GONE);
        }
        behavior.setPeekHeight(context.getResources().getDimensionPixelSize(R.dimen.cardview_collapsed_size_tos), false);
    }

    /**
     * Works like the lens card, except that with a container the half-expanded ratio is a fixed
     * pixel height divided by the container height. Example: 400 over a 2000-pixel container gives
     * 0.2. A zero-height container gives infinity, and any result outside (0, 1) falls back to
     * 0.131 or 0.22, since setHalfExpandedRatio rejects values outside that range.
     */
    public static void setNoResultCardBehaviorHeight(Context context, ViewGroup container, View smallHandle, BottomSheetBehavior behavior) {
        float halfExpandedRatio;
        int halfExpandedHeight;
        int peekHeight;
        if (context == null || context.getResources() == null) {
            Log.w("b", "setCardViewBehaviorHeightForNoResultCard, null, return");
            return;
        }
        if (DisplayInfo.isTablet() || DisplayInfo.isFoldableWide()) {
            halfExpandedRatio = 0.131f;
            peekHeight = context.getResources().getDimensionPixelSize(R.dimen.cardview_collapsed_size_tablet);
            halfExpandedHeight = context.getResources().getDimensionPixelSize(R.dimen.no_result_card_half_expanded_height_tablet);
        } else {
            halfExpandedRatio = 0.22f;
            peekHeight = context.getResources().getDimensionPixelSize(R.dimen.cardview_collapsed_size);
            halfExpandedHeight = context.getResources().getDimensionPixelSize(R.dimen.no_result_card_half_expanded_height);
        }
        // A visible handle adds the handle offset dimension to the peek height.
        if (smallHandle != null && smallHandle.getVisibility() == View.VISIBLE) {
            peekHeight += context.getResources().getDimensionPixelSize(R.dimen.cardview_height_offset_by_adding_handle);
        }
        if (container != null) {
            float previousRatio = halfExpandedRatio;
            halfExpandedRatio = ((float) halfExpandedHeight) / ((float) container.getHeight());
            if (halfExpandedRatio <= 0.0f || halfExpandedRatio >= 1.0f || Float.isInfinite(halfExpandedRatio)) {
                halfExpandedRatio = previousRatio;
            }
        }
        behavior.setPeekHeight(peekHeight, false);
        behavior.setHalfExpandedRatio(halfExpandedRatio);
    }

    public static void refreshFoldState(Context context) {
        if (DisplayInfo.getDisplayRotation(context) != 1) {
            DisplayInfo.getDisplayRotation(context);
        }
    }
}
