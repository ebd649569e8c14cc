/*
 * Converts sound lists between the data layer's three shapes: network response, local entity and
 * domain model. Two functions start from responses and turn the integer flags into booleans. The
 * third turns stored entities into domain models, whose flags are already booleans. Each keeps
 * list size and order and copies every other field unchanged, so a new field must be added to all
 * three.
 */
package br.com.torlerel.feature_relaxing_environment.main.data.mapper

import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.local.model.RelaxingEnvironmentMainSoundsEntity
import br.com.torlerel.feature_relaxing_environment.main.data.dataSource.remote.model.RelaxingEnvironmentResponse
import br.com.torlerel.feature_relaxing_environment.main.domain.model.RelaxingEnvironmentMainSoundsDomainModel

/**
 * Only the value 1 counts as true: premium 1 gives true, while 0, 2 or -1 all give false. An empty
 * list gives an empty list.
 */
fun List<RelaxingEnvironmentResponse>.toRelaxingEnvironmentDomainModelList(): List<RelaxingEnvironmentMainSoundsDomainModel> {
    return map {
        RelaxingEnvironmentMainSoundsDomainModel(
            id = it.id,
            name = it.name,
            description = it.description,
            image = it.image,
            bigImage = it.bigImage,
            premium = it.premium == 1,
            isNew = it.new == 1,
            order = it.order,
            soundUrl = it.soundUrl,
            type = it.type,
            smallImage = it.smallImage
        )
    }
}

/**
 * Uses the same flag rule as the domain conversion, but the entity names the premium flag
 * isPremium.
 */
fun List<RelaxingEnvironmentResponse>.toRelaxingEnvironmentEntityList(): List<RelaxingEnvironmentMainSoundsEntity> {
    return map {
        RelaxingEnvironmentMainSoundsEntity(
            id = it.id,
            name = it.name,
            description = it.description,
            image = it.image,
            bigImage = it.bigImage,
            isPremium = it.premium == 1,
            isNew = it.new == 1,
            order = it.order,
            soundUrl = it.soundUrl,
            type = it.type,
            smallImage = it.smallImage
        )
    }
}

/**
 * No numeric conversion is needed because the entity already stores both flags as booleans.
 */
fun List<RelaxingEnvironmentMainSoundsEntity>.toRelaxingEnvironmentDomainModelListRelaxingEnvironmentEntity(): List<RelaxingEnvironmentMainSoundsDomainModel> {
    return map {
        RelaxingEnvironmentMainSoundsDomainModel(
            id = it.id,
            name = it.name,
            description = it.description,
            image = it.image,
            bigImage = it.bigImage,
            premium = it.isPremium,
            isNew = it.isNew,
            order = it.order,
            soundUrl = it.soundUrl,
            type = it.type,
            smallImage = it.smallImage
        )
    }
}
