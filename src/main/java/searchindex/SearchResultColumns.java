package searchindex;

/**
 * Columns of a raw searchable-setting row handed to the Settings search index, in their order.
 */
public final class SearchResultColumns {
    public static final String[] RAW_COLUMNS = {
            "rank",
            "title",
            "summaryOn",
            "summaryOff",
            "entries",
            "keywords",
            "screenTitle",
            "className",
            "iconResId",
            "intentAction",
            "intentTargetPackage",
            "intentTargetClass",
            "key",
            "user_id",
            "payload_type",
            "payload"
    };

    private SearchResultColumns() {
    }
}
