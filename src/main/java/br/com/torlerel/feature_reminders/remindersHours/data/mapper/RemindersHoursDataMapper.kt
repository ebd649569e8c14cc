/*
 * Converts a domain reminder into its database entity by copying all eight fields one to one.
 */
package br.com.torlerel.feature_reminders.remindersHours.data.mapper

import br.com.torlerel.feature_reminders.remindersHours.data.dataSource.local.database.RemindersHoursEntity
import br.com.torlerel.feature_reminders.remindersHours.domain.model.RemindersHoursDomainModel

fun RemindersHoursDomainModel.toRemindersHoursEntity(): RemindersHoursEntity {
    // Arguments are positional, so their order must match the entity constructor's parameter
    // order, or values land in the wrong fields without any compile error when types coincide.
    return RemindersHoursEntity(
        id,
        programName,
        hours,
        minutes,
        totalTime,
        dayOfTheWeek,
        webSlug,
        language
    )
}
