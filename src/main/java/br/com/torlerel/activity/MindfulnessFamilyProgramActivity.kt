package br.com.torlerel.activity

import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.entity.PracticeDetailEntity
import com.google.gson.Gson

/**
 * The family mindfulness program ("mindfulness-em-familia"): the program screen whose first
 * practice is the program's introduction, which the pre-player of each other practice offers to
 * play first.
 */
class MindfulnessFamilyProgramActivity : PracticeUniversalActivity() {

    override fun introduction(practice: PracticeDetailEntity): PracticeDetailModel? {
        val introduction = program()?.practices?.firstOrNull() ?: return null
        if (introduction.id == practice.id) return null
        return Gson().fromJson(Gson().toJson(introduction), PracticeDetailModel::class.java)
    }
}
