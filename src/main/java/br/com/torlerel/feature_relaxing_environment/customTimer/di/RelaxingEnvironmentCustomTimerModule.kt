/*
 * Koin module that registers the custom-timer view model, built with no arguments for whichever
 * screen requests it.
 */
package br.com.torlerel.feature_relaxing_environment.customTimer.di

import br.com.torlerel.feature_relaxing_environment.customTimer.presentation.RelaxingEnvironmentCustomTimerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object RelaxingEnvironmentCustomTimerModule {
    val instance = module {
        viewModel { RelaxingEnvironmentCustomTimerViewModel() }
    }
}
