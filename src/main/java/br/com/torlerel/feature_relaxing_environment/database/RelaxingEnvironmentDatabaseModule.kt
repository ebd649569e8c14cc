/*
 * Registers a Koin module that builds the feature's Room database from the injected Context under
 * a fixed file name.
 */
package br.com.torlerel.feature_relaxing_environment.database

import android.content.Context
import androidx.room.Room
import br.com.torlerel.feature_relaxing_environment.RelaxingEnvironmentDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

object RelaxingEnvironmentDatabaseModule {

    private const val DATABASE_NAME = "relaxing_environment_database.db"

    val instance: Module =
        module {
            // single builds the database once and returns that instance on every later request.
            single {
                Room.databaseBuilder(
                    get<Context>(),
                    RelaxingEnvironmentDatabase::class.java,
                    DATABASE_NAME
                ).build()
            }
        }
}
