/*
 * Base accessors shared by the item interfaces that extend it: an id, a provider name and a long
 * date.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.interfaces;

public interface IVisionItemInterface {

    String getId();

    String getCpName();

    long getDate();
}
