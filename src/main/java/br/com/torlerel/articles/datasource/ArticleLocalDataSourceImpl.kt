package br.com.torlerel.articles.datasource

/**
 * The unit is hours, so 24 means one day.
 */
private const val CACHE_HOUR_VALID = 24

private const val TAG = "ArticleLocalDataSource"

private const val INSERT_LOG_TAG = "INSERT"

private const val UPDATED_LOG_TAG = "UPDATE"

private const val TIMESTAMP_SERVICE_RESPONSE_POSITION = 3
