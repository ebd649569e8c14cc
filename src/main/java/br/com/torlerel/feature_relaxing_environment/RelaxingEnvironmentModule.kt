/*
 * Gathers the feature's four Koin modules (database, main, details and custom timer) into one
 * list, so the whole feature loads through a single reference; dropping an entry leaves its
 * definitions unresolvable.
 */
package br.com.torlerel.feature_relaxing_environment

import br.com.torlerel.feature_relaxing_environment.customTimer.di.RelaxingEnvironmentCustomTimerModule
import br.com.torlerel.feature_relaxing_environment.database.RelaxingEnvironmentDatabaseModule
import br.com.torlerel.feature_relaxing_environment.details.di.RelaxingEnvironmentDetailsModule
import br.com.torlerel.feature_relaxing_environment.main.di.RelaxingEnvironmentMainModule

object RelaxingEnvironmentModule {
    val instance = listOf(
        RelaxingEnvironmentDatabaseModule.instance,
        RelaxingEnvironmentMainModule.instance,
        RelaxingEnvironmentDetailsModule.instance,
        RelaxingEnvironmentCustomTimerModule.instance
    )
}
