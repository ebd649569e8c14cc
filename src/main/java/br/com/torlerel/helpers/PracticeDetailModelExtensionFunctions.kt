/*
 * Converts a PracticeDetailModel to a PracticeDetailEntity by round-tripping it through Gson JSON,
 * matching fields by serialized name.
 */
package br.com.torlerel.helpers

import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.entity.PracticeDetailEntity

import com.google.gson.Gson

fun PracticeDetailModel.toPracticeDetailEntity(): PracticeDetailEntity {
    return Gson().toJson(this).let { Gson().fromJson(it.toString(), PracticeDetailEntity::class.java) }
}
