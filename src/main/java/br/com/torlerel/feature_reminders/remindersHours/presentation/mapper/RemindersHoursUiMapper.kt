/*
 * Converts the UI model for a reminder hour into the domain model by copying each field across
 * unchanged.
 */
package br.com.torlerel.feature_reminders.remindersHours.presentation.mapper

import br.com.torlerel.feature_reminders.remindersHours.domain.model.RemindersHoursDomainModel
import br.com.torlerel.feature_reminders.remindersHours.presentation.model.RemindersHoursUiModel

/**
 * Arguments are positional, so their order must follow the domain constructor's parameter order.
 */
fun RemindersHoursUiModel.toRemindersHoursDomainModel() = RemindersHoursDomainModel (
    id,
    programName,
    hours,
    minutes,
    totalTime,
    dayOfTheWeek,
    webSlug,
    language,
)
