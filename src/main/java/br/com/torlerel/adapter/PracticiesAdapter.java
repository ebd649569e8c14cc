/*
 * Lists top-level practice categories with image, title, description and an item count, and opens
 * a category-specific fragment on tap. The constructor filters the incoming list once. Binding
 * then dispatches on the category name: "Caminho", "Programa CEB" and "Outras Práticas" each
 * choose what to count and which fragment to show, passing the relevant children as JSON. All
 * navigation goes through MainActivity.switchFragment.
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
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.fragment.CEBProgramFragment;
import br.com.torlerel.fragment.OthersPracticesFragment;
import br.com.torlerel.fragment.WayFragment;
import br.com.torlerel.helper.ImageUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PracticiesAdapter extends RecyclerView.Adapter<PracticiesAdapter.PracticiesViewHolder> {

    /**
     * The filtered copy built in clearPracticies; it is never null after construction.
     */
    private List<PracticeEntity> practiceList;
    private MainActivity mainActivity;

    public PracticiesAdapter(MainActivity mainActivity, List<PracticeEntity> practiceList) {
        this.mainActivity = mainActivity;

        clearPracticies(practiceList);
    }

    @Override
    public PracticiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_practicies, parent, false);

        return new PracticiesViewHolder(v);
    }

    /**
     * Builds a new list without entries that have a null name or are named "Videos" in any case.
     * The "Videos" entries are also removed from the caller's list through the iterator, so the
     * argument is modified; null-named entries stay in it.
     */
    private void clearPracticies(List<PracticeEntity> practiceList) {
        this.practiceList = new ArrayList<>();

        if (practiceList != null) {
            Iterator<PracticeEntity> practiceIterator = practiceList.iterator();

            while (practiceIterator.hasNext()) {
                PracticeEntity practice = practiceIterator.next();

                if (practice.getName() != null) {
                    if (practice.getName().equalsIgnoreCase("Videos")) {
                        practiceIterator.remove();
                    } else {
                        this.practiceList.add(practice);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(PracticiesViewHolder holder, int position) {
        final PracticeEntity practice = practiceList.get(position);

        // Image loading is handed to ImageUtil.load with the practice's image value.
        ImageUtil.load(practice.getImage(), holder.ivWay);

        holder.tvTitle.setText(practice.getName());
        holder.tvText.setText(practice.getDescription());

        StringBuilder quantity = new StringBuilder();

        // Names are compared ignoring case. In all three branches a count above one uses the
        // plural string and anything else the singular, so both 0 and 1 read singular. For
        // example, 3 subcategories give "3" plus R.string.sessions, with any spacing coming from
        // the resource.
        if (practice.getName().equalsIgnoreCase("Caminho")) {

            quantity.append(String.valueOf(practice.getSubCategories().size()));
            quantity.append(practice.getSubCategories().size() > 1 ?
                    mainActivity.getString(R.string.sessions) :
                    mainActivity.getString(R.string.session));

            holder.itemView.setOnClickListener(v -> {
                WayFragment wayFragment = new WayFragment();
                Bundle bundle = new Bundle();
                // The subcategories are serialized with Gson under the WayFragment class-name key,
                // which the fragment must read.
                bundle.putString(WayFragment.class.toString(), new Gson().toJson(practice.getSubCategories()));
                wayFragment.setArguments(bundle);

                mainActivity.switchFragment(wayFragment);
            });

        } else if (practice.getName().equalsIgnoreCase("Programa CEB")) {

            // The CEB program also counts subcategories, but labels them as practices.
            quantity.append(String.valueOf(practice.getSubCategories().size()));
            quantity.append(practice.getSubCategories().size() > 1 ?
                    mainActivity.getString(R.string.practices) :
                    mainActivity.getString(R.string.practice));

            holder.itemView.setOnClickListener(v -> {

                CEBProgramFragment cebProgramFragment = new CEBProgramFragment();
                Bundle bundle = new Bundle();
                bundle.putString(CEBProgramFragment.class.toString(), new Gson().toJson(practice.getSubCategories()));
                cebProgramFragment.setArguments(bundle);

                mainActivity.switchFragment(cebProgramFragment);
            });

        } else if (practice.getName().equalsIgnoreCase("Outras Práticas")) {

            // This category counts its practices list instead of subcategories, and passes that
            // list on.
            quantity.append(String.valueOf(practice.getPractices().size()));
            quantity.append(practice.getPractices().size() > 1 ?
                    mainActivity.getString(R.string.practices) :
                    mainActivity.getString(R.string.practice));

            holder.itemView.setOnClickListener(v -> {
                OthersPracticesFragment othersPracticesFragment = new OthersPracticesFragment();
                Bundle bundle = new Bundle();
                bundle.putString(OthersPracticesFragment.class.toString(), new Gson().toJson(practice.getPractices()));
                othersPracticesFragment.setArguments(bundle);

                mainActivity.switchFragment(othersPracticesFragment);
            });
        } else {
            // Any other name hides the count and sets no click listener in this branch.
            holder.tvQuantity.setVisibility(View.GONE);
        }

        // For unmatched names this writes an empty string.
        holder.tvQuantity.setText(quantity.toString());
    }

    @Override
    public int getItemCount() {
        return practiceList.size();
    }

    public class PracticiesViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivWay;
        private TextView tvTitle;
        private TextView tvQuantity;
        private TextView tvText;

        public PracticiesViewHolder(View itemView) {
            super(itemView);

            ivWay = (ImageView) itemView.findViewById(R.id.ivPractice);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
            tvText = (TextView) itemView.findViewById(R.id.tvText);
        }
    }
}
