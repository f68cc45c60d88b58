/*
 * Keeps one shared Defaults instance and one shared empty-list state built on Kotlin's EmptyList.
 */
package app.defaults;

import kotlin.collections.EmptyList;

public final class Defaults {
  public static final Defaults instance = new Defaults();
  public static final EmptyListState empty = new EmptyListState(EmptyList.INSTANCE);
}
