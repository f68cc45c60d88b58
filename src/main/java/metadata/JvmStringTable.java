package metadata;

import java.util.ArrayList;
import java.util.Set;

public final class JvmStringTable extends StringTableBase {
    /**
     * Adds no behavior; all three arguments go unchanged to StringTableBase.
     */
    public JvmStringTable(String[] strings, Set set, ArrayList list) {
        super(strings, set, list);
    }
}
