package app.misc;

/**
 * Pairs two classes with a transformer.
 */
public final class TransformerEntry {

    public final Class dataClass;

    public final Class resourceClass;

  /** The transformer for the data and resource pair. */
    public final ResourceTransformer transformer;

    /**
     * Stores the arguments as given; nothing is checked, so null classes or a null transformer are
     * kept.
     */
    public TransformerEntry(
            Class dataClass,
            Class resourceClass,
            ResourceTransformer transformer) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transformer = transformer;
    }
}
