/*
 * Holds the item view cache size used by the quotes list.
 */
@file:JvmName("QuotesFragmentKt")

package br.com.torlerel.quotes.view

internal const val QUOTE_CACHE_PAGE_SIZE = 20
