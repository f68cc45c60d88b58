package syvabex;

import rc.d_2;

/**
 * Combines queue fusion with d_2, so a fused upstream can be used both as a queue and through d_2.
 */
public interface SyvabexSubscription extends QueueSyvabex, d_2 {
}
