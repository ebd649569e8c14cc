/*
 * Inflates the main layout binding once and returns the same root view on later calls, so the view
 * outlives the fragment's view recreation.
 */
package br.com.torlerel.feature_relaxing_environment.shared.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.feature_relaxing_environment.databinding.FragmentRelaxingEnvironmentMainBinding

open class RelaxingEnvironmentMainBaseFragment : BaseFragment() {

    protected lateinit var binding: FragmentRelaxingEnvironmentMainBinding

    var hasInitializedRootView = false
    private var rootView: View? = null

    /**
     * The binding is only assigned on the first call, so this must run before any subclass reads
     * the binding.
     */
    protected fun getPersistentView(
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View? {
        if (rootView == null) {
            binding = if (inflater != null) {
                FragmentRelaxingEnvironmentMainBinding.inflate(inflater, container, false)
            } else {
                // Uses the fragment's own layoutInflater when no inflater is passed.
                FragmentRelaxingEnvironmentMainBinding.inflate(layoutInflater, container, false)
            }

            rootView = binding.root
        } else {
            // Detach the cached view from its previous parent before reuse
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }

        return rootView
    }
}
