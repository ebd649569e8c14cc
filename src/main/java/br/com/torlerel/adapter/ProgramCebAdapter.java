/*
 * Shows the CEB program's subcategories as cards, or four placeholder cards while the data is not
 * yet available. The one-argument constructor turns on loading mode, where titles and short
 * descriptions come from string arrays and no click is wired. The two-argument constructor binds
 * real subcategories and opens PracticiesDetailsFragment on tap. Both load the same two arrays,
 * which also supply fallback text.
 */
package br.com.torlerel.adapter;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.entity.SubCategoryEntity;
import br.com.torlerel.fragment.PracticiesDetailsFragment;

import com.google.gson.Gson;

import java.util.List;

public class ProgramCebAdapter extends RecyclerView.Adapter<ProgramCebAdapter.CEBProgramViewHolder> {

    private MainActivity mainActivity;
    private List<SubCategoryEntity> subCategories;
    /**
     * Chooses between placeholder mode, with a fixed count of 4, and real data. Only the
     * constructors set it, so leaving loading mode takes a new adapter.
     */
    boolean isLoading = false;
    /**
     * Read by position, so in loading mode each array needs at least 4 entries. In data mode
     * short_descs needs an entry for every position whose short description is null.
     */
    String[] short_descs, titles;

    public ProgramCebAdapter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.isLoading = true;
        short_descs = mainActivity.getResources().getStringArray(R.array.program_ceb_short_descriptions);
        titles = mainActivity.getResources().getStringArray(R.array.program_ceb_titles);
    }

    public ProgramCebAdapter(MainActivity mainActivity, List<SubCategoryEntity> subCategories) {
        this.mainActivity = mainActivity;
        this.subCategories = subCategories;
        this.isLoading = false;
        short_descs = mainActivity.getResources().getStringArray(R.array.program_ceb_short_descriptions);
        titles = mainActivity.getResources().getStringArray(R.array.program_ceb_titles);
    }

    @Override
    public CEBProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.practice_program_ceb_item, parent, false);

        return new CEBProgramViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CEBProgramViewHolder holder, int position) {
        // Only the first four positions get a program image; later positions set none here.
        if (position == 0) {
            holder.ivPractice.setImageResource(R.mipmap.ic_program_ceb_1);
        } else if (position == 1) {
            holder.ivPractice.setImageResource(R.mipmap.ic_program_ceb_2);
        } else if (position == 2) {
            holder.ivPractice.setImageResource(R.mipmap.ic_program_ceb_3);
        } else if (position == 3) {
            holder.ivPractice.setImageResource(R.mipmap.ic_program_ceb_4);
        }

        if (isLoading) {
            holder.tvText.setText(short_descs[position]);
            holder.tvTitle.setText(titles[position]);
        } else {

            final SubCategoryEntity subCategory = subCategories.get(position);

            // A null short description falls back to the array entry at the same position.
            holder.tvText.setText(subCategory.getShort_description() != null ? subCategory.getShort_description() : short_descs[position]);
            holder.tvTitle.setText(subCategory.getName());

            // The plural label is used for 0 or more than one practice and the singular only for
            // exactly 1. So 0 gives "0" plus R.string.sessions, and 1 gives "1" plus
            // R.string.session.
            String quantity = subCategory.getPractices().size() > 1 || subCategory.getPractices().size() == 0 ?
                    String.valueOf(subCategory.getPractices().size()) + mainActivity.getString(R.string.sessions) :
                    String.valueOf(subCategory.getPractices().size()) + mainActivity.getString(R.string.session);

            holder.tvQuantity.setText(quantity);

            holder.itemView.setOnClickListener(v -> {
                PracticiesDetailsFragment practiciesDetailsFragment = new PracticiesDetailsFragment();
                Bundle bundle = new Bundle();
                // The whole subcategory is serialized with Gson under SubCategoryEntity's
                // class-name key for the details fragment.
                bundle.putString(SubCategoryEntity.class.toString(), new Gson().toJson(subCategory));
                practiciesDetailsFragment.setArguments(bundle);

                mainActivity.switchFragment(practiciesDetailsFragment);
            });
        }
    }

    @Override
    public int getItemCount() {
        // While loading there are four placeholder rows, matching the four images above; otherwise
        // the count is the number of subcategories.
        return isLoading ? 4 : subCategories.size();
    }

    public class CEBProgramViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPractice;
        private TextView tvTitle;
        private TextView tvQuantity;
        private TextView tvText;

        public CEBProgramViewHolder(View itemView) {
            super(itemView);

            ivPractice = (ImageView) itemView.findViewById(R.id.ivPractice);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
            tvText = (TextView) itemView.findViewById(R.id.tvText);

        }
    }
}
