package policy;

/**
 * Addresses of partner policies shown on the terms and privacy screens.
 */
public final class PolicyUrls {
    /** Baidu's privacy policy (image search partner in China). */
    public static final String BAIDU = "https://privacy.baidu.com/policy";
    /** The partner policy linked from the terms pages: Baidu's. */
    public static final String url = BAIDU;

    private PolicyUrls() {
    }
}
