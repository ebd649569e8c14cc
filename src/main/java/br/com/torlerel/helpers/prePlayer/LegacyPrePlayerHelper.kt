/*
 * Keeps one shared PrePlayerHelperImpl whose fields carry the chosen practice to the pre-player
 * screen. The Koin module hands out that same object, and goToPrePlayerModule fills its fields
 * before asking AppNavigation to open the pre-player activity, so the values written last are the
 * ones any injected helper holds.
 */
package br.com.torlerel.helpers.prePlayer

import android.content.Context
import br.com.torlerel.app_common.domain.models.ColorSetModel
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.app_navigation.AppNavigationDataModel
import br.com.torlerel.feature_pre_player.prePlayerScreen.PrePlayerInterfaceHelper
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

/**
 * [LegacyPrePlayerHelper] is a helper object for Pre Player Module
 */
object LegacyPrePlayerHelper {

    /**
     * Single instance shared by the module and setParams, so state written here is seen by every
     * injected consumer.
     */
    private val prePlayerHelperImpl = PrePlayerHelperImpl()

    /**
     * Module instance.
     * `factory` provide PrePlayerHelperImpl instance;
     */
    val instance = module {
        // Returns the same object on each request rather than building a new one.
        factory<PrePlayerInterfaceHelper> { prePlayerHelperImpl }
    }

    /**
     * Method that serves to set params of the mediatation before
     * pass to Pre Player Module
     */
    private fun setParams(
        practiceDetailModel: PracticeDetailModel,
        practiceName: String,
        webSlug: String,
        hexColor: String,
        userName: String,
        colorSet: ColorSetModel?,
        mindfulnessFamilyIntroduction: PracticeDetailModel?
    ) {
        // Overwrites all seven fields on every call; a null colorSet or introduction replaces any
        // earlier value.
        prePlayerHelperImpl.apply {
            practiceDetail = practiceDetailModel
            this.practiceName = practiceName
            this.webSlug = webSlug
            this.hexColor = hexColor
            this.userName = userName
            this.colorSet = colorSet
            this.mindfulnessFamilyIntroduction = mindfulnessFamilyIntroduction
        }
    }

    /**
     * Method responsible for navigating to PrePlayerActivity
     */
    fun goToPrePlayerModule(
        context: Context,
        practiceDetailModel: PracticeDetailModel,
        practiceName: String,
        webSlug: String,
        hexColor: String,
        userName: String,
        colorSet: ColorSetModel?,
        mindfulnessFamilyIntroduction: PracticeDetailModel?
    ) {
        // Fields are set before navigation starts, so the helper already holds them.
        setParams(
            practiceDetailModel,
            practiceName,
            webSlug,
            hexColor,
            userName,
            colorSet,
            mindfulnessFamilyIntroduction
        )
        // The destination is named by a class-name string, so renaming that class is not checked
        // at compile time.
        val destinationFeature = "br.com.torlerel.feature_pre_player.PrePlayerActivity"
        val appNavigationData = AppNavigationDataModel(destinationFeature, context, null)
        // Lookup is lazy; Koin resolves it at value on the next line.
        val appNavigation: Lazy<AppNavigation> = KoinJavaComponent.inject(AppNavigation::class.java)
        appNavigation.value.navigateToDestinationFeature(appNavigationData)
    }
}
