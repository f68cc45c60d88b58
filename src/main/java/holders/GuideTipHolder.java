package holders;

import android.view.View;
import android.widget.TextView;

import guide.TipItem;

/**
 * A mode's tip row: its title and description. kind names the row's layout: 0 colour detector,
 * 1 discover, 2 object identifier, 3 scene describer, 4 text reader, 5 text, 6 translate.
 */
public final class GuideTipHolder extends TipViewHolder {
    public final int kind;
    public TextView title;
    public TextView description;

    public GuideTipHolder(int kind, View itemView) {
        super(itemView);
        this.kind = kind;
    }

    @Override
    public void bind(TipItem item) {
        title.setText(item.titleRes);
        description.setText(item.descriptionRes);
    }
}
