/*
 * Common contract: every data source exposes one Observable bus of untyped events.
 */
package com.samsung.android.visionintelligence.lens.data;

import io.reactivex.Observable;

public interface DataSource {

    Observable<Object> bus();
}
