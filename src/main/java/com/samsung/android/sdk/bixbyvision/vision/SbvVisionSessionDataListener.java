package com.samsung.android.sdk.bixbyvision.vision;

/**
 * Data Listener <p> Listener interface that additionally receives the {@link SbvModeResult} of a vendor mode
 * using {@code onVendorResult()} </p>
 */
public interface SbvVisionSessionDataListener extends SbvSessionDataListener
{
	/**
	 * <p> Called with the result of a vendor mode.
	 *
	 * @param modId used for identifying a particular mode
	 * @param result of the mode
	 */
	void onVendorResult(int modId, SbvModeResult result);
}
