package androidx.activity.contextaware;

/**
 * An app object moved into this package by the shrinker; androidx.core.util.InfoRecord (its kind-1 role) keeps one as
 * its link. No caller reads a member of it.
 */
public final class InfoRecordLink {
}
