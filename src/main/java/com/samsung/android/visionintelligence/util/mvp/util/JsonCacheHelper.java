/*
 * Empty class with no fields, methods or behavior of its own.
 */
package com.samsung.android.visionintelligence.util.mvp.util;

public class JsonCacheHelper {
}
