/*
 * Adapts many unrelated callback and host interfaces onto one object, so a single class can stand
 * in for each of them. Each constructor fixes `type` and usually fills `delegate`, and every
 * method then casts `delegate` to the class its behaviour needs. A method called on an instance
 * built with the wrong type or delegate fails with a ClassCastException rather than doing nothing.
 * Methods that branch on `type` share one interface method across two behaviours, while most of
 * the rest only forward to a `NestedScrollView`.
 */
package android.support.v4.media

import android.content.Context
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import android.view.WindowInsetsController
import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.util.ImageInfo
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.ScrollHost
import androidx.core.widget.ScrollRunnable
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import androidx.viewpager2.widget.ViewPager2
import callbacks.UpdateCallback
import com.airbnb.lottie.LottieLogger
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.ButtonCallback
import com.google.android.material.chip.ChipCallback
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.ViewUtils
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigationrail.NavigationRailView
import com.google.android.material.snackbar.BaseTransientBottomBar
import commands.ViewCommand
import delegates.ValueDelegate
import java.util.ArrayDeque
import java.util.LinkedHashSet
import kotlin.reflect.KProperty
import okhttp3.Route
import pools.PoolFactory
import app.listeners.ActionRunnable

/**
 * Multi-purpose callback object: [type] selects which behaviour a method runs
 * and [delegate] holds the object that behaviour works on.
 */
class TypedDelegate : MenuBuilder.Callback, ScrollHost, ProfileInstaller.DiagnosticsCallback, PoolFactory,
	ValueDelegate, ViewCommand, UpdateCallback, OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener,
	ButtonCallback, ChipCallback, ExtendedFloatingActionButton.Size
{
	// Fixed at construction; methods with a `when` read it to pick a branch, and any value not
	// listed falls to `else`.
	val type: Int

	// Untyped target of every method; `setValue` is the only method that reassigns it after
	// construction.
	var delegate: Any? = null

	// The flag only selects this overload; the delegate stays null.
	constructor(type: Int, unused: Boolean)
	{
		// Leaves `delegate` null, so callers must set it before any method that casts it.
		this.type = type
	}

	// Takes the caller's delegate as is, so `type` and `delegate` must match the branch later
	// chosen.
	constructor(delegate: Any?, type: Int)
	{
		this.type     = type
		this.delegate = delegate
	}

	// The delegated constructor runs first, so `delegate` is still null when the `when` picks a
	// container.
	constructor(type: Int): this(type, true)
	{
		when (type)
		{
			// Type 29 gets an insertion-ordered set of routes, which `removeListener` needs; every
			// other type gets an empty ArrayDeque.
			29  -> this.delegate = LinkedHashSet<Route>()
			else -> this.delegate = ArrayDeque<Any>()
		}
	}

	constructor(context: Context): this(28, true) {
		// Uses type 28 with a logger built from the context.
		delegate = LottieLogger(context, 1)
	}

	constructor(view: View): this(3, true) {
		// Type 3 wraps a keyboard controller for the view; the field is set again on the built
		// object.
		val impl = SoftwareKeyboardControllerCompat.Impl30(view)
		impl.mView = view
		delegate = impl
	}

	constructor(controller: WindowInsetsController): this(3, true) {
		// Same type 3 as the view overload, but with no view, so the controller is reached only
		// through the insets controller.
		val impl = SoftwareKeyboardControllerCompat.Impl30(null as View?)
		impl.mWindowInsetsController = controller
		delegate = impl
	}

	private fun onMenuUpdated(menu: MenuBuilder)
	{}

	override
	fun getOverlay(): ViewGroupOverlay {
		return (delegate as NestedScrollView).overlay
	}

	override
	// Builds a new job on each call from the payload and data of the `ImageInfo` delegate; nothing
	// is cached.
	fun create(): Any {
		return com.bumptech.glide.load.engine.DecodeJob<Any>(
			(delegate as ImageInfo).payload
			,
			(delegate as ImageInfo).data
		)
	}

	override
	fun absorbTopGlow() {
		val scrollView = delegate as NestedScrollView
		scrollView.mEdgeGlowTop.onAbsorb(10000)
		// Invalidation makes the absorbed top glow draw on the next frame; without it the effect
		// may not show.
		scrollView.invalidate()
	}

	override
	fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, initialPadding: ViewUtils.RelativePadding): WindowInsetsCompat {
		// Type 14 drives a bottom app bar; any other type treats the delegate as a navigation
		// rail.
		when (type) {
			14 -> {
				val bottomAppBar = delegate as BottomAppBar
				if (bottomAppBar.paddingBottomSystemWindowInsets) {
					// A bottom inset change is stored but does not trigger relayout; only left or
					// right changes below do.
					bottomAppBar.bottomInset = insets.systemWindowInsetBottom
				}
				var leftInsetChanged = false
				if (bottomAppBar.paddingLeftSystemWindowInsets) {
					leftInsetChanged = bottomAppBar.leftInset != insets.systemWindowInsetLeft
					bottomAppBar.leftInset = insets.systemWindowInsetLeft
				}
				var rightInsetChanged = false
				if (bottomAppBar.paddingRightSystemWindowInsets) {
					rightInsetChanged = bottomAppBar.rightInset != insets.systemWindowInsetRight
					bottomAppBar.rightInset = insets.systemWindowInsetRight
				}
				// Cutout, fab and menu positions are recomputed only when a side inset really
				// changed, e.g. left going from 0 to 48.
				if (leftInsetChanged || rightInsetChanged) {
					BottomAppBar.`_access$1300`(bottomAppBar)
					bottomAppBar.setCutoutStateAndTranslateFab()
					bottomAppBar.setActionMenuViewPosition()
				}
				return insets
			}

			else -> {
				// system bars together with system overlays
				val systemBarInsets = insets.mImpl.getInsets(519)
				val railView = delegate as NavigationRailView
				if (NavigationRailView.`_access$100`(railView, railView.paddingTopSystemWindowInsets)) {
					// Adds onto `initialPadding` itself, so the padding holds the insets after
					// this call.
					initialPadding.top += systemBarInsets.top
				}
				if (NavigationRailView.`_access$100`(railView, railView.paddingBottomSystemWindowInsets)) {
					initialPadding.bottom += systemBarInsets.bottom
				}
				if (NavigationRailView.`_access$100`(railView, railView.paddingStartSystemWindowInsets)) {
					// Start maps to the right inset under RTL and the left inset otherwise; `end`
					// is never changed.
					initialPadding.start += if (ViewUtils.isLayoutRtl(view)) systemBarInsets.right else systemBarInsets.left
				}
				view.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom)
				return insets
			}
		}
	}

	override
	fun setValue(value: Any?, property: KProperty<*>) {
		// Accepts only a Long or null; any other value throws on the cast.
		delegate = value as Long?
	}

	override
	fun getPaddingRight(): Int {
		return (delegate as NestedScrollView).paddingRight
	}

	override
	fun perform(view: View): Boolean {

		when (type) {
			8 -> {
				// Index one before the one the given pager shows, e.g. 3 becomes 2; the move is
				// smooth.
				val previousItem: Int = (view as ViewPager2).currentItem - 1
				val viewPager = (delegate as ViewPager2.PageAwareAccessibilityProvider).viewPager
				if (viewPager.isUserInputEnabled) {
					viewPager.setCurrentItemInternal(previousItem, true)
				}
				// Reports the action as handled even when user input is off and the page stays
				// put.
				return true
			}

			else -> {
				val behavior: SwipeDismissBehavior<*> = delegate as SwipeDismissBehavior<*>
				if (behavior.canSwipeDismissView(view)) {
					val isRtl = view.layoutDirection == 1
					// Example: swipe direction 1 in LTR moves the view left by its width;
					// direction 0 in LTR moves it right.
					val swipeDirection = behavior.swipeDirection
					// start-to-end in RTL and end-to-start in LTR both leave to the left
					view.offsetLeftAndRight(
						if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width
					)
					// After the offset the view is hidden, and the listener, if any, is told of
					// the dismissal.
					view.alpha = 0.0f
					behavior.listener?.onDismiss(view)
					return true
				}
				return false
			}
		}
	}

	override
	fun removeCallbacks(runnable: Runnable) {
		(delegate as NestedScrollView).removeCallbacks(runnable)
	}

	override
	fun onResultReceived(type: Int, cause: Exception?) {

		// The `type` in this method is the parameter, not the field; codes without a listed name
		// give an empty message.
		val resultMessage = when (type) {
			1 -> "RESULT_INSTALL_SUCCESS"
			2 -> "RESULT_ALREADY_INSTALLED"
			3 -> "RESULT_UNSUPPORTED_ART_VERSION"
			4 -> "RESULT_NOT_WRITABLE"
			5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
			6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
			7 -> "RESULT_IO_EXCEPTION"
			8 -> "RESULT_PARSE_EXCEPTION"
			10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
			11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
			else -> ""
		}

		// Codes 6, 7 and 8 are logged as errors with the cause; all others at debug level without
		// it.
		if (type == 6 || type == 7 || type == 8) {
			Log.e("ProfileInstaller", resultMessage, cause)
		} else {
			Log.d("ProfileInstaller", resultMessage)
		}
		(delegate as ProfileInstallReceiver).setResultCode(type)
	}

	override
	fun getContext(): Context {
		return (delegate as NestedScrollView).mContext
	}

	override
	fun getHeight(): Int {
		// Type 4 reports the scroll view's size; otherwise width and height both equal the fab's
		// collapsed size, giving a square.
		return when (type) {
			4 -> (delegate as NestedScrollView).height
			else -> (delegate as ExtendedFloatingActionButton).collapsedSize
		}
	}

	override
	fun getWidth(): Int {
		return when (type) {
			4 -> (delegate as NestedScrollView).width
			else -> (delegate as ExtendedFloatingActionButton).collapsedSize
		}
	}

	override
	fun getPaddingStart(): Int {
		// Start and end padding both use the collapsed padding, so the shape stays symmetric.
		return (delegate as ExtendedFloatingActionButton).collapsedPadding
	}

	override
	fun postUpdate() {
		// Goes through `post`, so this needs a `NestedScrollView` delegate.
		post(ActionRunnable(this, 5))
	}

	override
	fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
		// A null delegate throws, e.g. a property `count` gives "Property count should be
		// initialized before get."
		return (delegate as Long?) ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
	}

	override
	fun getPaddingEnd(): Int {
		return (delegate as ExtendedFloatingActionButton).collapsedPadding
	}

	override
	fun canScrollUp(): Boolean {
		return (delegate as NestedScrollView).canScrollUp()
	}

	override
	// Always false, whatever the type or delegate.
	fun isActive(): Boolean {
		return false
	}

	override
	fun canScrollDown(): Boolean {
		return (delegate as NestedScrollView).canScrollDown()
	}

	override
	fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		when (type) {
			// Type 13 returns whatever the toolbar layout gives back; the other branch returns the
			// insets unchanged.
			13 -> return (delegate as CollapsingToolbarLayout).onWindowInsetChanged(insets)

			else -> {
				val bottomInset = insets.systemWindowInsetBottom
				val bar = delegate as BaseTransientBottomBar<*>
				bar.extraBottomMarginWindowInset = bottomInset
				bar.extraLeftMarginWindowInset = insets.systemWindowInsetLeft
				bar.extraRightMarginWindowInset = insets.systemWindowInsetRight
				// Runs after all three margins are stored, so the bar lays out with a consistent
				// set.
				bar.updateMargins()
				return insets
			}
		}
	}

	override
	fun playClickSound() {
		(delegate as NestedScrollView).playSoundEffect(0)
	}

	override
	fun postDelayed(runnable: ScrollRunnable, deley: Long) {
		(delegate as NestedScrollView).postDelayed(runnable, deley)
	}

	override
	fun onDiagnosticReceived() {
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
	}

	override
	fun getPaddingLeft(): Int {
		return (delegate as NestedScrollView).paddingLeft
	}

	override
	fun getLocationInWindow(location: IntArray) {
		(delegate as NestedScrollView).getLocationInWindow(location)
	}

	override
	fun toString(): String {
		return when (type)
		{
			// Type 10 prints the held Long or the not-initialized text; other types use the
			// default string.
			10   -> "NotNullProperty(" + (if ((delegate as Long?) != null) "value=$delegate" else "value not initialized yet") + ")"
			else -> super.toString()
		}
	}

	override
	fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
		when (type) {

			// Type 1 ignores item selection; every other type runs the bar's three helpers and
			// still returns false.
			1    -> return false
			else -> {
				val navigationBarView = delegate as NavigationBarView
				NavigationBarView.`access$000`(navigationBarView)
				NavigationBarView.`access$100`(navigationBarView)
				NavigationBarView.`access$200`(navigationBarView)
				return false
			}
		}
	}

	override
	fun getScrollY(): Int {
		return (delegate as NestedScrollView).scrollY
	}

	override
	fun onMenuModeChange(menu: MenuBuilder) {
		when (type) {
			1 -> {
				val actionBar = delegate as ToolbarActionBar
				// Closes the panel if the overflow menu is open; otherwise opens it only when
				// preparing the panel succeeds.
				if (actionBar.mDecorToolbar.mToolbar.isOverflowMenuShowing) {
					actionBar.mWindowCallback.onPanelClosed(108, menu)
				} else if (actionBar.mWindowCallback.onPreparePanel(0, null, menu)) {
					actionBar.mWindowCallback.onMenuOpened(108, menu)
				}
				return
			}

			else -> return
		}
	}

	// Synchronized on this instance; it needs the type 29 set from the `Int` constructor.
	@Suppress("UNCHECKED_CAST")
	@Synchronized
	fun removeListener(route: Route) {
		(delegate as LinkedHashSet<Route>).remove(route)
	}

	override
	fun getLayoutParams(): ViewGroup.LayoutParams {
		val floatingActionButton = delegate as ExtendedFloatingActionButton
		// Square params sized from the fab's collapsed size on each call.
		return ViewGroup.LayoutParams(floatingActionButton.collapsedSize, floatingActionButton.collapsedSize)

	}

	override
	fun post(runnable: Runnable) {
		(delegate as NestedScrollView).post(runnable)
	}
}
