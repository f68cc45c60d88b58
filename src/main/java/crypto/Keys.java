package crypto;

/**
 * Keys of the usage-log client. The salt of the request hash is not in this code (like the tracking id, which the
 * code writes as "<tracking-id>"), so it stands here as a placeholder.
 */
public final class Keys {
    public static final String hashSalt = "<hash-salt>";

    private Keys() {
    }
}
