package com.samsung.android.visionintelligence;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * The host's class loading (META-INF/services): on a phone the app's classes, those filed under kotlin. packages
 * (kotlin.reflect.full.VisionCloudRequests, ...) and the Kotlin library in its package, all load in the app's one class loader.
 * Robolectric leaves kotlin. classes to the test's own loader, where such an app class finds other copies of the
 * app's classes than its callers pass it (a LinkageError); here they load in the sandbox with the rest of the app.
 */
public class AppClassLoading extends AndroidConfigurer {
    public AppClassLoading(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.packagesToNotAcquire.remove("kotlin.");
    }
}
