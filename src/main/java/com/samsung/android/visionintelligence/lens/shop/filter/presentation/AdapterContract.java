package com.samsung.android.visionintelligence.lens.shop.filter.presentation;

/**
 * Declares no members; it only names the adapter contract.
 */
public interface AdapterContract {
}
