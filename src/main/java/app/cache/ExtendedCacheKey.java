/*
 * Adds tag, url, hash, timestamp and version to the cache key, serialized under the keys d to h,
 * and overrides toJson2 so the inherited toString prints all eight values.
 */
package app.cache;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * CacheKey with additional values, all included in its Gson JSON.
 */
public final class ExtendedCacheKey extends CacheKey {

  @SerializedName("e")
  public final String tag;
  @SerializedName("d")
  public final String url;
  @SerializedName("f")
  public final String hash;
  @SerializedName("g")
  public final long timestamp;
  @SerializedName("h")
  public final int version;

    /**
     * url is the fourth argument and tag the fifth, which is the reverse of the field order, so
     * callers must not swap them.
     */
    public ExtendedCacheKey(final String name, final int size, final String label, final String url,
                            final String tag, final String hash, final long timestamp, final int version) {
        super(name, size, label);
        this.tag = tag;
        this.url = url;
        this.hash = hash;
        this.timestamp = timestamp;
        this.version = version;
    }

  @Override
  public final String toJson2() {
    return new Gson().toJson(this, ExtendedCacheKey.class);
  }
}
