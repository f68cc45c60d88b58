/*
 * The test subclasses the executor so that lookup returns a fixed ResponseData, then runs one
 * query through execute. The callback completes a future, and the answer's bytes are decoded as
 * UTF-8 and parsed back into an error list. That list must hold exactly one error whose message
 * names the null promise.
 */
package com.samsung.android.app.sdk.deepsky.search;

import static org.junit.Assert.*;

import android.app.Application;

import com.samsung.android.app.sdk.deepsky.contract.search.RequestData;
import com.samsung.android.app.sdk.deepsky.contract.search.ResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** A GraphQL query run through the executor, whose lookup answers as the fused search service would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GraphqlQueryExecutorImplTest {
    @Test
    public void failedLookupReachesTheCallback() throws Exception {
        // A lookup with neither an error nor a promise to await.
        GraphqlQueryExecutorImpl executor = new GraphqlQueryExecutorImpl() {
            @Override
            protected ResponseData lookup(RequestData requestData) {
                return new ResponseData("", null, false);
            }
        };
        CompletableFuture<byte[]> answer = new CompletableFuture<>();
        // The callback is the future's complete method, so the first answer delivered is the one
        // checked.
        executor.execute(new RequestData("{ search }"), answer::complete);
        List<Error> errors = ResponseData.Companion.convertErrorList(
                new String(answer.get(10, TimeUnit.SECONDS), StandardCharsets.UTF_8));
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getMessage(), errors.get(0).getMessage().contains("promise is null"));
    }
}
