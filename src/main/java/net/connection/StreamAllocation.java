package net.connection;

import okhttp3.Address;

/**
 * The streams of one call of net.http.RealInterceptorChain, known by the address they go to.
 */
public final class StreamAllocation {

    public final Address address;

    public StreamAllocation(Address address) {
        this.address = address;
    }
}
