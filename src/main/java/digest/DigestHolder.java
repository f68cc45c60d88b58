package digest;

import java.security.MessageDigest;

/**
 * A pooled holder of one MessageDigest, so cache keys can be hashed without making a new digest each time.
 */
public final class DigestHolder {
    public final MessageDigest messageDigest;

    public DigestHolder(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
