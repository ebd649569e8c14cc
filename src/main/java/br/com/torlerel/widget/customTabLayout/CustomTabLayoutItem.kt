/*
 * Pairs a tab title with the Fragment shown for that tab.
 */
package br.com.torlerel.widget.customTabLayout

import androidx.fragment.app.Fragment

data class CustomTabLayoutItem(var title: String, var content: Fragment)
