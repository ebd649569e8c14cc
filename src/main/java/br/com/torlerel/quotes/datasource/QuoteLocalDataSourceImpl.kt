package br.com.torlerel.quotes.datasource

private const val INSERT_LOG_TAG = "INSERT"
private const val UPDATED_LOG_TAG = "UPDATE"

private const val CACHE_HOUR_VALID = 24
private const val DATA_STORED_CURSOR_POSITION = 2
private const val TIMESTAMP_SERVICE_RESPONSE_POSITION = 3

private const val TAG = "QuoteLocalDataSource"
