/*
 * Shows a debug dialog whose fields start with the API URL and the non-active-programs flag from
 * Constants. Confirm closes it and passes the edited values to onConfirm, and Cancel only closes
 * it. The views are bound in onCreateDialog, so onClick needs that to have run first.
 */
package br.com.torlerel.fragment.menu.presenter

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.torlerel.R
import br.com.torlerel.util.Constants

class MenuDebugDialog(
    val onConfirm: (appUrl: String, showPrograms: Boolean) -> Unit,
) : DialogFragment(), View.OnClickListener {

    /**
     * These lateinit views are set only in onCreateDialog, and reading them before then throws.
     */
    private lateinit var apiUrl: EditText
    private lateinit var cbShowNonAcitivePrograms: CheckBox
    private lateinit var btnConfirm: Button
    private lateinit var btnCancel: Button

    fun show(fragmentManager: FragmentManager) {
        // The class's qualified name is the fragment tag.
        super.show(fragmentManager, MenuDebugDialog::class.qualifiedName)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against the bound buttons; any other view does
        // nothing.
        when (v) {
            btnConfirm -> {
                dismiss()
                // Runs after dismiss, reading the values still held by the stored views.
                onConfirm.invoke(apiUrl.text.toString(), cbShowNonAcitivePrograms.isChecked)
            }
            btnCancel -> {
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)

        val inflater = requireActivity().layoutInflater

        // The parent is null because the AlertDialog holds the view through setView.
        val view = inflater.inflate(
            R.layout.menu_debug_dialog,
            null
        )

        cbShowNonAcitivePrograms = view.findViewById(R.id.checkbox_programs)
        cbShowNonAcitivePrograms.isChecked = Constants.SHOW_NON_ACTIVE_PROGRAMS

        apiUrl = view.findViewById(R.id.et_api_url)
        apiUrl.setText(Constants.BASE_URL)

        btnConfirm = view.findViewById(R.id.btn_confirm)
        btnConfirm.setOnClickListener(this)

        btnCancel = view.findViewById(R.id.btn_cancel)
        btnCancel.setOnClickListener(this)

        builder.setView(view)

        return builder.create()
    }


}
