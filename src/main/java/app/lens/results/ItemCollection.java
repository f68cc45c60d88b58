/*
 * Untyped holder for the item list state that SearchResultsViewModel.updateItemList creates and
 * fills.
 */
package app.lens.results;

import java.io.Serializable;

public final class ItemCollection {

    public static final int DEFAULT_MODE = 0;
    public boolean selectable;
    public Object onChanged;
    public Object titles;
    public Object expanded;
    public Object selections;
    public Serializable thumbnails;
}
