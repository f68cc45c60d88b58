/*
 * Declares an empty subtype of Result that adds no members of its own.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;

public class ResultDynamic extends Result {
}
