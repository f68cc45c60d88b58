package androidx.core.util

/**
 * Pool of objects whose acquire and checked release are synchronized.
 */
class SynchronizedObjectPool constructor(maxPoolSize: Int) : ObjectPool(maxPoolSize) {
    /**
     * Dedicated lock object that is held by both acquire and checked release.
     */
    @JvmField
    val mLock: Any = Any()

    override fun acquire(): Any? {
        synchronized(mLock) { return super.acquire() }
    }

    override fun releaseChecked(instance: Any): Boolean {
        synchronized(mLock) { return super.releaseChecked(instance) }
    }
}
