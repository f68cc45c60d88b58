package net.jalvovia;

import java.io.IOException;

import okhttp3.Response;

/**
 * One step of a RealInterceptorChain: it may change the request, then calls chain.proceed2 exactly
 * once (a network interceptor) or answers itself (the last one), and returns the response.
 */
public interface Interceptor {

    Response intercept(RealInterceptorChain chain) throws IOException;
}
