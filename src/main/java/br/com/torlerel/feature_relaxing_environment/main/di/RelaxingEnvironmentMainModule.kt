/*
 * Builds the Koin module for the relaxing-environment main screen: local and remote data sources
 * feed two repositories, which back two use cases that the view model receives. The two qualified
 * SharedPreferences files and the API proxy are singles, so every consumer shares them. Everything
 * else is a factory, rebuilt on each request. Definitions resolve lazily on first request, so
 * Context, the database and Retrofit only need to be in the graph by then; otherwise Koin throws
 * at that point.
 */
package br.com.torlerel.feature_relaxing_environment.main.di

import android.content.Context
import android.content.SharedPreferences
import br.com.torlerel.feature_relaxing_environment.RelaxingEnvironmentDatabase
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainInfoLocalDataSource
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainInfoLocalDataSourceImpl
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainSoundsLocalDataSource
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.RelaxingEnvironmentMainSoundsLocalDataSourceImpl
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.RelaxingEnvironmentMainInfoRemoteDataSource
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.RelaxingEnvironmentMainInfoRemoteDataSourceImpl
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.RelaxingEnvironmentMainSoundsRemoteDataSource
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.RelaxingEnvironmentMainSoundsRemoteDataSourceImpl
import br.com.torlerel.feature_relaxing_environment.main.data.repository.RelaxingEnvironmentMainInfoRepository
import br.com.torlerel.feature_relaxing_environment.main.data.repository.RelaxingEnvironmentMainInfoRepositoryImpl
import br.com.torlerel.feature_relaxing_environment.main.data.repository.RelaxingEnvironmentMainSoundsRepository
import br.com.torlerel.feature_relaxing_environment.main.data.repository.RelaxingEnvironmentMainSoundsRepositoryImpl
import br.com.torlerel.feature_relaxing_environment.main.domain.useCase.FetchInfoUseCase
import br.com.torlerel.feature_relaxing_environment.main.domain.useCase.FetchSoundsUseCase
import br.com.torlerel.feature_relaxing_environment.main.presentation.RelaxingEnvironmentMainViewModel
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentApi
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import provider.CacheLanguageProvider
import provider.CacheLanguageProviderImpl
import retrofit2.Retrofit

object RelaxingEnvironmentMainModule {
    /**
     * Used only as a qualifier name here. The local data sources receive whatever
     * SharedPreferences is registered under this exact string, so editing it changes or breaks
     * that lookup.
     */
    private const val LANGUAGE_SHARED_PREFERENCES = "class br.com.torlerel.TorlerelApplication"
    private const val SOUNDS_SHARED_PREFERENCES_NAME = "sounds_shared_preference"
    private const val INFO_SHARED_PREFERENCES_NAME = "info_shared_preference"
    val instance: Module = module {
        // Both preference definitions share one type, so the named qualifier keeps the two singles
        // apart. The same string also serves as the file name, and MODE_PRIVATE limits the file to
        // this app.
        single<SharedPreferences>(qualifier = named(SOUNDS_SHARED_PREFERENCES_NAME)) {
            get<Context>().getSharedPreferences(SOUNDS_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        }
        single<SharedPreferences>(qualifier = named(INFO_SHARED_PREFERENCES_NAME)) {
            get<Context>().getSharedPreferences(INFO_SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        }
        // As factories, these ask the database for a DAO on every injection.
        factory { get<RelaxingEnvironmentDatabase>().mainInfoDao() }
        factory { get<RelaxingEnvironmentDatabase>().mainSoundsDao() }
        factory<CacheLanguageProvider> { CacheLanguageProviderImpl() }
        // Single, so the Retrofit proxy is built once and shared by both remote data sources.
        single { get<Retrofit>().create(RelaxingEnvironmentApi::class.java) }
        // The cast registers this definition under the interface type, which is what the
        // repositories request. Without it, only the Impl type would resolve and interface lookups
        // would fail.
        factory {
            RelaxingEnvironmentMainSoundsLocalDataSourceImpl(
                get(named(SOUNDS_SHARED_PREFERENCES_NAME)),
                get(),
                get(named(LANGUAGE_SHARED_PREFERENCES))
            ) as RelaxingEnvironmentMainSoundsLocalDataSource
        }
        factory {
            RelaxingEnvironmentMainInfoLocalDataSourceImpl(
                get(named(INFO_SHARED_PREFERENCES_NAME)),
                get(),
                get(named(LANGUAGE_SHARED_PREFERENCES))
            ) as RelaxingEnvironmentMainInfoLocalDataSource
        }
        factory {
            RelaxingEnvironmentMainInfoRemoteDataSourceImpl(get()) as RelaxingEnvironmentMainInfoRemoteDataSource
        }
        factory {
            RelaxingEnvironmentMainSoundsRemoteDataSourceImpl(get()) as RelaxingEnvironmentMainSoundsRemoteDataSource
        }
        // Each unqualified get() resolves by the type of the matching constructor parameter.
        // Parameters sharing a type would therefore all receive the same definition.
        factory {
            RelaxingEnvironmentMainInfoRepositoryImpl(
                get(),
                get(),
                get(),
                get()
            ) as RelaxingEnvironmentMainInfoRepository
        }
        factory {
            RelaxingEnvironmentMainSoundsRepositoryImpl(
                get(),
                get(),
                get(),
                get()
            ) as RelaxingEnvironmentMainSoundsRepository
        }

        factory {
            FetchInfoUseCase(get())
        }
        factory {
            FetchSoundsUseCase(get())
        }
        // Because this is a factory, each request yields a new view model with new use cases,
        // repositories and sources, while the singles beneath stay shared.
        factory {
            RelaxingEnvironmentMainViewModel(
                get(),
                get()
            )
        }
    }
}
