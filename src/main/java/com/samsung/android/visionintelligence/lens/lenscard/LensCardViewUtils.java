/*
 * Static helpers shared by the lens cards. They set accessibility focus and delegates on card
 * views, give views the theme's selectable-item ripple as a foreground, and set bottom-sheet drag,
 * collapse and hide flags from a result status. They also report how much of a card is clipped to
 * registered inset listeners, and slide a card's bottom layout vertically according to how far the
 * card has risen into view. updateCardTranslation sets the public static isResultComplete flag and
 * reads it in the same call; because the flag is static, its value carries over between calls and
 * between cards.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import com.samsung.android.compat.SemCompat;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import app.layout.BottomSheetHelper;
import app.listeners.CustomAccessibilityDelegate;
import app.mode.BaseMode;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.lenscard.card.BaseViewCard;
import com.samsung.android.visionintelligence.util.FileUtil;

import java.util.ArrayList;

public final class LensCardViewUtils {
    /**
     * Keeps its value between calls: for a discover-card mode other than 256,
     * updateCardTranslation leaves it untouched, so the earlier value is used.
     */
    public static boolean isResultComplete;

    /**
     * Set the content description of the view and move accessibility focus to it
     */
    public static void requestAccessibilityFocus(View view, String description) {
        // The description is set before focus is requested, so the view already carries the text
        // to be announced when it gains focus.
        view.setContentDescription(description);
        SemCompat.semRequestAccessibilityFocus(view);
        view.setAccessibilityDelegate(new FocusAnnouncementDelegate(view));
    }

    /**
     * Add accessibility delegate to the provided view
     */
    public static void setupAccessibility(final View view) {
        // Set accessibility delegate
        view.setAccessibilityDelegate(new CustomAccessibilityDelegate(2));

        // Add focus change listener
        view.setOnFocusChangeListener(new CardFocusListener());
    }

    /**
     * Apply selectable item background to view
     */
    public static void applySelectableBackground(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        TypedValue outValue = new TypedValue();
        // Resolves the theme attribute with resolveRefs true, so outValue.resourceId holds the
        // drawable resource the theme points to.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

        // A zero id means the theme supplied no resource for the attribute, and the view's
        // foreground is then left as it was.
        if (outValue.resourceId != 0) {
            // Set as the foreground, not the background, so the ripple draws over the view's own
            // background and content.
            view.setForeground(context.getDrawable(outValue.resourceId));
        }
    }

    /**
     * Update bottom sheet state based on status and lock type
     */
    public static void updateBottomSheetState(LensCardBottomSheetBehavior bottomSheet, BaseModeData.Status status, int lockType) {
        // Statuses not listed here leave all three flags unchanged. Example: STATUS_COMPLETE with
        // lockType 4 sets dragLocked, collapsible and hideable to true, and any other lockType
        // sets all three to false.
        switch (status) {
            case STATUS_COMPLETE:
                bottomSheet.dragLocked = lockType == 4;
                bottomSheet.collapsible =  lockType == 4;
                bottomSheet.setHideable(lockType == 4);
                break;
            // With no result the sheet can always be dragged and collapsed; only hiding depends on
            // lockType 4.
            case STATUS_NORESULT:
                bottomSheet.dragLocked = false;
                bottomSheet.collapsible = true;
                bottomSheet.setHideable(lockType == 4);
                break;
            // Loading and TOS share one case: dragging is locked and the sheet cannot be hidden,
            // whatever the lockType.
            case STATUS_LOADING:
            case STATUS_TOS:
                bottomSheet.dragLocked = true;
                bottomSheet.collapsible = true;
                bottomSheet.setHideable(false);
                break;
        }
    }

    /**
     * Notify card offset changes based on visibility
     */
    public static void notifyCardOffset(final View view) {
        Rect visibleRect = new Rect();
        // getLocalVisibleRect gives the unclipped part in the view's own coordinates, so a
        // positive top means the view is cut off above.
        view.getLocalVisibleRect(visibleRect);

        int visibleHeight = visibleRect.height();
        int totalHeight = view.getHeight();

        // A fully visible view sends nothing to the listeners.
        if (visibleHeight < totalHeight) {
            // Example: a view 500 px tall with 300 px visible gives an offset of 200.
            int offset = totalHeight - visibleHeight;
            int cardHeight = view.getResources().getDimensionPixelSize(R.dimen.cardview_bottom_cp_layout_height);

            // Pass the inset change on to every registered listener
            if (visibleRect.top > 0) {
                // Clipped at the top: listeners receive the negative offset, -200 in the example
                // above.
                BottomSheetHelper helper = BottomSheetHelper.getInstance();
                int insetChange = -offset;
                ArrayList listeners = helper.listeners;
                // The size check skips creating the action when no listener is registered.
                if (listeners.size() > 0) {
                    listeners.forEach(new InsetChangeAction(insetChange, 2));
                }
            } else {
                // Clipped below, with the top at 0: listeners receive the offset plus the bottom
                // layout height, that is 200 plus cardview_bottom_cp_layout_height in the example.
                BottomSheetHelper helper = BottomSheetHelper.getInstance();
                int insetChange = offset + cardHeight;
                ArrayList listeners = helper.listeners;
                if (listeners.size() > 0) {
                    listeners.forEach(new InsetChangeAction(insetChange, 2));
                }
            }
        }
    }

    /**
     * Update card translation based on scroll position
     */
    public static void updateCardTranslation(RelativeLayout cardView, BaseViewCard card, View rootView, BaseMode data) {
        if (cardView == null || card == null || rootView == null || data == null) {
            return;
        }
        // 12 dp are added to the card's global top before it is compared with the root's bottom
        // edge.
        int layoutTopPadding = FileUtil.dpToPx(12);
        int mode = data.getVisionMode();
        // Only mode 256 refreshes the flag from the status. Other discover modes keep whatever an
        // earlier call stored, and non-discover modes clear it.
        if (com.bumptech.glide.VisionModeChecks.isDiscoverCardMode(mode)) {
            if (mode == 256) {
                isResultComplete = data.getStatus() == BaseModeData.Status.STATUS_COMPLETE;
            }
        } else {
            isResultComplete = false;
        }

        Rect rootVisibleRect = new Rect();
        rootView.getGlobalVisibleRect(rootVisibleRect);

        Rect cardVisibleRect = new Rect();
        card.getGlobalVisibleRect(cardVisibleRect);

        Rect cardLocalRect = new Rect();
        card.getLocalVisibleRect(cardLocalRect);

        int cardTop = cardVisibleRect.top + layoutTopPadding;
        int cardLocalTopMargin = cardLocalRect.top;

        int cpLayoutTranslationDistance = rootView.getResources()
                .getDimensionPixelSize(R.dimen.cardview_bottom_cp_layout_translation_distance);
        // The band from maxRootBottom down to the root's bottom edge is one translation distance
        // tall; inside it the layout slides in gradually.
        int maxRootBottom = rootVisibleRect.bottom - cpLayoutTranslationDistance;

        // Unless the result is complete and the padded card top has reached the visible root area,
        // the layout is pushed down by the full distance.
        if (isResultComplete && cardTop <= rootVisibleRect.bottom) {
            // The card top is above the band. The layout sits in place unless the root height
            // minus the handle height and margins is no more than the collapsed size; in that case
            // it stays pushed down.
            if (cardTop < maxRootBottom) {
                int cardContainerHeight = rootVisibleRect.height();
                int collapsedHeightLimit = rootView.getResources().getDimensionPixelSize(R.dimen.cardview_collapsed_size);
                int layoutTopMargin = rootView.getResources().getDimensionPixelSize(R.dimen.cardview_handle_height)
                        + rootView.getResources().getDimensionPixelSize(R.dimen.cardview_handle_margin_top)
                        + rootView.getResources().getDimensionPixelSize(R.dimen.cardview_handle_minus_margin_bottom);

                // Example: a 400 px root with 60 px of handle height and margins leaves 340; with
                // a 350 px collapsed size the layout stays translated.
                if ((cardContainerHeight - layoutTopMargin) <= collapsedHeightLimit) {
                    cardView.setTranslationY(cpLayoutTranslationDistance);
                } else {
                    cardView.setTranslationY(0f);
                }
            } else if (cardLocalTopMargin == 0) {
                // The expression reduces to distance minus (root bottom minus card top), so the
                // translation falls linearly from the full distance to 0 as the card top rises
                // through the band. Example: distance 100, root bottom 1000 and card top 950 give
                // 100 - 50 = 50.
                cardView.setTranslationY((float) cpLayoutTranslationDistance
                            - (float) (rootVisibleRect.bottom - cardTop)
                            / (float) cpLayoutTranslationDistance * cpLayoutTranslationDistance);

            } else {
                // A card whose visible part starts below its own top is clipped above, and its
                // layout stays fully pushed down.
                cardView.setTranslationY(cpLayoutTranslationDistance);
            }
        } else {
            cardView.setTranslationY(cpLayoutTranslationDistance);
        }


    }

}
