package branch;

import com.bumptech.glide.PnBranch;

import java.util.ArrayList;
import java.util.List;

/**
 * A country with one notice page per locale (kind 0 Korea, 1 GDPR, 2 Russia, 3 Turkiye). For GDPR
 * regionKey holds the page for the full locale and fileName the page for the language, offered in
 * that order.
 */
public final class SingleFileBranch extends PnBranch {
    public SingleFileBranch(int kind) {
        super(kind);
    }

    @Override
    public List<String> getFileNameList() {
        List<String> names = new ArrayList<>();
        if (kind == 1 && regionKey != null && !regionKey.equals(fileName)) {
            names.add(regionKey);
        }
        names.add(fileName);
        return names;
    }
}
