// Stand-in for the SCS AI gateway's service executor factory: once a Samsung AI service is bound, the caller's
// ServiceStubFactory turns the service's binder into the AIDL interface the executor talks to.
package com.samsung.android.sdk.scs.ai.gateway;

import android.os.IBinder;

public class AiServiceExecutorFactory {
    /** Makes the service interface (an AIDL Stub.asInterface) of a bound service's binder. */
    public interface ServiceStubFactory {
        Object createStub(IBinder binder);
    }

    private AiServiceExecutorFactory() {
    }
}
