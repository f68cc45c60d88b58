/*
 * Holds a cache key of name, size and label, whose equality and hash use all three, and which Gson
 * writes under the short keys a, b and c; toString joins the runtime simple class name with
 * toJson2.
 */
package app.cache;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Value object with value equality; toString() prints the class name followed by its Gson JSON.
 */
public class CacheKey {
  @SerializedName("a")
  public final String name;
  @SerializedName("b")
  public final int size;
  @SerializedName("c")
  public final String label;


  public CacheKey(final String name, final int size, final String label) {
    this.name = name;
    this.size = size;
    this.label = label;
  }

  public String toJson2() {
    return new Gson().toJson(this, CacheKey.class);
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }

    // getClass is used rather than instanceof, so a CacheKey never equals an ExtendedCacheKey,
    // even when name, size and label match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final CacheKey cacheKey = (CacheKey) o;

    return size == cacheKey.size && Objects.equals(name, cacheKey.name) && Objects.equals(label, cacheKey.label);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(name, size, label);
  }

  @Override
  public final String toString() {
    // Example: new CacheKey("x", 3, "y") prints CacheKey{"a":"x","b":3,"c":"y"}, and a plain Gson
    // leaves out null fields.
    return getClass().getSimpleName() + toJson2();
  }
}
