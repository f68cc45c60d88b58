package net.connection;

import okhttp3.Route;

/**
 * The connection a call of net.http.RealInterceptorChain runs over, known by its route (the
 * address, proxy and socket address it reached).
 */
public final class Exchange {

    public final Route route;

    public Exchange(Route route) {
        this.route = route;
    }
}
