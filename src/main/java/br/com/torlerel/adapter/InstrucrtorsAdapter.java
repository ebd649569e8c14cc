/*
 * Binds a list of Instructor entities to instructors_item rows. Each row shows the name, the
 * avatar loaded by Glide, and the short description followed by the "ler_mais" string in a fixed
 * tint. Tapping a row opens InstructorDetailActivity with that instructor as an extra.
 */
package br.com.torlerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.InstructorDetailActivity;
import br.com.torlerel.entity.Instructor;
import br.com.torlerel.helper.AvatarUser;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/*
 * Adapter for Show List of Instructors
 */
public class InstrucrtorsAdapter extends RecyclerView.Adapter<InstrucrtorsAdapter.BellViewHolder> {

    //Variable
    private ArrayList<Instructor> instructorArrayList;
    /**
     * Used for Glide loads, resource lookups and starting the detail activity.
     */
    Context context;

    public InstrucrtorsAdapter(Context context, ArrayList<Instructor> instructors) {
        this.context = context;
        // The list is kept by reference, not copied, so a caller that changes it must notify the
        // adapter itself.
        instructorArrayList = instructors;
    }

    @Override
    public BellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.instructors_item, parent, false);
        BellViewHolder viewHolder = new BellViewHolder(mainGroup);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BellViewHolder holder, final int position) {
        final Instructor instructor = instructorArrayList.get(position);
        holder.tvInstructorsName.setText(instructor.getName());
        Glide.with(context).load(instructor.getAvatar_photo()).into(holder.avatarUser);
        // The description and suffix are joined by one space, e.g. "Yoga" and "more" give "Yoga
        // more".
        String strInstructorDesc = instructor.getShort_description() + " " + context.getResources().getString(R.string.ler_mais);
        String word = context.getResources().getString(R.string.ler_mais);

        // Highlight the "read more" suffix
        Spannable spannable = new SpannableString(strInstructorDesc);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#D88AA1"));
        // indexOf returns the first place the suffix text appears. The suffix was just appended,
        // so the result is never -1; for "Yoga more" the span covers indices 5 to 9.
        spannable.setSpan(foregroundColorSpan, strInstructorDesc.indexOf(word), strInstructorDesc.indexOf(word) + word.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvInstructorDesc.setText(spannable);

        holder.llInstrucrors.setOnClickListener(view -> {
            Intent intent = new Intent(context, InstructorDetailActivity.class);
            // The whole Instructor object travels as the "instructor" extra, so the detail screen
            // needs no extra lookup.
            intent.putExtra("instructor", instructor);
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return instructorArrayList.size();
    }

    /**
     * Each holder looks up its views once when the row is inflated, and binds reuse them.
     */
    public class BellViewHolder extends RecyclerView.ViewHolder {

        //Layouts
        LinearLayout llInstrucrors;
        TextView tvInstructorsName, tvInstructorDesc;
        AvatarUser avatarUser;

        public BellViewHolder(View itemView) {
            super(itemView);
            avatarUser = itemView.findViewById(R.id.ivPerson);
            llInstrucrors = (LinearLayout) itemView.findViewById(R.id.ll_instructorsMain);
            tvInstructorsName = (TextView) itemView.findViewById(R.id.tvInstructorName);
            tvInstructorDesc = (TextView) itemView.findViewById(R.id.tv_InstructorDesc);
        }
    }
}
