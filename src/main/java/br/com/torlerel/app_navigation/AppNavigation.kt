package br.com.torlerel.app_navigation

import android.app.Activity
import android.content.Intent

/**
 * Opens screens of other modules by class name, so modules need not depend on each other.
 */
class AppNavigation {

    /**
     * Starts the Activity named by [model]. Its bundle travels as the "extras" extra, where the
     * destinations read it (getBundleExtra("extras")).
     */
    fun navigateToDestinationFeature(model: AppNavigationDataModel) {
        val intent = Intent().setClassName(model.fromContext, model.destinationClazz)
        model.bundle?.let { intent.putExtra(EXTRAS, it) }
        if (model.fromContext !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        model.fromContext.startActivity(intent)
    }

    companion object {
        const val EXTRAS = "extras"
    }
}
