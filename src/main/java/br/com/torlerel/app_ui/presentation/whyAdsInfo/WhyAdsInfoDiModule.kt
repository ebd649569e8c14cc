/*
 * Registers with Koin everything the why-ads info feature needs: a Room database and its DAO, two
 * named SharedPreferences files, a Retrofit API, local and remote data sources, a repository and a
 * use case. Requests resolve down a chain: the use case gets the repository, which gets both data
 * sources and the cache-time and cache-language providers. Context and Retrofit must already be
 * resolvable in the Koin graph when any of these are first requested.
 */
package br.com.torlerel.app_ui.presentation.whyAdsInfo

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.WhyAdsInfoLocalDataSource
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.WhyAdsInfoLocalDataSourceImpl
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.local.database.WhyAdsInfoDao
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.remote.WhyAdsInfoApi
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.remote.WhyAdsInfoRemoteDataSource
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.dataSource.remote.WhyAdsInfoRemoteDataSourceImpl
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.repository.WhyAdsInfoRepository
import br.com.torlerel.app_ui.presentation.whyAdsInfo.data.repository.WhyAdsInfoRepositoryImpl
import br.com.torlerel.app_ui.presentation.whyAdsInfo.domain.useCase.FetchWhyAdsInfoUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import provider.CacheLanguageProvider
import provider.CacheLanguageProviderImpl
import provider.CacheTimeProvider
import provider.CacheTimeProviderImpl
import retrofit2.Retrofit

object WhyAdsInfoDiModule {
    val instance: Module = module {
        // A single database instance per Koin container, so every DAO comes from the same Room
        // database.
        single {
            Room.databaseBuilder(
                get<Context>(),
                WhyAdsInfoDatabase::class.java,
                DATABASE_NAME,
            ).build()
        }
        // A factory, so each injection calls whyAdsInfoDao() again on that shared database.
        factory<WhyAdsInfoDao> {
            get<WhyAdsInfoDatabase>().whyAdsInfoDao()
        }
        factory<CacheTimeProvider> { CacheTimeProviderImpl() }
        factory<CacheLanguageProvider> { CacheLanguageProviderImpl() }
        // Two SharedPreferences definitions share one type, so each needs a qualifier, and
        // consumers must request them by name.
        single<SharedPreferences>(
            qualifier = named(WHY_ADS_INFO_SHARED_PREFERENCES),
        ) {
            val context = get<Context>()
            context.getSharedPreferences(WHY_ADS_INFO_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        }
        single<SharedPreferences>(
            qualifier = named(LANGUAGE_SHARED_PREFERENCES),
        ) {
            val context = get<Context>()
            // 0x0000 is the value of Context.MODE_PRIVATE, so both preferences files open in the
            // same mode.
            context.getSharedPreferences(LANGUAGE_SHARED_PREFERENCES, 0x0000)
        }
        // A single, so retrofit.create builds the API proxy once and reuses it.
        single<WhyAdsInfoApi> {
            val retrofit = get<Retrofit>()
            return@single retrofit.create(WhyAdsInfoApi::class.java)
        }
        // data sources
        factory<WhyAdsInfoLocalDataSource> {
            // The named qualifiers decide which preferences file fills each parameter; swapping
            // them would store feature data in the language file.
            WhyAdsInfoLocalDataSourceImpl(
                whyAdsInfoDao = get(),
                sharedPreferences = get(named(WHY_ADS_INFO_SHARED_PREFERENCES)),
                languagePreferences = get(named(LANGUAGE_SHARED_PREFERENCES)),
            )
        }
        factory<WhyAdsInfoRemoteDataSource> {
            WhyAdsInfoRemoteDataSourceImpl(
                api = get(),
            )
        }
        // repository
        factory<WhyAdsInfoRepository> {
            // A factory, so each request builds a new repository from freshly resolved data
            // sources and providers.
            WhyAdsInfoRepositoryImpl(
                localDataSource = get(),
                remoteDataSource = get(),
                cacheTimeProvider = get(),
                cacheLanguageProvider = get(),
            )
        }
        factory {
            FetchWhyAdsInfoUseCase(
                repository = get(),
            )
        }
    }

    private const val WHY_ADS_INFO_SHARED_PREFERENCES = "why_ads_info_shared_preferences"
    /**
     * Used as the file name for language preferences; changing it makes reads target a different,
     * initially empty file.
     */
    private const val LANGUAGE_SHARED_PREFERENCES = "class br.com.torlerel.TorlerelApplication"
    private const val DATABASE_NAME = "why_ads_info_database.db"
}
