/*
 * Callbacks a bottom sheet caller receives on subscribe or cancel.
 */
package br.com.torlerel.app_common.presentation.bottomSheet

interface BottomSheetDialogListener {
    fun onSubscribe()
    fun onCancel()
}
