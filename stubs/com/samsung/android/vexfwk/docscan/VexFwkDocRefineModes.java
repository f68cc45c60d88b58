// Stand-in for the vision extension framework's document refining modes (kept in its companion object): how a
// scanned page is enhanced and which colour filter it gets.
package com.samsung.android.vexfwk.docscan;

public final class VexFwkDocRefineModes {
    private VexFwkDocRefineModes() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** NONE keeps the contrast; AUTO stretches the page's brightness to the full range. */
        public enum EnhancementMode {
            NONE,
            AUTO
        }

        /** ORIGINAL keeps the colours; GRAYSCALE drops them; BLACK_AND_WHITE thresholds the page. */
        public enum ColorFilterType {
            ORIGINAL,
            GRAYSCALE,
            BLACK_AND_WHITE
        }
    }
}
