/*
 * Keeps one DEFAULT_BUFFER action, created once when the class is first loaded.
 */
package net.http;

import common.IndexedAction;

public abstract class Constants {

    public static final IndexedAction DEFAULT_BUFFER = new IndexedAction(4);
}
