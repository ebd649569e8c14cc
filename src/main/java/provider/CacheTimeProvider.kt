package provider

/**
 * Decides how long the feature modules' local caches stay valid.
 */
interface CacheTimeProvider {
    /** True while [cacheTime] (epoch milliseconds of the last save) is recent enough to use. */
    fun cacheIsValid(cacheTime: Long): Boolean

    /** The time to store as the cache time of a save made now. */
    fun getTimeNow(): Long
}
