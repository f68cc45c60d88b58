package sorting;

import privacy.PN;

import java.util.Comparator;

/**
 * Orders notice pages by date: kind 1 newest first, any other kind oldest first. Pages of the same
 * date keep their order.
 */
public final class PnComparator implements Comparator<PN> {
    public final int kind;

    public PnComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(PN a, PN b) {
        int order = 0;
        for (int i = 0; i < 3 && order == 0; i++) {
            order = Integer.compare(a.date[i], b.date[i]);
        }
        return kind == 1 ? -order : order;
    }
}
