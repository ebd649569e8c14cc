/*
 * Debug dialog prefilled from Constants with the API base URL and the show-non-active-programs
 * flag. Confirming hands the edited URL and the checkbox state to onConfirm, and cancelling only
 * dismisses. Constants is not written here, so applying the values is up to the callback. The
 * views are bound in onCreateDialog, so onClick relies on that having run first.
 */
package br.com.torlerel.fragment.menu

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

class MenuDebugDialog(val onConfirm: ((String, Boolean) -> Unit)) : DialogFragment(), View.OnClickListener {

    private lateinit var cbShowNonAcitivePrograms : CheckBox
    private lateinit var apiUrl : EditText
    private lateinit var btnConfirm : Button
    private lateinit var btnCancel : Button

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity)

        // activity!! throws if the fragment is not attached when the dialog is built.
        val inflater = activity!!.layoutInflater
        // The parent is null because the AlertDialog provides the container through setView.
        val v = inflater.inflate(R.layout.menu_debug_dialog, null)

        cbShowNonAcitivePrograms = v.findViewById(R.id.checkbox_programs)
        cbShowNonAcitivePrograms.isChecked = Constants.SHOW_NON_ACTIVE_PROGRAMS

        apiUrl = v.findViewById(R.id.et_api_url)
        apiUrl.setText(Constants.BASE_URL)

        btnConfirm = v.findViewById(R.id.btn_confirm)
        btnConfirm.setOnClickListener(this)

        btnCancel = v.findViewById(R.id.btn_cancel)
        btnCancel.setOnClickListener(this)


        builder.setView(v)
        val dialog = builder.create()


        return dialog
    }

    /**
     * Uses the class's qualified name as the fragment tag.
     */
    fun show(fragmentManager: FragmentManager){ show(fragmentManager, MenuDebugDialog::class.qualifiedName) }

    override fun onClick(v: View?) {
        // The two buttons are told apart by reference, and clicks from any other view do nothing.
        if(v == btnConfirm){
            dismiss()
            // The URL text is passed exactly as typed, even when it is empty.
            onConfirm.invoke(apiUrl.text.toString(), cbShowNonAcitivePrograms.isChecked)
        }else if(v == btnCancel){
            dismiss()
        }

    }
}
