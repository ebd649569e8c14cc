/*
 * Wires the reminders feature into Koin by declaring how the view models, use case, helper,
 * repository, local data source, timestamp converters and Room database with its DAO are built.
 * Each get() is resolved by the type of the parameter it fills, so dependencies chain from the
 * database through the DAO and data source up to the view models.
 */
package br.com.torlerel.feature_reminders

import androidx.room.Room
import br.com.torlerel.feature_reminders.remindersDays.presentation.RemindersDaysViewModel
import br.com.torlerel.feature_reminders.remindersHours.RemindersHoursDatabase
import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.RemindersHoursLocalDataSource
import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.RemindersHoursLocalDataSourceImpl
import br.com.torlerel.feature_reminders.remindersHours.data.repository.RemindersHoursRepository
import br.com.torlerel.feature_reminders.remindersHours.data.repository.RemindersHoursRepositoryImpl
import br.com.torlerel.feature_reminders.remindersHours.domain.useCase.RemindersHoursDaysToTimestamp
import br.com.torlerel.feature_reminders.remindersHours.domain.useCase.RemindersHoursTimeToTimestamp
import br.com.torlerel.feature_reminders.remindersHours.domain.useCase.RemindersHoursUseCase
import br.com.torlerel.feature_reminders.remindersHours.presentation.RemindersHoursViewModel
import br.com.torlerel.feature_reminders.remindersHours.presentation.helper.RemindersHoursHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object RemindersDiModule {
    val instance: Module = module {

        // ViewModels
        viewModel<RemindersDaysViewModel> {
            RemindersDaysViewModel()
        }
        viewModel<RemindersHoursViewModel> {
            RemindersHoursViewModel(
                get(),
                get(),
                get()
            )
        }
        // UseCases
        factory {
            RemindersHoursUseCase(get())
        }
        // Database
        single {
            // A single definition, so one database is built on first request and then shared.
            // "reminders" is the database file name, so changing it opens a different file. The
            // get() here must resolve a Context from the graph, or resolution fails at runtime.
            Room.databaseBuilder(
                get(),
                RemindersHoursDatabase::class.java,
                "reminders"
            ).build()
        }
        single {
            // Takes the DAO from the shared database, so every consumer of the DAO works against
            // the same database instance.
            get<RemindersHoursDatabase>().remindersDao()
        }
        // Helpers
        factory {
            RemindersHoursHelper(get())
        }
        // Repositories
        factory<RemindersHoursRepository> {
            RemindersHoursRepositoryImpl(get())
        }
        // LocalDataSource
        factory<RemindersHoursLocalDataSource> {
            // Bound to the interface type. The next definition registers the concrete type on its
            // own, and because both are factories, each injection builds a new object.
            RemindersHoursLocalDataSourceImpl(get())
        }
        factory {
            RemindersHoursLocalDataSourceImpl(get())
        }
        // Timestamp converters
        factory {
            RemindersHoursTimeToTimestamp()
        }
        // A parameterless factory, so every resolution returns a new converter.
        factory {
            RemindersHoursDaysToTimestamp()
        }
    }
}
