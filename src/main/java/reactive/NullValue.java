package reactive;

/**
 * Stands for "no result" in Rx chains, which cannot emit null: receivers test the item's type and
 * treat this one as null.
 */
public final class NullValue {
    private static final NullValue INSTANCE = new NullValue();

    private NullValue() {
    }

    public static NullValue instance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "NullValue";
    }
}
