package br.com.torlerel.helpers.common

import br.com.torlerel.app_common.presentation.bottomSheet.CommonInterfaceHelper
import org.koin.dsl.module

/**
 * [CommonHelper] is a helper object for Common Module
 */
object CommonHelper {

    private val commonHelperImpl = CommonHelperImpl()

    /**
     * Module instance.
     * `factory` provide CommonHelperImpl instance;
     */
    val instance = module {
        // The lambda returns one shared instance, so every resolution gets the same object despite
        // factory.
        factory<CommonInterfaceHelper> { commonHelperImpl }
    }

}
