/*
 * Wires the instructors screen for Koin: the view model resolves the use case, which resolves the
 * repository, which resolves a Retrofit-backed remote source and a local source over private
 * preferences.
 */
package br.com.torlerel.instructors.di

import android.content.Context
import br.com.torlerel.instructors.datasource.InstructorsLocalDataSource
import br.com.torlerel.instructors.datasource.InstructorsLocalDataSourceImpl
import br.com.torlerel.instructors.datasource.InstructorsRemoteDataSource
import br.com.torlerel.instructors.datasource.InstructorsRemoteDataSourceImpl
import br.com.torlerel.instructors.repository.InstructorsRepository
import br.com.torlerel.instructors.repository.InstructorsRepositoryImpl
import br.com.torlerel.instructors.service.InstructorsService
import br.com.torlerel.instructors.usecases.GetInstructorsUseCase
import br.com.torlerel.instructors.view.InstructorsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Loaded by InstructorsActivity while it lives: the instructors list from "instructors", cached
 * for a day in its own preferences file.
 */
object InstructorsModule {
    /**
     * The preferences file for the local copy; renaming it leaves earlier saved data behind in the
     * old file.
     */
    const val PREFERENCES_NAME = "instructors_shared_preferences"

    val instance: Module = module {
        // Koin resolves both arguments by their parameter types from the loaded modules.
        viewModel { InstructorsViewModel(get(), get()) }
        factory { GetInstructorsUseCase(get()) }
        // Factories build a new object on each injection; only the preferences file persists
        // between them.
        factory<InstructorsRepository> { InstructorsRepositoryImpl(get(), get()) }
        factory<InstructorsRemoteDataSource> {
            // A Retrofit definition must exist in another loaded module, or resolving this fails.
            InstructorsRemoteDataSourceImpl(get<Retrofit>().create(InstructorsService::class.java))
        }
        factory<InstructorsLocalDataSource> {
            InstructorsLocalDataSourceImpl(androidContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
        }
    }
}
