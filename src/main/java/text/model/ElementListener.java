/*
 * Callback contract: one call reports a layout with two readers, an int and a list; another
 * reports a changed value.
 */
package text.model;

import callback.AppPermissionClickListener;

import java.util.ArrayList;

public interface ElementListener {
    void onLayout(ExternalParcelMapReader externalParcelMapReader, int i, ArrayList arrayList, ExternalParcelMapReader externalParcelMapReader2);

    void onValueChanged(AppPermissionClickListener appPermissionClickListener, Object value);
}
