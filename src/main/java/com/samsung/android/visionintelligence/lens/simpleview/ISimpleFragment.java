/*
 * Empty marker interface with no members.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

public interface ISimpleFragment {
}
