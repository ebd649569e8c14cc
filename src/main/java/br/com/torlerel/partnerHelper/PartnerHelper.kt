/*
 * Entry point for partner handling. managePartner stores the activity's context, runs the
 * validation, and for a partner sends one event through the use case, repository, remote source
 * and API chain, limited by the inherited time check. clearData resets the partner flag and
 * deletes the stored partner row.
 */
package br.com.torlerel.partnerHelper

import android.content.Context
import androidx.room.Room
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.partnerHelper.data.PartnerValidation
import br.com.torlerel.partnerHelper.data.repository.PartnerRepositoryImpl
import br.com.torlerel.partnerHelper.domain.useCase.PartnerUseCase
import br.com.torlerel.room.Partner.PartnerDatabase

object PartnerHelper : TimeConstrained(PartnerHelper::class.java) {

    private val partnerRepositoryImpl: PartnerRepositoryImpl by lazy { PartnerRepositoryImpl() }
    private val partnerUseCase: PartnerUseCase by lazy { PartnerUseCase(partnerRepositoryImpl) }

    fun managePartner(activity: BaseActivity) {
        // Must come first, because the inherited time check and clearData both read this shared
        // context.
        context = activity.context
        PartnerValidation.run(activity)
        if (!isPartner(context)) return
        executeIfTimeEnabled {
            val partnerEventModel = PartnerEventModel()
            postGympassEvent(partnerEventModel)
        }
    }

    /**
     * Any exception while reading the authentication counts as not a partner, so no event is sent.
     */
    internal fun isPartner(context: Context?) = try {
        Configurations.getAuthentication(context).partner_id > 0
    } catch (e: Exception) {
        false
    }

    private fun postGympassEvent(partnerDataModel: PartnerEventModel) {
        partnerUseCase.execute(partnerDataModel)
    }

    fun clearData() {
        try {
            Util.saveBooleanToUserDefaults(context, "has_partner", false)
            // If managePartner never set context, context!! throws here and the catch skips the
            // database step.
            val database = Room
                .databaseBuilder(context!!, PartnerDatabase::class.java, "partner_database.db")
                .allowMainThreadQueries()
                .build()
            database.partnerDao().apply {
                this.getPartner()?.let { this.delete(it) }
            }
            database.close()
        } catch (_: Exception) {
        }
    }
}
