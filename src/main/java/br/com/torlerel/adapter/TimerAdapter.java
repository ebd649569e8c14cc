/*
 * Lists saved timers, starts a chosen one in PlayerOrangeActivity, and deletes one after a
 * confirmation dialog. Tapping a row builds a TimerEntity from that timer's time and title plus
 * fixed bell strings and passes it as JSON keyed by the TimerEntity class name. Deleting calls
 * Timer.delete with the row position, then removes the same index from the in-memory list and
 * notifies the adapter, so the stored timers and this list are both addressed by one index.
 */
package br.com.torlerel.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.activity.PlayerOrangeActivity;
import br.com.torlerel.entity.TimerEntity;
import br.com.torlerel.object.Timer;

import com.google.gson.Gson;

import java.util.List;

public class TimerAdapter extends RecyclerView.Adapter<TimerAdapter.TimerViewHolder> {

    private Activity activity;
    private List<Timer> timerList;

    public TimerAdapter(Activity activity, List<Timer> timerList) {
        this.activity = activity;
        this.timerList = timerList;
    }

    /**
     * Only replaces the reference and sends no notify call, so the caller decides when the rows
     * are redrawn.
     */
    public void setTimerList(List<Timer> timerList) {
        this.timerList = timerList;
    }

    @Override
    public TimerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_edit_timer, parent, false);
        return new TimerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimerViewHolder holder, int position) {
        Timer timer = timerList.get(position);

        holder.tvTime.setText(timer.getTime());
        holder.tvTitle.setText(timer.getTitle());
        // getAdapterPosition is read at click time instead of using the bound position, so after
        // earlier rows are deleted the listener still targets the row's current index.
        holder.ivDelete.setOnClickListener(v -> dialogConfirmDelete(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> {
            TimerEntity timerEntity = new TimerEntity();
            timerEntity.setDuration(timerList.get(holder.getAdapterPosition()).getTime());
            timerEntity.setStartBell(activity.getString(R.string.audio_ombu));
            // The start bell and a disabled interval bell are fixed string resources; only the
            // duration and the title come from the timer.
            timerEntity.setIntervalBell(activity.getString(R.string.txt_desabilitado));
            timerEntity.setTitle(timerList.get(holder.getAdapterPosition()).getTitle());

            Intent intent = new Intent(activity, PlayerOrangeActivity.class);
            intent.putExtra(TimerEntity.class.toString(), new Gson().toJson(timerEntity));
            activity.startActivity(intent);
        });
    }

    private void dialogConfirmDelete(int position) {
        final Dialog dialog = new Dialog(activity, R.style.AppTheme_Dialog);
        View view = View.inflate(activity, R.layout.dialog_confirm_practice_delete, null);
        Button btYes = view.findViewById(R.id.btYes);
        Button btNo = view.findViewById(R.id.btNo);
        ImageView ivClose = view.findViewById(R.id.ivClose);

        btYes.setOnClickListener(v -> {
            dialog.dismiss();
            // position is the index captured when the delete icon was tapped; the stored delete
            // runs first, then the list entry is removed and notifyItemRemoved updates just that
            // row.
            Timer.delete(activity, position);
            timerList.remove(position);
            notifyItemRemoved(position);
        });

        btNo.setOnClickListener(v -> dialog.dismiss());
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        // With cancel turned off, the back key and outside taps do nothing, so the dialog closes
        // only through yes, no or the close icon.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return timerList.size();
    }

    public class TimerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvTime;
        private ImageView ivDelete;

        public TimerViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }


}
