/*
 * Koin module for the article pages. A remote data source built on Retrofit's ArticleService, and
 * a local one over DatabaseHelper, feed a repository, which feeds ArticleViewModel. The data
 * sources and the repository are factories, so each injection gets new instances; the view model
 * follows its owner's lifecycle.
 */
package br.com.torlerel.articles.di

import br.com.torlerel.articles.datasource.ArticleLocalDataSource
import br.com.torlerel.articles.datasource.ArticleLocalDataSourceImpl
import br.com.torlerel.articles.datasource.ArticleRemoteDataSource
import br.com.torlerel.articles.datasource.ArticleRemoteDataSourceImpl
import br.com.torlerel.articles.mapper.ArticlesResponseToArticlesMapper
import br.com.torlerel.articles.repository.ArticleRepository
import br.com.torlerel.articles.repository.ArticleRepositoryImpl
import br.com.torlerel.articles.service.ArticleService
import br.com.torlerel.articles.view.ArticleViewModel
import br.com.torlerel.helper.DatabaseHelper
import br.com.torlerel.helper.FirebaseAnalyticsDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The article pages of the insights: "articles2" from the server, each page cached for a day in
 * the DatabaseHelper service table.
 */
val articlesModule = module {
    // The mapper and the analytics source are built by hand rather than injected, so each data
    // source gets its own and neither needs a binding.
    factory<ArticleRemoteDataSource> {
        ArticleRemoteDataSourceImpl(
            ArticlesResponseToArticlesMapper(),
            get<Retrofit>().create(ArticleService::class.java),
            FirebaseAnalyticsDataSource(androidContext())
        )
    }
    factory<ArticleLocalDataSource> { ArticleLocalDataSourceImpl(DatabaseHelper(androidContext())) }
    factory<ArticleRepository> { ArticleRepositoryImpl(get(), get()) }
    viewModel { ArticleViewModel(get(), get()) }
}
