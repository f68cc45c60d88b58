/*
 * Sorts preferences alphabetically by the string form of their titles using String.compareTo, so
 * the order is case-sensitive.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.activity;

import androidx.preference.Preference;

import java.util.Comparator;

public final class PreferenceTitleComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ((Preference) first).getTitle().toString().compareTo(((Preference) second).getTitle().toString());
    }
}
