package br.com.torlerel.app_util.extensionFunction

import androidx.activity.addCallback
import androidx.fragment.app.Fragment

/**
 * Runs [action] instead of the default back handling while this fragment's view exists. Call it
 * once the view is created.
 */
fun Fragment.onBackPressed(action: () -> Unit) {
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
        action()
    }
}
