package source;

import io.reactivex.Observable;

/**
 * One image search (Pinterest, Baidu, ...) that delivers its results in pages. requestPage loads
 * the page after cursor (null: the first page) as a Pair of the page's result items and its tags;
 * getNextCursor is the cursor of the page after the last one delivered, null when there is none.
 */
public interface SearchRequest {
    Observable requestPage(String cursor);

    String getNextCursor();
}
