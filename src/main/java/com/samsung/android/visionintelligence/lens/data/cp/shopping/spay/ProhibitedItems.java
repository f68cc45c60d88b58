package com.samsung.android.visionintelligence.lens.data.cp.shopping.spay;

/**
 * Set when the search was refused because the picture shows goods that may not be sold this way;
 * each flag says which kind.
 */
public class ProhibitedItems {
    public Boolean CIGARETTE;
    public Boolean ALCOHOL;
    public Boolean DRUGS;
}
