// Stand-in for the vision extension framework's document dewarping modes (kept in its companion object).
package com.samsung.android.vexfwk.docscan;

public final class VexFwkDocDewarpModes {
    private VexFwkDocDewarpModes() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** PERSPECTIVE maps the four corners onto an upright rectangle; NONE crops to their bounding box. */
        public enum DewarpMode {
            NONE,
            PERSPECTIVE
        }
    }
}
