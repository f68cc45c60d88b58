package com.samsung.android.sdk.bixbyvision.exception;

/**
 * Exception thrown by the Welnetix Vision SDK when the compatibility of client and Welnetix Vision Service is not satisfied.
 */
public class SbvServiceCompatibilityException extends RuntimeException {
  public static final int WELNETIX_VISION_SERVICE_UPDATE_IS_REQUIRED = 1;
  public static final int WELNETIX_VISION_SERVICE_UPDATE_IS_RECOMMENDED = 2;

  private static final String TAG = SbvServiceCompatibilityException.class.getSimpleName();

  private int mErrorType;

  public SbvServiceCompatibilityException() {
    super();
    // 0 matches neither public constant, so callers cannot read it as required or recommended.
    mErrorType = 0;
  }

  /**
   * errorType is stored unchecked. Sbv passes 1 when an update is required and 2 when one is
   * recommended.
   */
  public SbvServiceCompatibilityException(String message, int errorType) {
    super(message);
    mErrorType = errorType;
  }

  /**
   * Returns the incompatibility level code.
   *
   * @return WELNETIX_VISION_SERVICE_UPDATE_IS_REQUIRED (1), Welnetix Vision Service is incompatible with SDK, Update is required.
   * @return WELNETIX_VISION_SERVICE_UPDATE_IS_RECOMMENDED (2), Welnetix Vision Service is not fully compatible with SDk, Update is recommended.
   */
  public int getType() {
    return mErrorType;
  }
}
