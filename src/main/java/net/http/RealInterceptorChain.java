/*
 * Plays two unrelated roles, picked by which constructor built it, and its Object-typed fields
 * hold different things in each role. Built from an image activity, it is a terms callback:
 * cancelling schedules a delayed task on the lens card's terms view, and accepting saves the
 * agreement and sends the bitmap and the selected region to the lens view model. Built from an
 * interceptor list, it runs that list in order: each proceed call checks host, port and call count
 * when a codec is present, then makes a chain one step further on and hands it to the current
 * interceptor.
 */
package net.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.core.util.InfoRecord;
import androidx.fragment.app.Fragment;

import app.imageactivity.UiHelper;
import app.terms.TermsCallback;
import app.vision.preview.PreviewRegion;

import com.samsung.android.visionintelligence.lens.lenscard.LensCardFragment;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardTask;
import com.samsung.android.visionintelligence.viImageActivity;

import lens.viewmodel.LensModeViewModel;

import net.connection.Exchange;
import net.connection.StreamAllocation;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class RealInterceptorChain implements TermsCallback {
    /**
     * One step of the chain role: it may change the request, then calls chain.proceed2 exactly
     * once (a network interceptor) or answers itself (the last one).
     */
    public interface Interceptor {
        Response intercept(RealInterceptorChain chain) throws IOException;
    }

    /**
     * In the terms role, interceptors holds the activity, streamAllocation the context, codec the
     * image info, exchange the bitmap, request the view model, index the mode and calls the bundle
     * value; onCancel and onAccept cast back to these types.
     */
    public RealInterceptorChain(viImageActivity activity, Context context, InfoRecord imageInfo, Bitmap bitmap, LensModeViewModel lensModeViewModel, int mode, int bundle) {
        this.index = mode;
        this.request = lensModeViewModel;
        this.calls = bundle;
        this.interceptors = activity;
        this.codec = imageInfo;
        this.exchange = bitmap;
        this.streamAllocation = context;
    }

    @Override
    public void onCancel() {
        viImageActivity mActivity = (viImageActivity) this.interceptors;
        Fragment mFragment = UiHelper.findFragmentByTag(mActivity, "arFragment");
        if (mFragment instanceof LensCardFragment) {
            LensCardFragment lensCardFragment = (LensCardFragment) mFragment;
            View view = lensCardFragment.tosCard;
            if (view != null) {
                view.postDelayed(new LensCardTask(lensCardFragment, 10), 1000L);
            }
        }
    }

    @Override
    public void onAccept(int keyCode) {
        com.bumptech.glide.UsageLogHelpers.saveTosAgreements((Context) this.streamAllocation);
        viImageActivity activity = (viImageActivity) this.interceptors;
        Fragment fragment = UiHelper.findFragmentByTag(activity, "arFragment");
        if (fragment instanceof LensCardFragment) {
            LensCardFragment lensCardFragment = (LensCardFragment) fragment;
            lensCardFragment.showOnResume = true;
        }
        InfoRecord imageInfo = (InfoRecord) this.codec;
        // As in showResult: with no region selected (-1), modes 65 and 4 send region 0 and the
        // others send none.
        int selectedRoiIndex = imageInfo.getSelectedRoiIndexForMode(calls);
        // A negative region index gives a null region; otherwise that index reads the image info's
        // value array, which must hold PreviewRegion entries.
        PreviewRegion previewRegion = selectedRoiIndex < 0 ? null : ((PreviewRegion[]) imageInfo.value)[selectedRoiIndex];
        // The fragment is looked up again through the support fragment manager, and the request is
        // sent only while a lens card fragment holds that tag.
        if (activity.getSupportFragmentManager().findFragmentByTag("arFragment") instanceof LensCardFragment) {
            Bitmap bitmap = (Bitmap) this.exchange;
            Log.d("c0", "onPositiveButtonClicked " + bitmap + ", " + keyCode);
            // calls serves both as the region-lookup mode above and, wrapped in a one-element
            // array, as the last argument to requestToCp, while index goes as its second argument.
            int[] callingPackage = {calls};
            LensModeViewModel lensModeViewModel = (LensModeViewModel) this.request;
            lensModeViewModel.requestToCp(bitmap, this.index, previewRegion, callingPackage);
            // Key codes 65 and 4 skip refreshing the mode selector, and every other key code
            // refreshes it.
            if (keyCode != 65 && keyCode != 4) {
                activity.modeSelectorView.refreshMode();
            }
        }
    }

  public int calls;
  public final Object codec;
  public final Object exchange;
  public final int index;
  public final Object interceptors;

  public final Object request;
  public final Object streamAllocation;


    /**
     * In the chain role, calls is not set here, so it starts at zero and counts the proceed calls
     * made on this chain.
     */
    public RealInterceptorChain(ArrayList interceptors, StreamAllocation streamAllocation, HttpCodec codec,
                                Exchange exchange, int index, Request request) {
        this.interceptors = interceptors;
        this.exchange = exchange;
        this.streamAllocation = streamAllocation;
        this.codec = codec;
        this.index = index;
        this.request = request;
  }

    /**
     * Invokes the next interceptor in the chain with this chain's stream allocation, codec and
     * connection.
     */
    public Response proceed2(Request request) throws IOException {
        return proceedInternal(request, (StreamAllocation) this.streamAllocation, (HttpCodec) this.codec,
                (Exchange) this.exchange);
    }

  public Response proceedInternal(Request request,
      StreamAllocation streamAllocation, HttpCodec httpCodec, Exchange exchange)
      throws IOException {
    ArrayList<Interceptor> interceptors = (ArrayList<Interceptor>) this.interceptors;
    // index must point at an existing interceptor; the last interceptor answers by itself, so a
    // chain built past it cannot proceed.
    if (index >= interceptors.size()) {
      throw new AssertionError();
    }

    calls++;

    // If we already have a stream, confirm that the incoming request will use it.
    if (codec != null) {
      HttpUrl url = request.url();
      Exchange connection = (Exchange) this.exchange;
      if (!url.host().equals(connection.route.address().url().host()) || url.port() != connection.route.address().url().port()) {
        throw new IllegalStateException(
            "network interceptor " + interceptors.get(index - 1)
                + " must retain the same host and port");
      }
    }
    // Confirm that this is the interceptor's first call to chain.proceed().
    if (codec != null && calls > 1) {
      throw new IllegalStateException(
          "network interceptor " + interceptors.get(index - 1)
              + " must call proceed() exactly once");
    }

    // Call the next interceptor in the chain.
    RealInterceptorChain next = new RealInterceptorChain(interceptors,
        streamAllocation, httpCodec, exchange, index + 1, request);
    // Example with three interceptors: the chain at index 0 runs interceptor 0 with a chain at
    // index 1, which runs interceptor 1 with a chain at index 2; interceptor 2 is last and answers
    // without proceeding.
    Interceptor interceptor = interceptors.get(index);
    Response response = interceptor.intercept(next);

    // Confirm that the next interceptor made its required call to proceed().
    if (httpCodec != null && index + 1 < interceptors.size() && next.calls != 1) {
      throw new IllegalStateException(
          "network interceptor " + interceptor + " must call proceed() exactly once");
    }

    // Confirm that the intercepted response isn't null.
    if (response == null) {
      throw new NullPointerException(
          "interceptor " + interceptor + " returned null");
    }

    return response;
  }
}
