/*
 * Routes Handler messages to one of several targets, with the kind chosen at construction deciding
 * how the target is cast and which message codes it answers. Kinds 0 to 4 and 9 to 11 drive
 * activities, mostly finishing them on code 101, and kind 0 also updates the about screen's
 * version views. For kind 5, sendMessageAtTime stamps the sender's uid and pid into each message,
 * and handleMessage later reads them back to check a media browser client's package. Kinds 6 to 8
 * bind a preference list or animate bars, and any other kind drains a broadcast dispatcher's
 * pending queue.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.session.MediaSessionCompat;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.media.MediaBrowserServiceCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;

import broadcast.BroadcastDispatcher;
import broadcast.ReceiverRecord;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.PermissionActivityForChinaOnBoarding;
import com.samsung.android.visionintelligence.main.precondition.PreConditionCheckActivity;
import com.samsung.android.visionintelligence.main.setting.view.AboutVisionActivity;
import com.samsung.android.visionintelligence.main.setting.view.AppPermissionActivity;
import com.samsung.android.visionintelligence.main.setting.view.DeveloperModeActivity;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;
import com.samsung.android.visionintelligence.main.setting.view.SettingsBVAccActivity;
import com.samsung.android.visionintelligence.main.setting.view.SettingsDiscoverSubActivity;
import com.samsung.android.visionintelligence.main.setting.view.SettingsOpensourceActivity;

import java.util.ArrayList;

public final class DispatchHandler extends Handler {

    // Fields for message handling
    public final int kind;
    /**
     * The runtime type of the target must match kind. A mismatch shows up only as a
     * ClassCastException when a message arrives.
     */
    public final Object target;

    // Constructor for FragmentActivity instances
    public DispatchHandler(FragmentActivity context, int kind) {
        // The implicit no-argument super() binds this handler to the looper of the constructing
        // thread, which must have one.
        this.kind = kind;
        this.target = context;
    }

    // Constructor for custom target objects
    public DispatchHandler(Object target, Looper looper, int kind) {
        // Binds to the given looper instead, so messages are handled on that looper's thread.
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    // Constructor for MediaBrowserServiceCompat instances
    public DispatchHandler(MediaBrowserServiceCompat service) {
        // Kind 5 selects the media-service branch in both handleMessage and sendMessageAtTime,
        // which is why it also gets the calling-uid stamping.
        this.kind = 5; // Predefined value for this constructor
        this.target = service;
    }

    // Runs the task directly when already on this handler's thread, otherwise posts it
    public void runOnMainThread(Runnable runnable) {
        // Compares against this handler's looper thread, which need not be the UI thread. On a
        // match the task runs synchronously before this method returns; otherwise it runs later,
        // in queue order with other messages.
        if (Thread.currentThread() == getLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        int what;
        // Handler's own handleMessage does nothing, so whether a branch calls super does not
        // change the result.
        switch (this.kind) {
            case 0:
                super.handleMessage(message);
                what = message.what;
                AboutVisionActivity aboutVisionActivity = (AboutVisionActivity) this.target;

                switch (what) {
                    case 3:
                        // DialogClickListener sets mNotice to "SQE" on a match and to "" otherwise
                        // before sending message 3, so any non-empty value opens developer mode
                        // and an empty one shows the toast.
                        if (!aboutVisionActivity.mNotice.isEmpty()) {
                            aboutVisionActivity.startActivity(new Intent(aboutVisionActivity, DeveloperModeActivity.class));
                            return;
                        } else {
                            Toast.makeText(aboutVisionActivity.getApplicationContext(), "Wrong password", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    // Code 101 finishes the target activity, here and in kinds 1 to 4 and 9 to 11.
                    case 101:
                        aboutVisionActivity.finish();
                        return;
                    // Codes 0, 1 and 2 are three version-check states: already updated, update
                    // available, and no network. Each one shows the status text, hides the
                    // progress bar and leaves at most the matching button visible: none, confirm
                    // or retry.
                    case 0:
                        aboutVisionActivity.mUpdateVersionText.setVisibility(View.VISIBLE);
                        aboutVisionActivity.mUpdateVersionText.setText(aboutVisionActivity.getString(R.string.about_version_already_updated));
                        aboutVisionActivity.mConfirmButton.setVisibility(View.GONE);
                        aboutVisionActivity.mRetryButton.setVisibility(View.GONE);
                        aboutVisionActivity.mProgressBar.setVisibility(View.GONE);
                        return;
                    case 1:
                        aboutVisionActivity.mUpdateVersionText.setVisibility(View.VISIBLE);
                        aboutVisionActivity.mUpdateVersionText.setText(aboutVisionActivity.getString(R.string.about_version_update));
                        aboutVisionActivity.mConfirmButton.setVisibility(View.VISIBLE);
                        aboutVisionActivity.mRetryButton.setVisibility(View.GONE);
                        aboutVisionActivity.mProgressBar.setVisibility(View.GONE);
                        return;
                    case 2:
                        aboutVisionActivity.mUpdateVersionText.setVisibility(View.VISIBLE);
                        aboutVisionActivity.mUpdateVersionText.setText(aboutVisionActivity.getString(R.string.about_version_need_network));
                        // For code 2, obj must be a non-null Boolean or the unboxing throws. A
                        // value of true adds a long toast on top of the status text.
                        if (((Boolean) message.obj).booleanValue()) {
                            Toast.makeText(aboutVisionActivity.mContext, aboutVisionActivity.getString(R.string.about_no_network), Toast.LENGTH_LONG).show();
                        }
                        aboutVisionActivity.mRetryButton.setVisibility(View.VISIBLE);
                        aboutVisionActivity.mConfirmButton.setVisibility(View.GONE);
                        aboutVisionActivity.mProgressBar.setVisibility(View.GONE);
                        return;
                    default:
                        return;
                }

            case 1:
                super.handleMessage(message);
                if (message.what == 101) {
                    ((AppPermissionActivity) this.target).finish();
                    return;
                }
                return;

            case 2:
                what = message.what;
                SettingsActivity settingsActivity = (SettingsActivity) this.target;

                // Code 102 unchecks the SwitchPreference carried in obj, so obj must be one for
                // that code.
                if (what == 101) {
                    settingsActivity.finish();
                    return;
                } else if (what == 102) {
                    ((SwitchPreference) message.obj).setChecked(false);
                    return;
                } else {
                    return;
                }

            case 3:
                if (message.what == 101) {
                    ((SettingsBVAccActivity) this.target).finish();
                    return;
                }
                return;

            case 4:
                if (message.what == 101) {
                    ((SettingsOpensourceActivity) this.target).finish();

                    return;
                }
                return;

            case 5:
                // androidx.media 1.2.1 keeps its binder, callbacks and service handler package-private,
                // so each request calls the public service callback that it ends in, with no reply.
                // The calling uid and pid in data were put there by sendMessageAtTime.
                Bundle data = message.getData();
                MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) this.target;
                switch (message.what) {
                    case 1:
                    case 6:
                        // Codes 1 and 6 both go through the same root request. ensureClassLoader
                        // prepares the hints bundle so the parcelled values in it can be read.
                        Bundle rootHints = data.getBundle("data_root_hints");
                        MediaSessionCompat.ensureClassLoader(rootHints);
                        String packageName = data.getString("data_package_name");
                        int clientUid = data.getInt("data_calling_uid");
                        // A request is accepted only if the claimed package is among the
                        // packages owned by the calling uid. A null package is always rejected.
                        boolean validPackage = false;
                        if (packageName != null) {
                            for (String allowedPackage : service.getPackageManager().getPackagesForUid(clientUid)) {
                                // The |= keeps the flag true once any owned package matches. For
                                // example, a uid owning "a" and "b" with packageName "b" goes
                                // false, then true.
                                validPackage |= allowedPackage.equals(packageName);
                            }
                        }
                        if (!validPackage) {
                            // The exception is thrown from handleMessage on the handler's thread,
                            // so nothing here catches it and onGetRoot is skipped.
                            throw new IllegalArgumentException("Package/uid mismatch: uid=" + clientUid + " package=" + packageName);
                        }
                        // The root returned by onGetRoot is not used here.
                        service.onGetRoot(packageName, clientUid, rootHints);
                        return;
                    // Subscribe options get the same class-loader step as root hints before the
                    // callback reads them.
                    case 3:
                        Bundle options = data.getBundle("data_options");
                        MediaSessionCompat.ensureClassLoader(options);
                        service.onSubscribe(data.getString("data_media_item_id"), options);
                        return;
                    case 4:
                        service.onUnsubscribe(data.getString("data_media_item_id"));
                        return;
                    default:
                        // Unknown codes are logged with the fixed service version 2 and the client
                        // version taken from arg1, then dropped.
                        Log.w("MBServiceCompat", "Unhandled message: " + message + 
                              "\n  Service version: " + 2 + 
                              "\n  Client version: " + message.arg1);
                        return;
                }

            case 6:
                if (message.what == 1) {
                    // Code 1 attaches a fresh adapter for the fragment's current preference
                    // screen. If no screen is set, the message is ignored.
                    PreferenceFragmentCompat preferenceFragment = (PreferenceFragmentCompat) this.target;
                    PreferenceGroup screen = preferenceFragment.getPreferenceScreen();

                    if (screen != null) {
                        preferenceFragment.getListView().setAdapter(new PreferenceGroupAdapter(screen));
                        screen.onAttached();
                        return;
                    }
                    return;
                }
                return;

            case 7:
                if (message.what == 100) {
                    SeslImmersiveScrollBehavior behavior = (SeslImmersiveScrollBehavior) this.target;
                    // Nothing is animated unless canAnimateAppBar allows it.
                    if (behavior.canAnimateAppBar()) {
                        // pendingOffset becomes the negative full scroll range; for example, a
                        // total scroll range of 200 gives -200.
                        final int preCollapseValue = behavior.appBarLayout.getTotalScrollRange() * -1;
                        CoordinatorLayout coordinatorLayout = behavior.coordinatorLayout;
                        AppBarLayout appBarLayout = behavior.appBarLayout;

                        behavior.pendingOffset = preCollapseValue;
                        PathInterpolator interpolator = new PathInterpolator(0.17f, 0.17f, 0.2f, 1.0f);
                        float collapsedHeight = behavior.appBarLayout.getMinimumHeight();
                        // The target leaves only the minimum height showing. For example, a height
                        // of 300 and a minimum height of 100 give targetY = -300 + 100 = -200.
                        float targetY = (-behavior.appBarLayout.getHeight()) + collapsedHeight;
                        // A one-element array lets the lambda carry the last applied value from
                        // frame to frame, starting at 0.
                        final int[] consumedY = {0};

                        // One animator is reused. Cancelling it stops any run in progress, and
                        // removing the old listeners keeps each frame from being applied more than
                        // once.
                        if (behavior.offsetAnimator == null) {
                            behavior.offsetAnimator = new ValueAnimator();
                        } else {
                            behavior.offsetAnimator.cancel();
                            behavior.offsetAnimator.removeAllUpdateListeners();
                        }
                        // Scrolls the app bar by each step of the animated offset.
                        behavior.offsetAnimator.addUpdateListener(animation -> {
                            int y = (Integer) animation.getAnimatedValue();
                            // consumedY[0] - y is the change since the previous frame, counted
                            // from 0 on the first frame. It is passed as the pre-scroll dy with a
                            // throwaway consumed array and type 0.
                            behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, appBarLayout, 0, consumedY[0] - y, new int[2], 0);
                            consumedY[0] = y;
                        });

                        // The run lasts 150 ms with no start delay.
                        behavior.offsetAnimator.setDuration(150L);
                        behavior.offsetAnimator.setInterpolator(interpolator);
                        behavior.offsetAnimator.setStartDelay(0L);

                        // When startsHidden is set, the animation starts from fully hidden (-height) and
                        // moves to targetY. Otherwise from and to are equal, so no movement
                        // occurs.
                        float fromY = behavior.startsHidden ? (-behavior.appBarLayout.getHeight()) : targetY;
                        behavior.offsetAnimator.setIntValues((int) fromY, (int) targetY);
                        behavior.offsetAnimator.start();
                        return;
                    }
                    return;
                }
                return;

            case 8:
                if (message.what == 100) {
                    // The target is the arc view that the navigation behaviour slides out.
                    View arcView = (View) this.target;
                    if (arcView != null) {
                        PathInterpolator interpolator = new PathInterpolator(0.33f, 0f, 0.1f, 1f);
                        // With a single value, the animator moves the view's y from its current
                        // position to a value equal to its own height, over 400 ms.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(arcView, "y", arcView.getHeight());

                        animator.setDuration(400L);
                        animator.setInterpolator(interpolator);
                        animator.start();
                        return;
                    }
                    return;
                }
                return;

            case 9:
                if (message.what == 101) {
                    ((PreConditionCheckActivity) this.target).finish();
                    return;
                }
                return;

            case 10:
                super.handleMessage(message);
                if (message.what == 101) {
                    ((PermissionActivityForChinaOnBoarding) this.target).finish();
                    return;
                }
                return;

            case 11:
                super.handleMessage(message);
                if (message.what == 101) {
                    ((SettingsDiscoverSubActivity) this.target).finish();
                    return;
                }
                return;

            default:
                if (message.what == 1) {
                    // Any kind not matched above is treated as a broadcast dispatcher, and only
                    // code 1 drains it.
                    BroadcastDispatcher broadcastReceiver = (BroadcastDispatcher) this.target;

                    // The loop repeats until a snapshot is empty, so broadcasts queued during
                    // delivery are delivered by this same message.
                    while (true) {
                        int receiverSize;
                        io.reactivex.internal.operators.completable.AppValuePair[] receivers;

                        // The pending list is copied and cleared under the lock, and delivery
                        // happens outside it. Receivers can therefore queue new broadcasts without
                        // blocking on the lock.
                        synchronized (broadcastReceiver.lock) {
                            receiverSize = broadcastReceiver.pendingBroadcasts.size();
                            if (receiverSize <= 0) {
                                return;
                            }

                            receivers = new io.reactivex.internal.operators.completable.AppValuePair[receiverSize];
                            broadcastReceiver.pendingBroadcasts.toArray(receivers);
                            broadcastReceiver.pendingBroadcasts.clear();
                        }

                        for (int i = 0; i < receiverSize; i++) {
                            io.reactivex.internal.operators.completable.AppValuePair receiverEntry = receivers[i];
                            // Each entry pairs an Intent (first) with a list of receiver records
                            // (second). The list size is read once per entry.
                            int entryCount = ((ArrayList<ReceiverRecord>) receiverEntry.second).size();

                            for (int j = 0; j < entryCount; j++) {
                                ReceiverRecord receiverEntryItem = ((ArrayList<ReceiverRecord>) receiverEntry.second).get(j);
                                // Records marked removed are skipped, so a receiver unregistered
                                // after queuing gets nothing.
                                if (!receiverEntryItem.removed) {
                                    receiverEntryItem.receiver.onReceive(broadcastReceiver.context, (Intent) receiverEntry.first);
                                }
                            }
                        }
                    }
                }
                // Reached only for codes other than 1, because the drain loop exits only by
                // returning.
                super.handleMessage(message);
                return;
        }
    }

    @Override
    public boolean sendMessageAtTime(Message message, long when) {
        // sendMessage, sendMessageDelayed and post all pass through sendMessageAtTime, so stamping
        // here covers them for kind 5.
        int kind = this.kind;
        if (kind != 5) {
            return super.sendMessageAtTime(message, when);
        } else {
            Bundle data = message.getData();
            // Setting the service's class loader lets the bundle unparcel the library's own
            // classes.
            data.setClassLoader(MediaBrowserServiceCompat.class.getClassLoader());
            // Binder.getCallingUid and getCallingPid give the remote caller only while still on
            // the incoming binder call, so they are read at send time. In handleMessage they would
            // give this process's own ids.
            data.putInt("data_calling_uid", Binder.getCallingUid());
            data.putInt("data_calling_pid", Binder.getCallingPid());
            return super.sendMessageAtTime(message, when);
        }
    }
}
