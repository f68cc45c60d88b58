package com.samsung.android.sdk.scs.ai.translation;

import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.PrivacyNoticeChangesActivity;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * App helper filed under an SDK package: a test on asset file names. Kind 15 keeps the privacy
 * notice change pages for the device language, the Korean pages on a Korean device and the
 * English (US) pages on any other.
 */
public final class FileNameFilter implements Predicate<String> {
    public final int kind;

    public FileNameFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(String fileName) {
        if (kind == 15) {
            String[] names = "ko".equals(Locale.getDefault().getLanguage())
                    ? PrivacyNoticeChangesActivity.koFileNames
                    : PrivacyNoticeChangesActivity.enFileNames;
            return fileName != null && Arrays.asList(names).contains(fileName);
        }
        return false;
    }
}
