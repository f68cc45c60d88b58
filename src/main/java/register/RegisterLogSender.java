/*
 * Holds one registration's inputs, fixed at construction, plus an agreement key built from the
 * package name and the register type.
 */
package register;

import com.samsung.android.visionintelligence.VIapplication;
import com.samsung.context.sdk.samsunganalytics.internal.terms.RegisterType;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AnalyticsConfiguration;

/** One registration of the app with the diagnostics agent: its configuration, type and agreement key. */
public class RegisterLogSender {
    public final VIapplication application;
    public final Object config;
    public final Object registerType;
    public final Object agreementKey;

    public RegisterLogSender(VIapplication application, AnalyticsConfiguration config, RegisterType registerType) {
        this.application = application;
        this.config = config;
        this.registerType = registerType;
        // The package name, a colon and the type's constant name: package "a.b" with a type named
        // X gives "a.b:X". A null application or type throws here.
        this.agreementKey = application.getPackageName() + ":" + registerType.name();
    }
}
