package com.samsung.android.sdk.bixbyvision;

public final class R {
    private R() {
    }

    public static final class integer {
        public static final int api_version_code = 2131427328;

        private integer() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951678;

        private string() {
        }
    }

    public static final class xml {
        public static final int vision_sdk_provider_paths = 2132148233;

        private xml() {
        }
    }
}
