package reset

/** How a factory pool resets an object it takes back: kind 5 keeps the contents, any other kind clears them. */
class PoolResetter(@JvmField val kind: Int)
