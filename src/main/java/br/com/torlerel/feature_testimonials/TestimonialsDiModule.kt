/*
 * Declares the Koin definitions that wire the testimonials list and info screens from storage up
 * to their view models. One Room database serves both DAOs, and two named SharedPreferences keep
 * the list's and the info's stored values in separate files. Each local data source receives a DAO
 * and its own preferences, and the view models get their dependencies resolved by type. instance
 * must be loaded into Koin, with a Context available, before any of these are requested.
 */
package br.com.torlerel.feature_testimonials

import android.content.Context
import androidx.room.Room
import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.TestimonialsInfoLocalDataSource
import br.com.torlerel.feature_testimonials.testimonialsInfo.data.dataSource.local.TestimonialsInfoLocalDataSourceImpl
import br.com.torlerel.feature_testimonials.testimonialsInfo.presentation.TestimonialsInfoViewModel
import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.TestimonialsListLocalDataSource
import br.com.torlerel.feature_testimonials.testimonialsList.data.dataSource.local.TestimonialsListLocalDataSourceImpl
import br.com.torlerel.feature_testimonials.testimonialsList.domain.usecase.FetchTestimonialsUseCase
import br.com.torlerel.feature_testimonials.testimonialsList.presentation.TestimonialsListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The testimonials screen's definitions: one database for the list and the info, each with its
 * own preferences for its cache time (both data sources use the same key).
 */
object TestimonialsDiModule {

    private const val DATABASE_NAME = "testimonials_database.db"
    private const val LIST_SHARED_PREFERENCES = "testimonials_shared_preferences"
    private const val INFO_SHARED_PREFERENCES = "testimonials_info_shared_preferences"

    val instance = module {
        // single keeps one database object in the Koin container, shared by both DAO factories
        // below.
        single {
            Room.databaseBuilder(get<Context>(), TestimonialsDatabase::class.java, DATABASE_NAME).build()
        }
        // factory asks the shared database for a DAO each time one is injected; the database
        // itself is built only once.
        factory { get<TestimonialsDatabase>().testimonialsDao() }
        factory { get<TestimonialsDatabase>().testimonialsInfoDao() }

        // The qualifier string doubles as the file name, so get(named(LIST_SHARED_PREFERENCES))
        // returns the preferences stored in that file. Without the qualifiers, the two
        // SharedPreferences definitions would clash by type.
        single(named(LIST_SHARED_PREFERENCES)) {
            get<Context>().getSharedPreferences(LIST_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        }
        single(named(INFO_SHARED_PREFERENCES)) {
            get<Context>().getSharedPreferences(INFO_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        }

        factory<TestimonialsListLocalDataSource> {
            // The unnamed get() is resolved from the constructor's parameter type.
            TestimonialsListLocalDataSourceImpl(get(), get(named(LIST_SHARED_PREFERENCES)))
        }
        factory<TestimonialsInfoLocalDataSource> {
            TestimonialsInfoLocalDataSourceImpl(get(), get(named(INFO_SHARED_PREFERENCES)))
        }

        factory { FetchTestimonialsUseCase(get()) }

        // viewModel ties each instance to the requesting owner's ViewModel lifecycle instead of
        // creating a new one per injection.
        viewModel { TestimonialsListViewModel(get()) }
        viewModel { TestimonialsInfoViewModel(get()) }
    }
}
