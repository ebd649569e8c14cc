/*
 * One Koin module, built once, holding the rating screen's view model and repository.
 */
package br.com.torlerel.rating.di

import br.com.torlerel.rating.repository.RatingRepository
import br.com.torlerel.rating.view.RatingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Loaded by the rating screen while it lives.
 */
object RatingModule {
    /**
     * Kept in a single field so that loading and unloading refer to the same Module object.
     */
    private val instance: Module = module {
        viewModel { RatingViewModel(get()) }
        factory { RatingRepository(androidContext()) }
    }

    /**
     * Lets Java call RatingModule.getInstance() without going through INSTANCE.
     */
    @JvmStatic
    fun getInstance(): Module = instance
}
