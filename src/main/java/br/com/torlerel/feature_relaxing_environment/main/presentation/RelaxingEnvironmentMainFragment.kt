/*
 * Hosts the main sound list screen. It reads launch options once from the host activity's intent
 * extras and asks the view model to build sounds from the payload. It then reacts to view state
 * changes. Loading shows the progress overlay. Success opens the details screen when a dynamic
 * sound id was supplied. Navigation passes the view model's details array, the chosen position and
 * the premium flag.
 */
package br.com.torlerel.feature_relaxing_environment.main.presentation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_common.presentation.ViewState
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.feature_relaxing_environment.databinding.FragmentRelaxingEnvironmentMainBinding
import br.com.torlerel.feature_relaxing_environment.shared.RelaxingEnvironmentInterfaceHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RelaxingEnvironmentMainFragment : BaseFragment() {
    private lateinit var viewBinding: FragmentRelaxingEnvironmentMainBinding
    private val viewModel: RelaxingEnvironmentMainViewModel by viewModel()
    private val helper by inject<RelaxingEnvironmentInterfaceHelper>()
    private var isPremium = false
    private var shouldShowAds = false
    private var dynamicSoundId: String? = null
    private var environmentPayload: String? = null


    override  fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding =
            FragmentRelaxingEnvironmentMainBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the "extras" bundle is absent, all four fields keep their defaults: not premium, no
        // ads, no ids.
        activity?.intent?.getBundleExtra("extras")?.let {
            isPremium = it.getBoolean("userIsPremium")
            shouldShowAds = it.getBoolean("shouldShowAds")
            dynamicSoundId = it.getString("dynamicSoundId")
            environmentPayload = it.getString("environmentPayload")
        }

        // Dropping the bundle keeps a later view recreation from reading the same options again.
        activity?.intent?.removeExtra("extras")
        // May receive null when no payload was passed.
        viewModel.setSounds(environmentPayload)

        setupObservers()
    }

    /**
     * Method that directs to detail page.
     */
    private fun routeToRelaxingEnvironmentDetailsFragment(position: Int) {
        // navigate can throw, for example when the current destination has no such action. The
        // exception is logged instead of crashing.
        try {
            findNavController().navigate(
                RelaxingEnvironmentMainFragmentDirections.toRelaxingEnvironmentDetailsFragment(
                    viewModel.details.toTypedArray(),
                    position,
                    isPremium
                )
            )
        } catch (e: Exception) {
            Log.e("RelaxingEnvironment", e.toString())
        }
    }

    private fun setupObservers() {
        // Tied to viewLifecycleOwner so the observer is removed when the view is destroyed.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Success -> {
                    routeToDetailsIfHasDynamicSound()
                }
                is ViewState.Error -> Unit
                is ViewState.Loading -> {
                    viewBinding.progressLoadingContainer.root.visible()
                }
                else -> Unit
            }
        }
    }

    private fun routeToDetailsIfHasDynamicSound() {
        dynamicSoundId?.let { soundId ->
            Handler(Looper.getMainLooper()).postDelayed({
                routeToRelaxingEnvironmentDetailsFragment(
                    viewModel.getSoundPositionById(
                        soundId
                    )
                )
            }, 300)
        }
        // Cleared right away so any later Success state does not navigate again. The posted lambda
        // already holds soundId.
        dynamicSoundId = null
    }
}
