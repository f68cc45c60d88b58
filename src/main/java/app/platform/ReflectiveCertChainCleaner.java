/*
 * Cleans a peer certificate chain by calling a reflected method on a target object. The call
 * passes the chain as an X509Certificate array, the fixed auth type "RSA" and the host name, and
 * returns the list that comes back.
 */
package app.platform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;

public final class ReflectiveCertChainCleaner extends CertificateChainCleaner {

    public final Method method;

    public final Object target;

    public ReflectiveCertChainCleaner(Method method, Object extensions) {
        this.target = extensions;
        this.method = method;
    }

    @Override
    public final List clean(List chain, String hostName) {
        try {
            List invoke = (List) this.method.invoke(this.target, chain.toArray(new X509Certificate[chain.size()]), "RSA", hostName);
            return invoke;
        } catch (InvocationTargetException e) {
            InvocationTargetException invocationException = e;
            // A failure inside the reflected call becomes an SSLPeerUnverifiedException that keeps
            // the original as its cause. sneakyThrow lets this checked exception leave clean
            // without being declared.
            SSLPeerUnverifiedException sSLPeerUnverifiedException = new SSLPeerUnverifiedException(invocationException.getMessage());
            sSLPeerUnverifiedException.initCause(invocationException);
            throw sneakyThrow(sSLPeerUnverifiedException);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Every instance counts as equal to every other, and hashCode returns a constant 0 to stay
        // consistent with that.
        return o instanceof ReflectiveCertChainCleaner;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
