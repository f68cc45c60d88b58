package androidx.core.util

import pool.PooledItem

/**
 * A pool of objects that can be re-used without allocation.
 */
open class ObjectPool {
    /**
     * Slots 0 until mSize hold pooled instances, and every slot from mSize upward is null.
     */
    @JvmField
    val mPool: Array<Any?>
    @JvmField
    var mSize = 0

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     * @throws IllegalArgumentException If the max pool size is less than one.
     */
    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        // Capacity is fixed here and never grows. A pool of 3 holds at most 3 instances.
        mPool = arrayOfNulls(maxPoolSize)
    }

    /**
     * Creates a new instance with a pool size of 256.
     */
    constructor() : this(256) {}

    /**
     * Acquires an instance from the pool.
     *
     * @return An instance or `null` if the pool is empty.
     */
    open fun acquire(): Any? {
        if (mSize > 0) {
            // The pool is LIFO: the most recently released instance is handed out first.
            val lastPooledIndex: Int = mSize - 1
            val instance = mPool[lastPooledIndex] as Any
            // Clearing the slot stops the pool from holding a reference to an instance that is now
            // in use.
            mPool[lastPooledIndex] = null
            mSize--
            return (instance)
        }
        return null
    }

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     */
    fun release(instance: PooledItem?) {
        // When the pool is full, the instance is dropped and nothing is reported.
        if (instance != null && mSize < mPool!!.size) {
            mPool!![mSize] = instance
            mSize++
        }
    }

    /**
     * Check if an instance is already in the pool.
     *
     * @param instance The instance to check.
     * @return Whether the instance is in the pool.
     */
    private fun isInPool(instance: Any): Boolean {
        for (i in 0 until mSize) {
            if (mPool.get(i) === instance) {
                return true
            }
        }
        return false
    }

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     * @return Whether the instance was put in the pool.
     * @throws IllegalStateException If the instance is already in the pool.
     */
    open fun releaseChecked(instance: Any): Boolean {
        // This is an identity scan over the filled slots, so each checked release costs O(mSize).
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (mSize < mPool!!.size) {
            mPool!![mSize] = instance
            mSize++
            return true
        }
        // A false result means the pool was full and the instance was not stored.
        return false
    }
}
