/*
 * Adapts OkHttp's Platform so ALPN negotiation goes through two reflected methods. One writes the
 * protocol list into a socket's SSLParameters and the other reads the negotiated protocol back
 * from the socket. Any reflection failure becomes an AssertionError.
 */
package app.platform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.Platform;

public final class ReflectiveAlpnPlatform extends Platform {
    public final Method getApplicationProtocol;
    public final Method setApplicationProtocols;

    public ReflectiveAlpnPlatform(Method setApplicationProtocols, Method getApplicationProtocol) {
        this.setApplicationProtocols = setApplicationProtocols;
        this.getApplicationProtocol = getApplicationProtocol;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostName, List protocols) {
        try {
            SSLParameters sslParameters = socket.getSSLParameters();
            // The String array is placed inside an Object[] so that invoke passes it as the single
            // argument instead of spreading it as varargs.
            Object[] objArr = new Object[1];
            List protocolNames = Platform.Companion.alpnProtocolNames(protocols);
            Method method = this.setApplicationProtocols;
            objArr[0] = protocolNames.toArray(new String[protocolNames.size()]);
            method.invoke(sslParameters, objArr);
            // The edited parameters only take effect on the socket once they are written back with
            // setSSLParameters.
            socket.setSSLParameters(sslParameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError();
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        try {
            String protocol = (String) this.getApplicationProtocol.invoke(socket);
            // An empty or null result both mean no protocol was negotiated, and callers get null
            // in either case.
            if (protocol == null || protocol.equals("")) {
                return null;
            }
            return protocol;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError();
        }
    }
}
