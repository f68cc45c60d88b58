package com.samsung.android.sdk.bixbyvision.arstyler;

/**
 * Auto-generated values based on application resource files.
 */
public final class R {
    private R() {}

    public static final class id {
        public static final int ar_preview = 2131361904;

        private id() {}
    }

    public static final class layout {
        public static final int ar_fragment_layout = 2131558435;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131951678;

        private string() {}
    }

    public static final class style {
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2132017957;

        private style() {}
    }

    public static final class xml {
        public static final int provider_paths = 2132148231;

        private xml() {}
    }
}
