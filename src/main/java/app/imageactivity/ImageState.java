package app.imageactivity;

/**
 * Type of FragmentManagerHelper.imageState, a slot that no code reads or writes; it carries no
 * state of its own.
 */
public final class ImageState {
}
