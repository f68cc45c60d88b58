/*
 * Declares the steps a codec offers for one HTTP exchange: writing request headers, a sink for the
 * body, finishing the request, reading response headers into a builder, opening the body, and
 * cancelling. RealInterceptorChain passes one along unchanged to each next chain.
 */
package net.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

import okio.Sink;

/**
 * StreamResetException, InterruptedIOException and ProtocolException are all IOExceptions, so
 * callers catching IOException handle every declared failure.
 */
public abstract interface HttpCodec {

    public abstract void cancel() throws StreamResetException;

    public abstract void finishRequest() throws StreamResetException;

    public abstract Sink createRequestBody(Request request, long contentLength);

    public abstract Response.Builder readResponseHeaders(boolean expectContinue)
            throws InterruptedIOException, ProtocolException, StreamResetException;

    /**
     * The returned body gets its media type and length from the response headers.
     */
    public abstract RealResponseBody openResponseBody(Response response);

    public abstract void writeRequestHeaders(Request request) throws IOException;
}
