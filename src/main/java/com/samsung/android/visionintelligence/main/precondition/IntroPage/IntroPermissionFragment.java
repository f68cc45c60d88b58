/*
 * Shows the permission page of the intro flow as four PermissionView rows and forwards the back
 * and continue buttons to the PreconditionListener. fillScrollContent creates and adds the rows,
 * and onViewCreated later fills their title, description and icon through setListener, so
 * fillScrollContent must have run before onViewCreated or setListener meets null fields. Continue
 * reports onFinish(2); back asks the listener to run the host's default back handling.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.permission.PermissionView;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.util.PreconditionListener;

public class   IntroPermissionFragment extends IntroBaseFragment{

  @Override
  public void fillScrollContent() {
    runVoice(getString(R.string.app_name));
    //none voice for each permission request
    mStorage = new PermissionView(getContext());
    addView(mStorage);

    mCamera = new PermissionView(getContext());
    addView(mCamera);

    mLocation = new PermissionView(getContext());
    addView(mLocation);

    mPhone = new PermissionView(getContext());
    addView(mPhone);
  }

  private PermissionView mStorage;
  private PermissionView mCamera;
  private PermissionView mLocation;
  private PermissionView mPhone;

  private PreconditionListener mPreconditionListener;

  @Override
  public void init(Context context, PreconditionListener listener) {
    mPreconditionListener = listener;
  }

  @Override
  public void onBackPressed() {
    // Unlike the partners page, back here leaves the flow through the host's own back handling.
    mPreconditionListener.callSuperBackPressed();
  }
  @Override
  public void onBottomButtonClicked() {
    mPreconditionListener.onFinish(2);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    setTitleText(getString(R.string.prePermissionTitle), false);
    setBottomButtonText(getString(R.string.preAgreeContinue));
    setListener();
  }

  public void setListener() {
    // Each row gets a title, a description string and a drawable; getContext() must be non-null,
    // so this only runs while attached.
    mCamera.init(getString(R.string.prePermissionCamera), getString(R.string.prePermissionCameraDescription), getContext().getDrawable(R.drawable.intro_icon_viewfinder));
    mLocation.init(getString(R.string.prePermissionLocation), getString(R.string.prePermissionLocationDescription), getContext().getDrawable(R.drawable.intro_icon_location));
    mPhone.init(getString(R.string.prePermissionPhone), getString(R.string.prePermissionPhoneDescription), getContext().getDrawable(R.drawable.intro_icon_call));
    mStorage.init(getString(R.string.prePermissionStorage), getString(R.string.prePermissionStorageDescription), getContext().getDrawable(R.drawable.intro_icon_storage));
  }
}
