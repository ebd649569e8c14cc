/*
 * Provides a Koin module for the details screen's view model.
 */
package br.com.torlerel.feature_relaxing_environment.details.di

import br.com.torlerel.feature_relaxing_environment.details.presentation.RelaxingEnvironmentDetailsViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal object RelaxingEnvironmentDetailsModule {

    val instance: Module =
            module {
                // factory builds a fresh view model on each request rather than sharing one.
                factory {
                    RelaxingEnvironmentDetailsViewModel()
                }
            }
}
