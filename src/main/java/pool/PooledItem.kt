package pool

/** An object that an ObjectPool can hold and hand out again. */
interface PooledItem
