package app.listeners;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.SwitchPreference;
import android.support.v4.media.b_2;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.Toast;

import androidx.appcompat.view.menu.m_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.c1_2;
import androidx.fragment.app.FragmentActivity;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.d_2;
import androidx.media.f_2;
import androidx.media.g;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.b2_2;

import broadcast.BroadcastDispatcher;
import broadcast.ReceiverRecord;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.google.android.material.appbar.t_2;
import com.google.android.material.navigation.l_2;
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

/**
 * Routes each message by kind, fixed at construction, to one target type. Kinds 0–10 cover the
 * cases shown; any other kind goes to the default branch, which treats target as a
 * BroadcastDispatcher. A mismatched target fails with ClassCastException on the first message.
 */
public final class DispatchHandler extends Handler {

    // Fields for message handling
    public final int kind;
    /**
     * Cast on every message according to kind, so kind and target must always be set as a matching
     * pair.
     */
    public final Object target;

    // Constructor for FragmentActivity instances
    public DispatchHandler(FragmentActivity context, int kind) {
        // The no-looper Handler constructor binds to the calling thread's Looper and throws if
        // that thread has none, so this must be built on a looper thread.
        this.kind = kind;
        this.target = context;
    }

    // Constructor for custom target objects
    public DispatchHandler(Object target, Looper looper, int kind) {
        // Messages run on the given looper's thread, not necessarily the caller's thread.
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    // Constructor for MediaBrowserServiceCompat instances
    public DispatchHandler(MediaBrowserServiceCompat service) {
        // Kind 5 also makes sendMessageAtTime stamp the caller's uid and pid on every message.
        this.kind = 5; // Predefined value for this constructor
        this.target = new b_2(service, 5);
    }

    // Runs the task directly when already on this handler's thread, otherwise posts it
    public void runOnMainThread(Runnable runnable) {
        // When already on the looper's thread the task runs synchronously, so its effects are
        // visible before this returns. From any other thread it only runs on a later loop turn.
        if (Thread.currentThread() == getLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        int what;
        switch (this.kind) {
            case 0:
                super.handleMessage(message);
                what = message.what;
                AboutVisionActivity aboutVisionActivity = (AboutVisionActivity) this.target;

                switch (what) {
                    case 3:
                        // pendingMessage is empty after a rejected password entry and non-empty
                        // after a matching one; see DialogClickListener kind 0.
                        if (!aboutVisionActivity.mNotice.isEmpty()) {
                            aboutVisionActivity.startActivity(new Intent(aboutVisionActivity, DeveloperModeActivity.class));
                            return;
                        } else {
                            Toast.makeText(aboutVisionActivity.getApplicationContext(), "Wrong password", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 101:
                        aboutVisionActivity.finish();
                        return;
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
                        // obj must carry a Boolean for message 2. True also shows the no-network
                        // toast before the retry button appears.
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

            // Unlike kinds 0, 1 and 10, this kind and kinds 3, 4 and 9 never call
            // super.handleMessage.
            case 2:
                what = message.what;
                SettingsActivity settingsActivity = (SettingsActivity) this.target;

                // For message 102, obj must be the SwitchPreference to uncheck.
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
                // The calling uid and pid in data were put there by sendMessageAtTime. They are
                // not supplied by the remote client.
                Bundle data = message.getData();
                int messageType = message.what;
                final b_2 typedDelegate = (b_2) this.target;
                switch (messageType) {
                    case 3:
                        Bundle options = data.getBundle("data_options");
                        android.support.v4.media.session.e_2.a(options);

                        String mediaId = data.getString("data_media_item_id");
                        android.os.IBinder callbackToken = data.getBinder("data_callback_token");
                        // Each request builds its reply callback from message.replyTo, and the
                        // work runs through runOnMainThread on the service's handler.
                        m_2 callback = new m_2(message.replyTo, 3);
                        MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) typedDelegate.e;
                        service.j.runOnMainThread(new f_2(typedDelegate, callback, mediaId, callbackToken, options));
                        return;
                    case 1:
                        Bundle rootHints = data.getBundle("data_root_hints");
                        android.support.v4.media.session.e_2.a(rootHints);

                        String packageName = data.getString("data_package_name");
                        int clientPid = data.getInt("data_calling_pid");
                        int clientUid = data.getInt("data_calling_uid");
                        m_2 callback2 = new m_2(message.replyTo, 3);
                        MediaBrowserServiceCompat service2 = (MediaBrowserServiceCompat) typedDelegate.e;

                        // A connect request is accepted only if the claimed package is among the
                        // packages owned by the calling uid. A null package is always rejected
                        // with the same mismatch error.
                        if (packageName != null) {
                            boolean validPackage = false;

                            for (String allowedPackage : service2.getPackageManager().getPackagesForUid(clientUid)) {
                                if (allowedPackage.equals(packageName)) {
                                    validPackage = true;
                                    break;
                                }
                            }

                            if (!validPackage) {
                                throw new IllegalArgumentException("Package/uid mismatch: uid=" + clientUid + " package=" + packageName);
                            }
                            // The final argument differs from the register request below, which
                            // passes 1. Keep these values as they are.
                            service2.j.runOnMainThread(new d_2(typedDelegate, callback2, packageName, clientPid, clientUid, rootHints, 0));
                        } else {
                            service2.getClass();
                            throw new IllegalArgumentException("Package/uid mismatch: uid=" + clientUid + " package=" + null);
                        }
                        return;
                    case 2:
                        m_2 disconnectCallback = new m_2(message.replyTo, 3);
                        ((MediaBrowserServiceCompat) typedDelegate.e).j.runOnMainThread(new androidx.media.e_2(typedDelegate, disconnectCallback, 0));
                        return;
                    case 4:
                        String mediaId2 = data.getString("data_media_item_id");
                        android.os.IBinder callbackToken2 = data.getBinder("data_callback_token");
                        m_2 callback3 = new m_2(message.replyTo, 3);
                        ((MediaBrowserServiceCompat) typedDelegate.e).j.runOnMainThread(new g(typedDelegate, callback3, mediaId2, callbackToken2, 2));
                        return;
                    case 6:
                        Bundle rootHints2 = data.getBundle("data_root_hints");
                        android.support.v4.media.session.e_2.a(rootHints2);

                        m_2 registerCallback = new m_2(message.replyTo, 3);
                        String packageName2 = data.getString("data_package_name");
                        int pid = data.getInt("data_calling_pid");
                        int uid = data.getInt("data_calling_uid");
                        ((MediaBrowserServiceCompat) typedDelegate.e).j.runOnMainThread(new d_2(typedDelegate, registerCallback, packageName2, pid, uid, rootHints2, 1));
                        return;
                    case 7:
                        m_2 unregisterCallback = new m_2(message.replyTo, 3);
                        ((MediaBrowserServiceCompat) typedDelegate.e).j.runOnMainThread(new androidx.media.e_2(typedDelegate, unregisterCallback, 1));
                        return;
                    case 8:
                        Bundle searchExtras = data.getBundle("data_search_extras");
                        android.support.v4.media.session.e_2.a(searchExtras);

                        String query = data.getString("data_search_query");
                        ResultReceiver resultReceiver = (ResultReceiver) data.getParcelable("data_result_receiver");
                        m_2 callback4 = new m_2(message.replyTo, 3);
                        typedDelegate.getClass();
                        // An empty query or a missing ResultReceiver drops the request silently,
                        // with no reply to the client. Cases 9 and 5 follow the same rule.
                        if (!TextUtils.isEmpty(query) && resultReceiver != null) {
                            MediaBrowserServiceCompat service3 = (MediaBrowserServiceCompat) typedDelegate.e;
                            service3.j.runOnMainThread(new g(typedDelegate, callback4, query, searchExtras, resultReceiver));
                            return;
                        }
                        return;
                    case 9:
                        Bundle customActionExtras = data.getBundle("data_custom_action_extras");
                        android.support.v4.media.session.e_2.a(customActionExtras);

                        String customAction = data.getString("data_custom_action");
                        ResultReceiver resultReceiver2 = (ResultReceiver) data.getParcelable("data_result_receiver");
                        m_2 callback5 = new m_2(message.replyTo, 3);
                        typedDelegate.getClass();
                        if (!TextUtils.isEmpty(customAction) && resultReceiver2 != null) {
                            MediaBrowserServiceCompat service4 = (MediaBrowserServiceCompat) typedDelegate.e;
                            service4.j.runOnMainThread(new f_2(typedDelegate, callback5, customAction, customActionExtras, resultReceiver2));
                            return;
                        }
                        return;
                    case 5:
                        String mediaId3 = data.getString("data_media_item_id");
                        ResultReceiver receiver = (ResultReceiver) data.getParcelable("data_result_receiver");
                        m_2 callback6 = new m_2(message.replyTo, 3);
                        typedDelegate.getClass();
                        if (!TextUtils.isEmpty(mediaId3) && receiver != null) {
                            MediaBrowserServiceCompat service5 = (MediaBrowserServiceCompat) typedDelegate.e;
                            service5.j.runOnMainThread(new g(typedDelegate, callback6, mediaId3, receiver, 0));
                            return;
                        }
                        return;
                    default:
                        // Unknown codes are only logged. The reported service version is the
                        // constant 2 and the client version is taken from arg1.
                        Log.w("MBServiceCompat", "Unhandled message: " + message + 
                              "\n  Service version: " + 2 + 
                              "\n  Client version: " + message.arg1);
                        return;
                }

            case 6:
                if (message.what == 1) {
                    PreferenceFragmentCompat preferenceFragment = (PreferenceFragmentCompat) this.target;
                    PreferenceGroup screen = preferenceFragment.getPreferenceScreen();

                    // The adapter is bound only once a preference screen exists. Without one,
                    // message 1 does nothing.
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
                    if (behavior.V()) {
                        // Stored as a negative offset; for example, a pre-scroll range of 200
                        // gives -200.
                        final int preCollapseValue = behavior.K.getTotalScrollRange() * -1;
                        CoordinatorLayout coordinatorLayout = behavior.L;
                        AppBarLayout appBarLayout = behavior.K;

                        behavior.m0 = preCollapseValue;
                        PathInterpolator interpolator = new PathInterpolator(0.17f, 0.17f, 0.2f, 1.0f);
                        float collapsedHeight = behavior.K.getMinimumHeight();
                        // Example: a height of 300 with a collapsed height of 56 gives -244.
                        float targetY = (-behavior.K.getHeight()) + collapsedHeight;
                        // A one-element array lets the update listener and this method share a
                        // mutable counter through a final reference.
                        final int[] consumedY = {0};

                        // The animator is created once and reused. A running animation is
                        // cancelled before it is reconfigured and restarted.
                        if (behavior.n0 == null) {
                            behavior.n0 = new ValueAnimator();
                            behavior.n0.addUpdateListener(new t_2(behavior, consumedY, coordinatorLayout, appBarLayout));
                        } else {
                            behavior.n0.cancel();
                        }

                        behavior.n0.addListener(new b2_2(behavior, 1));
                        behavior.n0.setDuration(150L);
                        behavior.n0.setInterpolator(interpolator);
                        behavior.n0.setStartDelay(0L);

                        // When k0 is set, the animation starts from fully hidden (-height) and
                        // moves to targetY. Otherwise from and to are equal, so no movement
                        // occurs.
                        float fromY = behavior.k0 ? (-behavior.K.getHeight()) : targetY;
                        behavior.n0.setIntValues((int) fromY, (int) targetY);
                        behavior.n0.start();
                        return;
                    }
                    return;
                }
                return;

            case 8:
                if (message.what == 100) {
                    l_2 navigationBehavior = (l_2) this.target;
                    if (navigationBehavior.r != null) {
                        PathInterpolator interpolator = new PathInterpolator(0.33f, 0f, 0.1f, 1f);
                        View arcView = navigationBehavior.r;
                        // Moves the view's y to its own height over 400 ms.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(arcView, "y", arcView.getHeight());

                        animator.setDuration(400L);
                        animator.setInterpolator(interpolator);
                        animator.start();
                        animator.addListener(new c1_2(navigationBehavior, interpolator, 2, false));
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
                    BroadcastDispatcher broadcastReceiver = (BroadcastDispatcher) this.target;

                    // The loop ends only when a snapshot finds the queue empty, so broadcasts
                    // queued during delivery are sent in the same pass.
                    while (true) {
                        int receiverSize;
                        io.reactivex.internal.operators.completable.a_2[] receivers;

                        // Pending broadcasts are copied and cleared under the lock, then delivered
                        // outside it. This lets receivers queue new broadcasts during onReceive
                        // without blocking.
                        synchronized (broadcastReceiver.lock) {
                            receiverSize = broadcastReceiver.pendingBroadcasts.size();
                            if (receiverSize <= 0) {
                                return;
                            }

                            receivers = new io.reactivex.internal.operators.completable.a_2[receiverSize];
                            broadcastReceiver.pendingBroadcasts.toArray(receivers);
                            broadcastReceiver.pendingBroadcasts.clear();
                        }

                        for (int i = 0; i < receiverSize; i++) {
                            io.reactivex.internal.operators.completable.a_2 receiverEntry = receivers[i];
                            int entryCount = ((ArrayList<ReceiverRecord>) receiverEntry.j).size();

                            for (int j = 0; j < entryCount; j++) {
                                ReceiverRecord receiverEntryItem = ((ArrayList<ReceiverRecord>) receiverEntry.j).get(j);
                                // Records flagged removed are skipped, even if they were still
                                // listed when the snapshot was taken.
                                if (!receiverEntryItem.removed) {
                                    receiverEntryItem.receiver.onReceive(broadcastReceiver.context, (Intent) receiverEntry.e);
                                }
                            }
                        }
                    }
                }
                // Reached only for codes other than 1, because code 1 always leaves through the
                // return inside the loop.
                super.handleMessage(message);
                return;
        }
    }

    @Override
    public boolean sendMessageAtTime(Message message, long when) {
        int kind = this.kind;
        if (kind != 5) {
            return super.sendMessageAtTime(message, when);
        } else {
            // The identity must be read here, on the sending thread, because Binder.getCallingUid
            // and getCallingPid describe the remote caller only during its incoming transaction.
            // By the time handleMessage runs, they would report this process instead.
            Bundle data = message.getData();
            data.setClassLoader(MediaBrowserServiceCompat.class.getClassLoader());
            data.putInt("data_calling_uid", Binder.getCallingUid());
            data.putInt("data_calling_pid", Binder.getCallingPid());
            return super.sendMessageAtTime(message, when);
        }
    }
}
