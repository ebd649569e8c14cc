/*
 * Provides a Koin module that binds RelaxingEnvironmentInterfaceHelper to one
 * RelaxingEnvironmentHelperImpl, so every factory lookup returns that same object.
 */
package br.com.torlerel.helpers.relaxingEnvironment

import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentInterfaceHelper
import org.koin.dsl.module

object RelaxingEnvironmentHelper {
    private val helperImpl = RelaxingEnvironmentHelperImpl()

    val instance = module {
        factory<RelaxingEnvironmentInterfaceHelper> { helperImpl }
    }
}
