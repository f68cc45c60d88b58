/*
 * Marker subtype of DataSource that adds nothing beyond the inherited bus.
 */
package com.samsung.android.visionintelligence.lens.data;

public interface LocalDataSource extends DataSource {
}
