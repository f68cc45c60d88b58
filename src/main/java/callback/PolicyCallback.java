package callback;

import request.PolicyRequest;

/** Told when a usage-log policy request is done; the request carries its response (null when none came). */
public interface PolicyCallback {
    void onResponse(PolicyRequest request);
}
