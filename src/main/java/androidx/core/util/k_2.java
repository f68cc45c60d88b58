package androidx.core.util;

/**
 * An app holder moved into this package by the shrinker; androidx.core.util.j_2 (its kind-0 role) keeps one in d.
 * The members that i_2 and app.listeners.MultiListener read are not written here yet.
 */
public final class k_2 {
}
