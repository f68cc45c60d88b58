/*
 * Runs one of many click actions, chosen by the integer type given at construction. Target holds
 * the object that action works on and is cast to the class that type expects, so a mismatched pair
 * throws ClassCastException on click. The secondary constructor always selects type 6, which does
 * nothing, and stores the layout as target. Types above 13, and negative ones, go to the
 * onboarding handler. Most branches read or change state kept on target, such as a capsule's
 * expand state or a fragment's last accepted click time.
 */
package app.ui.clicks

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import com.bumptech.glide.VisionModeChecks
import com.google.android.material.datepicker.MaterialDatePicker
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.ExpandableCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.SimpleCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types.ToggleCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ExpandState
import com.samsung.android.visionintelligence.R
import com.samsung.android.visionintelligence.lens.data.cp.bing.VideoModel
import com.samsung.android.visionintelligence.lens.lenscard.card.PinterestViewCard
import com.samsung.android.visionintelligence.lens.text.translate.TranslateView
import com.samsung.android.visionintelligence.main.precondition.IntroPage.PermissionActivityForChinaOnBoarding
import com.samsung.android.visionintelligence.main.setting.view.AboutVisionActivity
import com.samsung.android.visionintelligence.viBaseActivity

import app.precondition.PreConditionUtil
import app.imageactivity.DelegateWrapper
import app.terms.TermsManager
import app.ui.CallbackRunnable
import tips.TipsDialogFragment
import textreader.TextReaderFragment
import textreader.TextReaderImageFragment

/** Click listener that runs the action selected by [type] on [target]. */
class ClickDispatcher(@JvmField val target: Any?, @JvmField val type: Int) : View.OnClickListener {

    constructor(dividerButtonLayout: android.view.ViewGroup, listener: Any?) : this(dividerButtonLayout as Any, 6)

    override fun onClick(view: View) {
        when (type) {
            // A capsule in the Expanded state collapses, and any other state expands.
            0 -> (target as ExpandableCapsule).run { if (currentState == ExpandState.Expanded) collapse() else expand() }
            1 -> (target as SimpleCapsule).click()
            2 -> (target as ToggleCapsule).toggle()
            3 -> {
                val aboutVisionActivity = target as AboutVisionActivity
                try {
                    Intent().let {
                        it.action = "android.intent.action.VIEW"
                        it.data = Uri.parse("samsunginternet://filing?beian=\${${aboutVisionActivity.packageName.trim()}}&target=new")
                        it.`package` = "com.sec.android.app.sbrowser"
                        // NEW_TASK starts the browser in its own task, and
                        // INCLUDE_STOPPED_PACKAGES also matches the browser package while it is in
                        // the stopped state.
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                        aboutVisionActivity.startActivity(it)
                    }
                } catch (e: Exception) {
                    // If no activity can handle the intent, startActivity throws, and the
                    // exception is only printed, so the click has no visible effect.
                    e.printStackTrace()
                }
            }
            4 -> {
                // Expandable container: child 0 is the collapsed view, child 1 the expanded one;
                // a click fades out the shown one and shows the other.
                (target as android.view.ViewGroup).apply {
                    // If child 1 is not VISIBLE, child 0 is treated as shown whatever its own
                    // visibility is.
                    val shown = if (getChildAt(1).visibility == View.VISIBLE) getChildAt(1) else getChildAt(0)
                    val next = if (shown === getChildAt(1)) getChildAt(0) else getChildAt(1)
                    // The swap runs in the end action, after the 100 ms fade. The faded view keeps
                    // alpha 0, so next's alpha is reset to 1 because an earlier click may have
                    // faded it out.
                    shown.animate().setDuration(100L).alpha(0.0f).withEndAction {
                        shown.visibility = View.GONE
                        next.alpha = 1.0f
                        next.visibility = View.VISIBLE
                    }
                }
            }
            5 -> {
                val materialDatePicker = target as MaterialDatePicker<*>
                // The header toggle switches between calendar and text input; the confirm button
                // follows whether a selection is made.
                val dialog = materialDatePicker.requireDialog()
                // Each view is found by id, and a missing one is skipped by the safe call.
                dialog.findViewById<View>(R.id.confirm_button)?.isEnabled = materialDatePicker.selection != null
                (dialog.findViewById<View>(R.id.mtrl_picker_header_toggle) as? android.widget.Checkable)?.toggle()
            }
            6 -> {
                // Divider button clicks trigger no action here.
            }
            // A null target is allowed here, and the safe call turns the click into a no-op.
            7 -> (target as PinterestViewCard?)?.onPinterestLogoClicked()
            8 -> TranslateView.showNotSupportedToastOf(target as TranslateView, view)
            9 -> {
                (target as TipsDialogFragment).apply {
                    // dismiss() runs only while a fragment manager is attached, but the listener
                    // is told in either case.
                    if (fragmentManager != null) {
                        dismiss()
                    }
                    dismissListener?.onAction()
                }
            }
            10 -> {
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("336", "3326")
                VisionModeChecks.openWebUrl(view.context, (target as VideoModel).contentUrl)
            }
            11 -> {
                (target as viBaseActivity).apply {
                    // The click is ignored unless the activity window currently has focus.
                    if (appActivity != null && appActivity!!.hasWindowFocus()) {
                        // In mode 9019 no picker opens, and a short toast is shown instead.
                        if (selectedMode == 9019) {
                            Toast.makeText(appActivity, resources.getString(R.string.gallery_not_available), Toast.LENGTH_SHORT).show()
                        } else {
                            Log.d("viBaseActivity", "Start gallery picker")
                            com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1005")
                            // The result arrives through resultLauncher, so it must be set before
                            // this click, or the !! throws.
                            resultLauncher!!.launch(Intent("android.intent.action.PICK").setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"))
                        }
                    }
                }
            }
            12 -> {
                val delegateWrapper = target as DelegateWrapper
                (delegateWrapper.delegate as TextReaderImageFragment).apply {
                    // The dialog is only considered when the check for code 65 says agreement is
                    // still needed.
                    if (PreConditionUtil.isTosAgreeNeeded(mContext, 65)) {
                        mTosAlertDialog?.let {
                            if (it.isShowing) {
                                // If the dialog is already showing, this return leaves the branch,
                                // so a second dialog is not opened.
                                return@apply
                            }
                        }
                        Log.e("TextReaderImageFragment", "onCancel() show TOS")
                        // The returned dialog is stored so that the next click can check whether
                        // it is showing.
                        mTosAlertDialog = TermsManager(context).showTosDialog(65, mTosAlertDialog, delegateWrapper)
                    }
                }
            }
            13 -> {
                (target as TextReaderFragment).apply {
                    // A click within 1000 ms of the last accepted one is ignored. For example,
                    // with lastTime 5000, a click at 5800 gives 800 and nothing runs, while a
                    // click at 6000 gives 1000 and starts the reader.
                    if (System.currentTimeMillis() - lastTime >= 1000L) {
                        lastTime = System.currentTimeMillis()
                        com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1503", "Text reader")
                        lensController.startTextReader()
                    }
                }
            }
            else -> {
                (target as PermissionActivityForChinaOnBoarding).apply {
                    // Onboarding ends when any needed view is missing or the bottom button's text
                    // differs from the "more" string.
                    if (appBar == null || scrollView == null || bottomButton == null || !getString(R.string.more).contentEquals(bottomButton.text)) {
                        markWelcomeDone()
                        finish()
                    } else if (appBar.drawableState.contains(R.attr.state_lifted) || appBar.visibility == View.GONE) {
                        scrollView.postDelayed(CallbackRunnable(this, 6), 200)
                    } else {
                        appBar.setExpanded(false)
                    }
                }
            }
        }
    }
}
