package net.jalvovia;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import okhttp3.c0;
import okhttp3.d0_2;
import okhttp3.internal.http2.StreamResetException;
import okhttp3.z_2;

import okio.p_2;

/**
 * StreamResetException, InterruptedIOException and ProtocolException are all IOExceptions, so
 * callers catching IOException handle every declared failure.
 */
public abstract interface HttpCodec {

    public abstract void cancel() throws StreamResetException;

    public abstract void finishRequest() throws StreamResetException;

    public abstract p_2 createRequestBody(z_2 request, long contentLength);

    public abstract c0 readResponseHeaders(boolean expectContinue)
            throws InterruptedIOException, ProtocolException, StreamResetException;

    public abstract RealResponseBody openResponseBody(d0_2 response);

    public abstract void writeRequestHeaders(z_2 request) throws IOException;
}
