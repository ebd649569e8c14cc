/*
 * Registers a Koin module for the why-meditate feature. The view model pulls its dependencies from
 * the container. The repository combines a remote data source, built on a Retrofit-created
 * service, with a local data source backed by qualified SharedPreferences. Every binding except
 * the view model is a factory, so each lookup builds a new instance.
 */
package br.com.torlerel.feature_why_meditate

import android.content.Context
import br.com.torlerel.feature_why_meditate.data.datasource.local.WhyMeditateLocalDataSource
import br.com.torlerel.feature_why_meditate.data.datasource.local.WhyMeditateLocalDataSourceImpl
import br.com.torlerel.feature_why_meditate.data.datasource.remote.WhyMeditateRemoteDataSource
import br.com.torlerel.feature_why_meditate.data.datasource.remote.WhyMeditateRemoteDataSourceImpl
import br.com.torlerel.feature_why_meditate.data.datasource.remote.WhyMeditateService
import br.com.torlerel.feature_why_meditate.data.repository.WhyMeditateRepository
import br.com.torlerel.feature_why_meditate.data.repository.WhyMeditateRepositoryImpl
import br.com.torlerel.feature_why_meditate.presentation.WhyMeditateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object WhyMeditateDiModule {
    val instance = module {
        // Dispatcher first, then the repository
        viewModel {
            // Both arguments are resolved by type, so each parameter type needs a matching binding
            // in the container.
            WhyMeditateViewModel(
                get(),
                get()
            )
        }

        factory<WhyMeditateService> {
            // Resolution fails unless a Retrofit instance is registered in the same Koin
            // container.
            get<Retrofit>().create(WhyMeditateService::class.java)
        }

        factory<WhyMeditateRemoteDataSource> {
            WhyMeditateRemoteDataSourceImpl(whyMeditateService = get())
        }

        factory<WhyMeditateLocalDataSource> {
            // The qualifier must match the named factory below, or Koin looks for an unqualified
            // SharedPreferences binding instead.
            WhyMeditateLocalDataSourceImpl(sharedPreferences = get(named("NEW_USER_GUIDE_NAME")))
        }

        factory<WhyMeditateRepository> {
            WhyMeditateRepositoryImpl(
                whyMeditateRemoteDataSource = get(),
                whyMeditateLocalDataSource = get()
            )
        }

        // One string serves as both the Koin qualifier and the preferences file name; MODE_PRIVATE
        // limits the file to this app.
        factory(named("NEW_USER_GUIDE_NAME")) {
            get<Context>().getSharedPreferences("NEW_USER_GUIDE_NAME", Context.MODE_PRIVATE)
        }

    }
}
