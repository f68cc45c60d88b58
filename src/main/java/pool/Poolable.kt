package pool

/** An object a factory pool hands out; its verifier tracks whether it is back in the pool. */
interface Poolable {
    fun getVerifier(): PoolVerifier
}

/** Whether a pooled object has been released; using a released object is a fault. */
class PoolVerifier {
    @Volatile
    var released: Boolean = false

    fun throwIfReleased() {
        check(!released) { "Already released" }
    }
}
