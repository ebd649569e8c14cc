package provider

/**
 * A cache is valid only in the language it was filled in; one saved without a language is not.
 */
class CacheLanguageProviderImpl : CacheLanguageProvider {

    override fun cacheIsValid(cacheLanguage: String, actualLanguage: String): Boolean =
        cacheLanguage.isNotEmpty() && cacheLanguage == actualLanguage
}
