/*
 * Subclasses the AndroidX FileProvider unchanged, giving the app its own provider class.
 */
package com.samsung.android.visionintelligence.util;

import androidx.core.content.FileProvider;

public class VIFileProvider extends FileProvider {}
