package br.com.torlerel.partnerHelper.data

import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Util
import br.com.torlerel.partnerHelper.PartnerHelper

/**
 * Checks the partner access kept on the device against the signed-in account: once the account
 * no longer belongs to a partner (or nobody is signed in), the stored partner is dropped, so its
 * programs are no longer opened through it.
 */
object PartnerValidation {

    fun run(activity: BaseActivity) {
        if (!Util.getBooleanFromUserDefaults(activity, "has_partner")) return
        if (!PartnerHelper.isPartner(activity)) PartnerHelper.clearData()
    }
}
