/*
 * Runs one of several UI callbacks on a target object, with kind choosing both the action and the
 * type the target is cast to. Kinds 0 to 5 complete a Single with true, fetch the OAID from a
 * bound device-id service, reapply a zoomed view's position, finish one of two notice screens, or
 * advance the precondition check. Any other kind scrolls an onboarding page down. A target of the
 * wrong type for its kind fails with ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.samsung.android.deviceidservice.IDeviceIdService;
import com.samsung.android.visionintelligence.main.notice.ui.NoticeArticleActivity;
import com.samsung.android.visionintelligence.main.notice.ui.NoticeListActivity;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.PermissionActivityForChinaOnBoarding;
import com.samsung.android.visionintelligence.main.precondition.PreConditionCheckActivity;
import com.samsung.android.visionintelligence.util.FileUtil;

import app.display.DisplayInfo;
import app.oaid.DeviceIdHolder;
import app.oaid.DeviceIdServiceConnection;
import app.zoom.ZoomTouchEventController;

import io.reactivex.SingleEmitter;

public final class CallbackRunnable implements Runnable {

    public final Object target;

    public final int kind;

    public CallbackRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                SingleEmitter emitter = (SingleEmitter) target;
                // If onSuccess throws, the error is passed on only while the emitter is still
                // subscribed.
                try {
                    emitter.onSuccess(Boolean.TRUE);
                } catch (Exception ex) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(ex);
                    }
                }
                break;
            }
            case 1: {
                retrieveOAID((DeviceIdHolder) target);
                break;
            }
            case 2: {
                onExecute((ZoomTouchEventController) target);
                break;
            }
            case 3: {
                ((NoticeArticleActivity) target).finish();
                break;
            }
            case 4: {
                ((NoticeListActivity) target).finish();
                break;
            }
            case 5: {
                ((PreConditionCheckActivity) target).handlePreconditionState(1);
                break;
            }
            default: {
                PermissionActivityForChinaOnBoarding activity = (PermissionActivityForChinaOnBoarding) target;
                activity.scrollView.pageScroll(View.FOCUS_DOWN);
            }
        }
    }

    private final void retrieveOAID(DeviceIdHolder holder) {
        final Context context = (Context) holder.context;
        try {
            IDeviceIdService service = (IDeviceIdService) holder.deviceIdService;
            if (service != null) {
                String deviceFencingOAID = service.getOAID();
                // Only a non-empty id is stored on the holder; otherwise the previous value stays.
                if (deviceFencingOAID != null && deviceFencingOAID.length() > 0) {
                    holder.oaid = deviceFencingOAID;
                    // Only the two characters at indices 3 and 4 of the id are logged.
                    Log.i("b", "retrieve OAID success : " + deviceFencingOAID.substring(3, 5));
                }
            }
        } catch (RemoteException e) {
            Log.e("b", "getOAID failed." + e.getMessage());
        } finally {
            // Runs after both success and RemoteException. It unbinds the service once and clears
            // connected so that a later call does not unbind again.
            if (holder.connected && context != null) {
                context.unbindService((DeviceIdServiceConnection) holder.connection);
                holder.connected = false;
            }
        }
    }

    /**
     * Recomputes the zoom state of the controller's view and moves the view
     * to its new relative location.
     */
    private void onExecute(ZoomTouchEventController controller) {
        View view = controller.view;
        controller.minTranslation = FileUtil.computeHorizontalOffset(view, view.getScaleX());
        controller.maxTranslation = FileUtil.computeVerticalOffset(view, view.getScaleX());
        // A view counts as centered on an axis when its scaled width is below the display's long
        // side, or its scaled height is below the short side. The pivot is then the display
        // centre; otherwise it is the gesture focus.
        controller.horizontallyCentered = (view.getWidth() * view.getScaleX()) < DisplayInfo.getLongSide();
        controller.verticallyCentered = (view.getHeight() * view.getScaleY()) < DisplayInfo.getShortSide();
        controller.focusPivotX = controller.horizontallyCentered ? DisplayInfo.getLongSide() / 2.0F : controller.scaleDetector.getFocusX();
        controller.focusPivotY = controller.verticallyCentered ? DisplayInfo.getShortSide() / 2.0F : controller.scaleDetector.getFocusY();
        // The view's current position and size are recorded on the controller as its start values.
        controller.startY = view.getY();
        controller.startX = view.getX();
        controller.startHeight = view.getHeight();
        controller.startWidth = view.getWidth();
        float scaleX = view.getScaleX();
        Pair horizontalOffset = controller.minTranslation;
        Pair verticalOffset = controller.maxTranslation;
        Pair horizontalRange = FileUtil.computeHorizontalRange(view, scaleX);
        Pair verticalRange = FileUtil.computeVerticalRange(view, scaleX);
        // Each shift scales the view's scaled size by the offset pair's first value over its
        // second. For example, a width of 100, scaleX 2 and a pair of (1, 4) give a shift of 200 ×
        // 1 / 4 = 50.
        float horizontalShift = Math.abs(view.getWidth() * scaleX) * (Float) horizontalOffset.first / (Float) horizontalOffset.second;
        float verticalShift = Math.abs(view.getHeight() * scaleX) * (Float) verticalOffset.first / (Float) verticalOffset.second;
        Pair relativeLoc = FileUtil.computeHorizontalBounds(view, (Float) horizontalRange.second - horizontalShift, (Float) verticalRange.second - verticalShift, scaleX);
        // Coordinates that are not finite, which the divisions above can produce, are never
        // applied. Instead the view stays where it was and a warning is logged.
        if (!((Float) relativeLoc.first).isNaN() && !((Float) relativeLoc.first).isInfinite()
                && !((Float) relativeLoc.second).isNaN() && !((Float) relativeLoc.second).isInfinite()) {
            view.setX((Float) relativeLoc.first);
            view.setY((Float) relativeLoc.second);
        } else {
            Log.w("ZoomTouchEventController",
                    "refresh() relativeLoc is wrong. mView:" + view + " relativeLoc:" + relativeLoc);
        }
    }
}
