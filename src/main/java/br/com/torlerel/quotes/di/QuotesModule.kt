/*
 * Koin definitions that build the quote feature, from the remote source up to the view model. Each
 * factory creates a new instance on every lookup, and each get() is filled by type from this
 * module or from another loaded module.
 */
package br.com.torlerel.quotes.di

import br.com.torlerel.helper.DatabaseHelper
import br.com.torlerel.helper.FirebaseAnalyticsDataSource
import br.com.torlerel.quotes.datasource.QuoteLocalDataSource
import br.com.torlerel.quotes.datasource.QuoteLocalDataSourceImpl
import br.com.torlerel.quotes.datasource.QuotePageListResponseToQuotePageListMapper
import br.com.torlerel.quotes.datasource.QuoteRemoteDataSource
import br.com.torlerel.quotes.datasource.QuoteRemoteDataSourceImpl
import br.com.torlerel.quotes.repository.QuoteRepository
import br.com.torlerel.quotes.repository.QuoteRepositoryImpl
import br.com.torlerel.quotes.service.QuoteService
import br.com.torlerel.quotes.view.QuoteViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The quote pages of the insights: "quotes2" from the server, each page cached for a day in the
 * DatabaseHelper service table.
 */
val quotesModule = module {
    // A Retrofit definition must exist in another loaded module, and the QuoteService is created
    // from it on each lookup.
    factory<QuoteRemoteDataSource> {
        QuoteRemoteDataSourceImpl(
            QuotePageListResponseToQuotePageListMapper(),
            get<Retrofit>().create(QuoteService::class.java),
            FirebaseAnalyticsDataSource(androidContext())
        )
    }
    factory<QuoteLocalDataSource> { QuoteLocalDataSourceImpl(DatabaseHelper(androidContext())) }
    // Both arguments are resolved by parameter type, so a matching definition must be loaded for
    // each one.
    factory<QuoteRepository> { QuoteRepositoryImpl(get(), get()) }
    viewModel { QuoteViewModel(get(), get()) }
}
