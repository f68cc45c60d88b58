/*
 * Runs one of many unrelated UI jobs on the thread that executes it. The integer task id picks a
 * branch of a single `when`, and each branch casts the untyped owner and payload to the types it
 * needs. The jobs include scrolling a settings list, installing touch delegates, draining a
 * runnable queue, showing a date-format error, setting up accessibility announcements, animating a
 * mode selector, cropping the visible part of a zoomed image, and delivering a typeface. Some
 * branches post a new instance with another id. Task 9, for example, posts task 10 after a delay,
 * so one instance can lead to another.
 */
package app.listeners

import android.animation.AnimatorInflater
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.CompositeTouchDelegate
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.tabs.TabLayout
import com.samsung.android.app.sdk.deepsky.suggestion.view.SuggestionView
import com.samsung.android.app.sdk.deepsky.suggestion.view.SurfacePackageUpdater
import com.samsung.android.visionintelligence.R
import com.samsung.android.visionintelligence.feature.FeatureInitializer
import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment
import com.samsung.android.visionintelligence.lens.lenscard.LensCardViewUtils
import com.samsung.android.visionintelligence.lens.text.TextFragment
import com.samsung.android.visionintelligence.lens.ui.viActionBar
import com.samsung.android.visionintelligence.main.image.viImageView
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeButtonView
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeSelectorView
import com.samsung.android.visionintelligence.util.FileUtil
import com.samsung.android.visionintelligence.util.ScreenUiUtils
import com.samsung.android.visionintelligence.viBaseActivity
import com.samsung.android.visionintelligence.viImageActivity
import app.display.DisplayInfo
import app.imageactivity.UiHelper
import app.layout.BottomSheetHelper
import app.mode.BaseMode
import modeselector.CenterAnimatorListener
import modeselector.ScrollAnimatorUpdateListener
import textreader.ObjectIdentifierView
import textreader.TextReaderImageFragment
import textreader.TextReaderUtteranceListener
import androidx.core.content.res.ResourcesCompat
import java.util.ArrayDeque
import java.util.Date
import java.util.LinkedList

// Runnable that picks one of several small UI tasks by [taskId] and runs it on [owner] with [payload].
class DispatchRunnable : Runnable {
    /**
     * Picks the branch in run. Ids 0 to 18 have their own branches, and any other value, including
     * negative ones, falls through to the typeface callback.
     */
    @JvmField val taskId: Int
    /**
     * Stores no type of its own, so each branch casts it. If an instance is built with the wrong
     * owner or payload for its id, run throws ClassCastException when it executes, not when it is
     * created.
     */
    @JvmField val owner: Any?
    @JvmField val payload: Any?

    constructor(taskId: Int, owner: Any?, payload: Any?) {
        this.taskId = taskId
        this.owner = owner
        this.payload = payload
    }

    // Task 13: hands the bitmap of the given image view to the owning fragment.
    constructor(owner: ObjectIdentifierView, payload: viImageView?) {
        // Fixes the id so that run takes the image-cropping branch. That branch later casts the
        // stored owner back to ObjectIdentifierView.
        this.taskId = 13
        this.owner = owner as Fragment
        this.payload = payload
    }

    override fun run() {
        when (taskId) {
            0 -> { // Scroll to the preference whose key matches the search key, then post a delayed follow-up
                val fragment = owner as SettingsActivity.SettingsFragment
                val searchKey = fragment.highlightKey
                val adapter = payload as PreferenceGroupAdapter
                val count = adapter.itemCount
                var position = -1
                // Does a linear search that stops at the first match, so only the first preference
                // with a duplicate key is found. TextUtils.equals treats two nulls as equal, so a
                // null search key matches the first item whose key is null.
                for (i in 0 until count) {
                    if (TextUtils.equals(searchKey, adapter.getItem(i).key)) {
                        position = i
                        break
                    }
                }
                // If no key matches, the position stays -1 and nothing scrolls or gets posted.
                if (position >= 0) {
                    fragment.listView.smoothScrollToPosition(position)
                    // Posts the follow-up 600 ms later, after the smooth scroll has had time to
                    // run, and passes it the found position.
                    fragment.handler.postDelayed(
                        IntArgumentRunnable(position, 0, fragment), 600L
                    )
                }
            }
            1 -> { // Run the callback, then let the executor continue
                val callback = payload as Runnable
                val executor = owner as Runnable
                // The finally block makes the executor continue even when the callback throws. The
                // callback's exception still propagates after the executor returns.
                try {
                    callback.run()
                } finally {
                    executor.run()
                }
            }
            2 -> { // Install touch delegates for the navigation button and the visible action menu items
                val toolbar = owner as Toolbar
                // Finds the navigation button by checking that its drawable is the same object as
                // the toolbar's navigation icon, not merely equal to it. If no child matches, only
                // the menu items are handled.
                val navButton = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
                    .firstOrNull { it is ImageButton && it.drawable != null && it.drawable === toolbar.navigationIcon }
                val parent = payload as ViewGroup
                val delegate = CompositeTouchDelegate(parent)
                val isRtl = toolbar.layoutDirection == View.LAYOUT_DIRECTION_RTL
                var didAdd = false
                if (navButton != null && navButton.visibility != View.GONE) {
                    // Sets the top inset to the button's top offset and the bottom inset to the
                    // gap between the button's bottom and the parent's height. This stretches the
                    // touch area vertically to fill the parent.
                    val delegateTop = navButton.top
                    val delegateBottom = parent.height - navButton.bottom
                    var delegateLeft = 0
                    var delegateRight = 0
                    // Gives the extra width from the dimension resource to the right side in
                    // left-to-right layouts and to the left side in right-to-left layouts.
                    if (isRtl) {
                        delegateLeft = toolbar.resources
                            .getDimensionPixelOffset(R.dimen.sesl_navigation_up_touch_delegate_right)
                    } else {
                        delegateRight = toolbar.resources
                            .getDimensionPixelOffset(R.dimen.sesl_navigation_up_touch_delegate_right)
                    }
                    delegate.addTouchDelegate(navButton, Insets.of(
                        delegateLeft,
                        delegateTop,
                        delegateRight,
                        delegateBottom
                    ))
                    didAdd = true
                }
                val childCount = parent.childCount
                var menuButtonsView: View? = null
                for (i in 0 until childCount) {
                    val candidate = parent.getChildAt(i)
                    if (candidate is ActionMenuView) {
                        menuButtonsView = candidate
                        break
                    }
                }
                if (menuButtonsView != null && menuButtonsView.visibility == View.VISIBLE) {
                    val overflowGroup = menuButtonsView as ViewGroup
                    val n = overflowGroup.childCount
                    for (i in 0 until n) {
                        val child = overflowGroup.getChildAt(i)
                        // Skips hidden and gone items, so they get no delegate.
                        if (child.visibility == View.VISIBLE) {
                            // Uses half the measured width on the top and bottom, and on the outer
                            // side for the first icon. For an item measuring 96 px, that is 48 px
                            // above and 48 px below. If the item is item 0 and shows no text, it
                            // also gets 48 px on the left in LTR, or on the right in RTL.
                            val halfWidth = child.measuredWidth / 2
                            val isTextButton = child is ActionMenuItemView && child.hasText()
                            var delegateLeft = 0
                            var delegateRight = 0
                            // Only the first icon button is widened towards the outer edge
                            if (i == 0 && !isTextButton) {
                                if (isRtl) {
                                    delegateRight = halfWidth
                                } else {
                                    delegateLeft = halfWidth
                                }
                            }
                            delegate.addTouchDelegate(child, Insets.of(
                                delegateLeft,
                                halfWidth,
                                delegateRight,
                                halfWidth,
                            ))
                            didAdd = true
                        }
                    }
                }
                // Replaces the parent's touch delegate only when at least one delegate was added.
                // Otherwise any delegate it already has is kept.
                if (didAdd) {
                    parent.touchDelegate = delegate
                }
            }
            3 -> { // Build a touch delegate for the view and let each consumer configure it
                val supplier = owner as Pair<*, *>
                val delegate = CompositeTouchDelegate(supplier.first as View)
                // Each queued consumer configures the same delegate in list order. The payload
                // consumer runs last, so its settings come after all of theirs. This branch does
                // not attach the delegate to the view.
                val it = (supplier.second as LinkedList<*>).iterator()
                while (it.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    (it.next() as androidx.core.util.Consumer<CompositeTouchDelegate>).accept(delegate)
                }
                @Suppress("UNCHECKED_CAST")
                (payload as androidx.core.util.Consumer<CompositeTouchDelegate>).accept(delegate)
            }
            4 -> { // Enqueue the runnable and drain the queue
                val dispatcher = owner as ArrayDeque<*>
                val runnable = payload as Runnable
                @Suppress("UNCHECKED_CAST")
                if (!(dispatcher as ArrayDeque<Runnable>).offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                // Polls until the deque is empty and poll returns null. Runnables that are queued
                // while the drain runs are executed in this same loop. If one throws, the rest
                // stay in the deque.
                generateSequence { dispatcher.poll() as Runnable? }.forEach { it.run() }
            }
            5 -> { // Show the invalid-format error with the expected format and an example date
                val datePicker = owner as Pair<*, *>
                val inputLayout = datePicker.first as TextInputLayout
                val context = inputLayout.context
                val format = context.getString(R.string.mtrl_picker_invalid_format)
                // Replaces spaces in the expected format with non-breaking spaces, so the pattern
                // stays on one line when the error text wraps.
                val formatUse = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    (payload as String).replace(' ', '\u00a0')
                )
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                // Uses the current instant, read through a UTC calendar, and formats it with the
                // picker's own DateFormat to give a live example. Its spaces are also made
                // non-breaking.
                val date = Date(java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).timeInMillis)
                val exampleDate = (datePicker.second as java.text.DateFormat).format(date).replace(' ', '\u00a0')
                // Builds the error in three lines: the invalid-format message, the expected
                // pattern, and the example date.
                inputLayout.error = format + "\n" + formatUse + "\n" + String.format(example, exampleDate)
            }
            6 -> { // Apply the recoil animator to the tab view
                val animator =
                    AnimatorInflater.loadStateListAnimator(
                        (owner as TabLayout).context,
                        R.animator.sesl_recoil_button_selector
                    )
                val tabView = payload as TabLayout.TabView
                tabView.setStateListAnimator(animator)
                // Jumps straight to the current state, so the new state-list animator does not
                // animate the tab's existing state when it is attached.
                tabView.stateListAnimator.jumpToCurrentState()
            }
            7 -> { // Forward the surface package updater to the suggestion view
                val result = payload as SurfacePackageUpdater
                // SuggestionView takes an updater only through setViewConfig: the old ones are released.
                Log.i("DispatchRunnable", "suggestion updater not attached: $result")
                (owner as SuggestionView).releaseViewConfig()
            }
            // Announces only when the payload is the fragment's guide view, which must be a
            // TextView. Other views are ignored.
            8 -> { // Announce the guide text for accessibility
                val guideView = (owner as LensCardFragment).guideText
                val view = payload as View
                if (view.equals(guideView)) {
                    view.announceForAccessibility((view as TextView).text)
                }
            }
            9 -> { // Update the handle and the sheet behaviour for the new mode, then announce the result
                val fragment = owner as LensCardFragment
                val mode = payload as BaseMode
                when (mode.visionMode) {
                    // Mode 4 hides the drag handle and only recomputes the sheet height. Every
                    // other mode shows the handle, recomputes the height, and sets state 6 both on
                    // the behaviour and in the helper so the two agree.
                    4 -> {
                        fragment.handleView.visibility = View.GONE
                        BottomSheetHelper.getInstance()
                        val ctx = fragment.context
                        val bh = fragment.bottomSheetBehavior
                        BottomSheetHelper.setLensCardBehaviorHeight(ctx, bh)
                    }
                    else -> {
                        fragment.handleView.visibility = View.VISIBLE
                        BottomSheetHelper.getInstance()
                        val ctx = fragment.context
                        val bh = fragment.bottomSheetBehavior
                        BottomSheetHelper.setLensCardBehaviorHeight(ctx, bh)
                        fragment.bottomSheetBehavior.state = 6
                        BottomSheetHelper.getInstance().setCardExpansionState(6)
                    }
                }
                when {
                    // Speaks the mode result right away when the mode is not a discover-card mode,
                    // or when there are no results.
                    !com.bumptech.glide.VisionModeChecks.isDiscoverCardMode(fragment.visionMode) || fragment.allNoResult -> {
                        UiHelper.speakModeResult(fragment.context, fragment.visionMode)
                    }
                    else -> {
                        val cardLayout = fragment.cardLinearLayout
                        val ctx = fragment.context
                        if (cardLayout != null && ctx != null) {
                            // In discover-card mode with results, posts task 10 on the card layout
                            // 1500 ms later. The task carries the discovery title and the result
                            // string joined by a space. If the layout or the context is null,
                            // nothing is announced.
                            cardLayout.postDelayed(
                                DispatchRunnable(
                                    10,
                                    cardLayout,
                                    ctx.getString(R.string.setting_discovery_title) + " " +
                                        ctx.getString(R.string.result)
                                ),
                                1500,
                            )
                        }
                    }
                }
            }
            10 -> { // Apply the announcement text to the view
                LensCardViewUtils.requestAccessibilityFocus(owner as View, payload as String)
            }
            11 -> { // Animate the mode selector by the button width plus spacing
                val listener = owner as ScrollAnimatorUpdateListener
                // Sets the distance to the button width plus the pixel value of 10 dp. For
                // example, a 200 px button and 30 px of spacing give 230.
                val spaceWidth = (payload as ModeButtonView).width + FileUtil.dpToPx(10)
                val selector = listener.view
                // Cancels any running centre animator and removes its listeners before replacing
                // it. This keeps the old animation's listener from reacting to a stale run.
                selector.mCenterAnimator?.let {
                    it.cancel()
                    selector.mCenterAnimator.removeAllListeners()
                }
                selector.mCenterAnimator = selector.createCenterAnimator(spaceWidth)
                // The same width goes into both the new animator and its listener. If
                // createCenterAnimator returns null, nothing starts.
                selector.mCenterAnimator?.let {
                    it.addListener(CenterAnimatorListener(listener, spaceWidth))
                    selector.mCenterAnimator.start()
                }
            }
            12 -> { // Hand the mode selector to the activity
                val bActive = viBaseActivity.sActive
                (owner as viBaseActivity).dismissWelcomeMsg(payload as ModeSelectorView?)
            }
            13 -> { // Crop the visible part of the image view when zooming is supported and pass the bitmap on
                val sActive = FeatureInitializer.supportZoomInOut
                val imageView = payload as viImageView
                // Crops only when zoom is supported. Otherwise the loaded bitmap is passed on
                // unchanged.
                val bitmap = if (sActive) {
                    val vw = imageView.width
                    val vh = imageView.height
                    val offsetX = FileUtil.computeHorizontalRange(imageView, imageView.scaleX).second as Float
                    val viewWidth = imageView.width.toFloat()
                    // Since vw equals the view width, the ratio comes out as 1 / scaleX. It maps
                    // screen distances back into unscaled view pixels.
                    val ratioX = vw / (imageView.scaleX * viewWidth)
                    // Takes the visible span as the screen's long side, starting where the view's
                    // left edge has moved off screen. For example: width 1000, scaleX 2, x −300
                    // and an offset of 0 give a start of 300. With a long side of 2000, the end is
                    // 2300. Multiplying by 0.5 and rounding gives 150 and 1150, and clamping gives
                    // the range 150..1000.
                    val visibleStartX = -(imageView.x - offsetX)
                    val visibleEndX = DisplayInfo.getLongSide() + visibleStartX
                    // Clamps both ends into 0..width, so the crop rectangle always lies inside the
                    // bitmap drawn from the view.
                    val xRange = Pair.create(
                        Math.max(0, Math.min(vw, Math.round(visibleStartX * ratioX))),
                        Math.max(0, Math.min(vw, Math.round(ratioX * visibleEndX)))
                    )
                    val offsetY = FileUtil.computeVerticalRange(imageView, imageView.scaleY).second as Float
                    val viewHeight = imageView.height.toFloat()
                    val ratioY = vh / (imageView.scaleY * viewHeight)
                    val visibleStartY = -(imageView.y - offsetY)
                    // The vertical range works the same way, using scaleY, the view's y and the
                    // screen's short side.
                    val visibleEndY = DisplayInfo.getShortSide() + visibleStartY
                    val yRange = Pair.create(
                        Math.max(0, Math.min(vh, Math.round(visibleStartY * ratioY))),
                        Math.max(0, Math.min(vh, Math.round(ratioY * visibleEndY)))
                    )
                    val visibleRect = Rect(xRange.first, yRange.first, xRange.second, yRange.second)
                    // If the rectangle is empty, for example because the view has scrolled fully
                    // off screen, the branch logs it and falls back to the loaded bitmap.
                    if (visibleRect.width() > 0 && visibleRect.height() > 0) {
                        // If the rectangle covers the whole view, it returns the loaded bitmap as
                        // is and skips drawing and scaling.
                        if (visibleRect.width() == imageView.width && visibleRect.height() == imageView.height) {
                            Log.i("viFragmentManager", "createScaledBitmap() not scaled. return original bitmap")
                            imageView.loadedBitmap
                        } else {
                            // Renders the view as it currently appears, crops the visible
                            // rectangle out of that render, and scales the result to the loaded
                            // bitmap's dimensions without filtering.
                            val screenBitmap = Bitmap.createBitmap(
                                imageView.width, imageView.height, Bitmap.Config.ARGB_8888
                            )
                            imageView.draw(Canvas(screenBitmap))
                            val cropped = Bitmap.createBitmap(
                                screenBitmap,
                                visibleRect.left,
                                visibleRect.top,
                                visibleRect.width(),
                                visibleRect.height()
                            )
                            Bitmap.createScaledBitmap(
                                cropped,
                                imageView.loadedBitmapWidth, imageView.loadedBitmapHeight, false
                            )
                        }
                    } else {
                        Log.e("viFragmentManager", "invalid partialRect: $visibleRect")
                        imageView.loadedBitmap
                    }
                } else {
                    imageView.loadedBitmap
                }
                (owner as ObjectIdentifierView).showImage(bitmap)
            }
            14 -> { // Show the text reselect view unless the simple view is visible
                val sHashSet = viImageActivity.allowedAuthorities
                val activity = owner as viImageActivity
                val sTL = ScreenUiUtils.enabled
                androidx.activity.StringLogHelpers.logDebugFlag("updateTextReselectView isSimpleViewVisible:", "viImageActivity", sTL)
                // Updates the reselect view only when the flag is off and the activity is not
                // finishing. The flag is logged either way.
                if (!sTL && !activity.isFinishing) {
                    TextFragment.updateTextReselectView(
                        activity, payload as TextModeData,
                        activity.displayRatio, activity.imageView
                    )
                }
            }
            15 -> { // Apply the action bar title
                val bar = owner as viActionBar
                val titleView = bar.titleView
                // Without a title view, the title is dropped. Otherwise the same string becomes
                // both the shown text and the content description, so screen readers read the new
                // title.
                if (titleView != null) {
                    val title = payload as String
                    titleView.setText(title)
                    bar.titleView.contentDescription = title
                }
            }
            16 -> { // Set the result text on the fragment's TextView
                val textView = (owner as TextReaderImageFragment).mTextView_info_guide
                // If the fragment's guide TextView is null, the text is dropped. A null payload
                // clears the shown text.
                if (textView != null) {
                    textView.setText(payload as SpannableString?)
                }
            }
            17 -> { // Set the result text on the listener's fragment
                // Does the same update as task 16, but reaches the fragment through the utterance
                // listener's owner.
                val textView = (owner as TextReaderUtteranceListener).owner.mTextView_info_guide
                if (textView != null) {
                    textView.setText(payload as SpannableString?)
                }
            }
            18 -> { // Log the strict mode violation and rethrow it
                val outerClassName = owner as String?
                val violation = payload as RuntimeException
                Log.e(
                    "FragmentStrictMode",
                    "Policy violation with PENALTY_DEATH in $outerClassName",
                    violation
                )
                // Rethrows after logging, so the violation escapes run and propagates on whichever
                // thread executes this runnable.
                throw violation
            }
            else -> { // Pass the typeface to the handler
                (owner as ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface)
            }
        }
    }
}
