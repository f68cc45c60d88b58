/*
 * Declares an empty subtype of ResultDynamic that adds no fields or methods.
 */
package com.samsung.android.visionintelligence.lens.data.cp.image;

public class ResultFashion extends ResultDynamic {
}
