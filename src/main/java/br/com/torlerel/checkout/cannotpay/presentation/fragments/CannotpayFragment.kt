/*
 * Collects why the user cannot pay and sends it to the server with the ads status set to on.
 * Tapping one of the six option views marks it selected and remembers it. The continue button
 * sends the option's text through the presentation mapper to the account edit endpoint over
 * Retrofit. A returned account is saved and the screen moves to CongratsFragment with the
 * can't-pay origin; any other outcome shows a server error toast and stays.
 */
package br.com.torlerel.checkout.cannotpay.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import br.com.torlerel.app_common.base.BaseFragment
import br.com.torlerel.app_util.extensionFunction.gone
import br.com.torlerel.app_util.extensionFunction.visible
import br.com.torlerel.checkout.CheckoutConstants
import br.com.torlerel.checkout.R
import br.com.torlerel.checkout.cannotpay.domain.model.CannotPayDomainModel
import br.com.torlerel.checkout.cannotpay.presentation.mapper.toCannotPayToPresentationModel
import br.com.torlerel.checkout.databinding.FragmentCannotpayBinding
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.service.UserService
import org.koin.android.ext.android.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Why the user cannot pay: the chosen reason goes to the server with the free plan with ads turned
 * on, and the checkout ends in its congratulations.
 */
class CannotpayFragment : BaseFragment() {

    private val retrofit: Retrofit by inject()
    private lateinit var binding: FragmentCannotpayBinding
    /**
     * The option view selected now; it is null until the first tap, and send() treats that as no
     * choice made.
     */
    private var reason: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCannotpayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            cannotpayToolbar.progress.gone()
            cannotpayToolbar.rightIconContainer.gone()
            cannotpayToolbar.leftIconContainer.setOnClickListener { findNavController().popBackStack() }
            listOf(
                checkoutCannotpayOptionOne, checkoutCannotpayOptionTwo, checkoutCannotpayOptionThree,
                checkoutCannotpayOptionFour, checkoutCannotpayOptionFive, checkoutCannotpayOptionSix
            ).forEach { option -> option.setOnClickListener { select(option) } }
            cannotpayContinue.setOnClickListener { send() }
        }
    }

    private fun select(option: TextView) {
        // Clears the previous selection first, so only one option shows as selected; tapping the
        // same option again leaves it selected.
        reason?.isSelected = false
        option.isSelected = true
        reason = option
    }

    private fun send() {
        // With nothing selected this shows the warning and returns without a request; returning
        // show() type-checks because it returns Unit.
        val reason = reason?.text?.toString()
            ?: return Toast.makeText(requireContext(), R.string.warning_text, Toast.LENGTH_SHORT).show()
        // Only the ads status and the reason (as the survey response) are set; comments, phone and
        // birth date stay null.
        val answers = CannotPayDomainModel(CheckoutConstants.ON, null, reason, null, null).toCannotPayToPresentationModel()
        binding.cannotpayToolbar.progress.visible()
        retrofit.create(UserService::class.java)
            .userEditSurveyAds(answers.surveyResponse, answers.surveyComments, answers.adsStatus)
            .enqueue(object : Callback<AuthEntity> {
                override fun onResponse(call: Call<AuthEntity>, response: Response<AuthEntity>) {
                    val auth = response.body()
                    // The reply can arrive after the user has left the screen; past this check,
                    // requireContext() would throw on a detached fragment.
                    if (!isAdded) return
                    binding.cannotpayToolbar.progress.gone()
                    // A successful status with no body still counts as failure, since there is no
                    // account to save.
                    if (response.isSuccessful && auth != null) {
                        Configurations.saveAuthentication(requireContext(), auth)
                        // The can't-pay origin makes CongratsFragment show the ads texts and
                        // report the ads status as on.
                        findNavController().navigate(R.id.action_cannotpayFragment_to_congratsFragment, CongratsFragmentArgs(CongratsFragment.CANNOT_PAY).toBundle())
                    } else {
                        Toast.makeText(requireContext(), R.string.server_error, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<AuthEntity>, t: Throwable) {
                    if (!isAdded) return
                    binding.cannotpayToolbar.progress.gone()
                    Toast.makeText(requireContext(), R.string.server_error, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
