package holders;

import android.view.View;
import android.widget.TextView;

import guide.TipItem;

/**
 * The header row before the accessibility modes: one line of text.
 */
public final class AccessibilityTipHolder extends TipViewHolder {
    public TextView text;

    public AccessibilityTipHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(TipItem item) {
        text.setText(item.titleRes);
    }
}
