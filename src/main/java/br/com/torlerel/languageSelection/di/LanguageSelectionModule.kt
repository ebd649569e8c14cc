package br.com.torlerel.languageSelection.di

import br.com.torlerel.languageSelection.usecase.LanguageSelectionUseCase
import br.com.torlerel.languageSelection.view.LanguageSelectionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The language choice; it saves through the account module's SaveConfigurationUseCase.
 */
val languageSelectionModule = module {
    factory { LanguageSelectionUseCase(get()) }
    viewModel { LanguageSelectionViewModel(get()) }
}
