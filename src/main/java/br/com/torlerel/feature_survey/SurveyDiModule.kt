/*
 * Wires the survey feature into Koin, one definition per layer: remote API, Room database,
 * SharedPreferences, data sources, repository, use case and view models. Each layer takes its
 * dependencies through get(), so the chain runs view model, then use case, repository, and the
 * local and remote data sources. Retrofit, Context and the language preferences are looked up here
 * but not defined in this module.
 */
package br.com.torlerel.feature_survey

import android.content.Context
import androidx.room.Room
import br.com.torlerel.feature_survey.data.dataSource.local.SurveyLocalDataSource
import br.com.torlerel.feature_survey.data.dataSource.local.SurveyLocalDataSourceImpl
import br.com.torlerel.feature_survey.data.dataSource.remote.SurveyApi
import br.com.torlerel.feature_survey.data.dataSource.remote.SurveyRemoteDataSource
import br.com.torlerel.feature_survey.data.dataSource.remote.SurveyRemoteDataSourceImpl
import br.com.torlerel.feature_survey.data.repository.SurveyRepository
import br.com.torlerel.feature_survey.data.repository.SurveyRepositoryImpl
import br.com.torlerel.feature_survey.domain.usecase.FetchSurveyUseCase
import br.com.torlerel.feature_survey.presentation.SurveyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import provider.CacheLanguageProvider
import provider.CacheLanguageProviderImpl
import provider.CacheTimeProvider
import provider.CacheTimeProviderImpl
import retrofit2.Retrofit

object SurveyDiModule {

    /**
     * File name handed to Room, so every build of the database opens the same file.
     */
    private const val DATABASE_NAME = "survey_database.db"
    private const val SURVEY_SHARED_PREFERENCES = "survey_shared_preferences"
    /**
     * Used only as a Koin qualifier; this module registers nothing under it, so the data sources
     * fail to resolve unless a definition with this name is loaded.
     */
    private const val LANGUAGE_SHARED_PREFERENCES = "class br.com.torlerel.TorlerelApplication"

    val instance = module {
        // A factory builds a new provider on every get(), so the providers hold no shared state.
        factory<CacheTimeProvider> { CacheTimeProviderImpl() }
        factory<CacheLanguageProvider> { CacheLanguageProviderImpl() }

        single { get<Retrofit>().create(SurveyApi::class.java) }
        // A single keeps one database per Koin container; the DAO factory below reads from this
        // same instance.
        single {
            Room.databaseBuilder(
                get<Context>(),
                SurveyDatabase::class.java,
                DATABASE_NAME
            ).build()
        }
        factory { get<SurveyDatabase>().surveyDao() }
        // The qualifier keeps this SharedPreferences apart from the language one, which has the
        // same type.
        single(named(SURVEY_SHARED_PREFERENCES)) {
            get<Context>().getSharedPreferences(
                SURVEY_SHARED_PREFERENCES,
                Context.MODE_PRIVATE
            )
        }

        // The local and remote sources get the same language preferences, so both read one
        // setting.
        factory<SurveyLocalDataSource> {
            SurveyLocalDataSourceImpl(
                surveyDao = get(),
                sharedPreferences = get(named(SURVEY_SHARED_PREFERENCES)),
                languagePreferences = get(named(LANGUAGE_SHARED_PREFERENCES))
            )
        }

        factory<SurveyRemoteDataSource> {
            SurveyRemoteDataSourceImpl(
                api = get(),
                languagePreferences = get(named(LANGUAGE_SHARED_PREFERENCES))
            )
        }

        factory<SurveyRepository> {
            SurveyRepositoryImpl(
                localDataSource = get(),
                remoteDataSource = get(),
                cacheTimeProvider = get(),
                cacheLanguageProvider = get()
            )
        }

        factory { FetchSurveyUseCase(repository = get()) }

        // viewModel ties each instance to its owner's lifecycle instead of creating one per get().
        viewModel { SurveyViewModel(fetchSurveyUseCase = get()) }
        viewModel { PostViewModel(fetchSurveyUseCase = get()) }
    }
}
