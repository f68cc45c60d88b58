package com.samsung.android.visionintelligence.lens.simpleview;

/**
 * Mode enum whose only value is SPAY.
 */
public enum ShoppingSPayGroupSimpleViewFragment$Mode
{
    SPAY
}
