/*
 * Converts domain sound records into UI models field by field, turning the string id into an Int
 * and the two boolean flags into 1 or 0 through the Boolean extension below.
 */
package br.com.torlerel.feature_relaxing_environment.main.domain.mapper

import br.com.torlerel.feature_relaxing_environment.main.domain.model.RelaxingEnvironmentMainSoundsDomainModel
import br.com.torlerel.feature_relaxing_environment.main.presentation.model.RelaxingEnvironmentMainSoundsUiModel

fun List<RelaxingEnvironmentMainSoundsDomainModel>.toRelaxingEnvironmentUiModelList(): List<RelaxingEnvironmentMainSoundsUiModel> {
    return this.map {
        // Arguments are positional, so their order must match the UI model's constructor;
        // id.toInt() throws NumberFormatException for a non-numeric id such as "abc".
        RelaxingEnvironmentMainSoundsUiModel(
            it.id.toInt(),
            it.name,
            it.description,
            it.image,
            it.bigImage,
            it.premium.toInt(),
            it.isNew.toInt(),
            it.order,
            it.soundUrl,
            it.type,
            it.smallImage
        )
    }
}

/**
 * Example: true gives 1 and false gives 0.
 */
fun Boolean.toInt(): Int {
    return if (this) {
        1
    } else {
        0
    }
}
