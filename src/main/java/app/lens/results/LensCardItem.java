package app.lens.results;

import androidx.databinding.ObservableBoolean;

/**
 * One result tile of a search card (an image or a pin). The card binds the texts, thumbnail and
 * visibilities; a tap emits the result's address on the item's click subject. busy is created by
 * ItemFlagSetter the first time the item's loading state is set.
 */
public abstract class LensCardItem {
    public ObservableBoolean busy;

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract int getTitleVisibility();

    public abstract int getSubtitleVisibility();

    public abstract String getFooter();

    public abstract String getThumbnailUrl();

    /** The subject the item's clicks are emitted on. */
    public abstract io.reactivex.subjects.PublishSubject getSubject();

    /** Emits the address of the tapped result on the click subject. */
    public abstract void emitObjectUrl();

    /** Takes the result (a search API object) this item shows. */
    public abstract void setItem(Object object);
}
