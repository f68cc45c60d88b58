package callback;

/**
 * Told the result of an image operation (the processed images, or the error that stopped it).
 */
public interface ResultCallback {
    void onResult(Object result);
}
