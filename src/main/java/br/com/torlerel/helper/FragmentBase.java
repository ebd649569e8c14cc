package br.com.torlerel.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.com.torlerel.R;
import br.com.torlerel.helper.interfaces.FragmentCycleLife;

/**
 * The base of the fragments a host activity switches between. {@link #activity} is the host,
 * typed as the subclass says; the title and icons go to the host's toolbar.
 */
public abstract class FragmentBase<T extends FragmentActivity> extends Fragment implements FragmentCycleLife {

    /** The host activity, from attach on. */
    protected T activity;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (T) context;
    }

    /** Whether the fragment handled a back press itself; by default it did not. */
    @Override
    public boolean onBack() {
        return false;
    }

    protected void setTitle(int titleResId) {
        TextView tvTitle = requireActivity().findViewById(R.id.tvTitle);
        if (tvTitle != null) tvTitle.setText(titleResId);
    }

    protected void setIconLeft(int iconResId, View.OnClickListener listener) {
        BaseActivity.setIcon(toolbarRoot(), R.id.ivLeftIcon, R.id.llLeftIcon, iconResId, listener);
    }

    protected void setIconRight(int iconResId, View.OnClickListener listener) {
        BaseActivity.setIcon(toolbarRoot(), R.id.ivRightIcon, R.id.llRightIcon, iconResId, listener);
    }

    private View toolbarRoot() {
        return requireActivity().findViewById(android.R.id.content);
    }

    /** True for null and for empty or blank text. */
    protected boolean isNull(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
