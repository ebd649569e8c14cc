/*
 * Declares an empty fragment with no views or logic of its own.
 */
package br.com.torlerel.gratitude.view

import androidx.fragment.app.Fragment

class AddEditFeedFragment : Fragment()
