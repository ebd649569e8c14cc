/*
 * Tells Koin how to build the gratitude diary's data layer and its view model. Local storage sits
 * on a private SharedPreferences file and remote access on a Retrofit service. The repository is
 * built over both, and the view model over what the graph supplies.
 */
package br.com.torlerel.gratitude.di

import android.content.Context
import br.com.torlerel.gratitude.datasource.DiaryGratitudeLocalDataSource
import br.com.torlerel.gratitude.datasource.DiaryGratitudeLocalDataSourceImpl
import br.com.torlerel.gratitude.datasource.DiaryGratitudeRemoteDataSource
import br.com.torlerel.gratitude.datasource.DiaryGratitudeRemoteDataSourceImpl
import br.com.torlerel.gratitude.repository.DiaryGratitudeRepository
import br.com.torlerel.gratitude.repository.DiaryGratitudeRepositoryImpl
import br.com.torlerel.gratitude.service.DiaryGratitudeService
import br.com.torlerel.gratitude.view.DiaryGratitudeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The diary info page's text: "language-lines?key=diary-info" from the server, kept a day in its
 * own preferences.
 */
object DiaryGratitudeModule {

    private const val SHARED_PREFERENCES = "diary_gratitude_shared_preferences"

    val instance = module {
        factory<DiaryGratitudeLocalDataSource> {
            // Though factory makes a new data source on each injection, getSharedPreferences
            // returns the same instance for a given name within the process, so all of them share
            // one store.
            DiaryGratitudeLocalDataSourceImpl(get<Context>().getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE))
        }
        factory<DiaryGratitudeRemoteDataSource> {
            // The Retrofit instance is resolved from the Koin graph, so a module defining it must
            // be loaded before this factory first runs.
            DiaryGratitudeRemoteDataSourceImpl(get<Retrofit>().create(DiaryGratitudeService::class.java))
        }
        // Both arguments are resolved by parameter type, matching the two data source bindings
        // above.
        factory<DiaryGratitudeRepository> { DiaryGratitudeRepositoryImpl(get(), get()) }
        // The viewModel definition keeps one instance per owner across configuration changes,
        // unlike the factories above.
        viewModel { DiaryGratitudeViewModel(get(), get()) }
    }
}
