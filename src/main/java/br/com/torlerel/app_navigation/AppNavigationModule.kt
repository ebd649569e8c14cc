/*
 * Koin module that gives a new AppNavigation on each injection.
 */
package br.com.torlerel.app_navigation

import org.koin.dsl.module

val appNavigationModule = module {
    factory { AppNavigation() }
}
