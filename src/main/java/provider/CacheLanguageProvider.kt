package provider

/**
 * Decides whether a cache filled in one app language may be shown in the current one.
 */
interface CacheLanguageProvider {
    fun cacheIsValid(cacheLanguage: String, actualLanguage: String): Boolean
}
