/*
 * Shows a list of Comment objects as rows with an avatar, a user name and the comment text. The
 * avatar is not taken from the comment but picked purely by row position from a fixed set of
 * drawables, so reordering the list changes which picture goes with which comment.
 */
package br.com.torlerel.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.object.Comment;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    /**
     * Holds the Comment list passed to the constructor; its size is the item count.
     */
    private List<Comment> menuList;
    /**
     * Stored from the constructor, but binding never reads it and inflation uses the parent's
     * context.
     */
    Context context;

    public CommentsAdapter(Context context, List<Comment> commentList) {
        this.menuList = commentList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_layout, parent, false);
        return new ViewHolder(menuItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Comment comment = menuList.get(position);

        // Position maps straight to an avatar: 0 uses user_0, 5 uses user_5, up to 17 using
        // user_17. Rows at position 18 or later get no image set here, so the view keeps whatever
        // it already showed.
        if(position == 0){
            holder.ivProfile.setImageResource(R.mipmap.user_0);
        }else if(position == 1){
            holder.ivProfile.setImageResource(R.mipmap.user_1);
        }else if(position == 2){
            holder.ivProfile.setImageResource(R.mipmap.user_2);
        }else if(position == 3){
            holder.ivProfile.setImageResource(R.mipmap.user_3);
        }else if(position == 4){
            holder.ivProfile.setImageResource(R.mipmap.user_4);
        }else if(position == 5){
            holder.ivProfile.setImageResource(R.mipmap.user_5);
        }else if(position == 6){
            holder.ivProfile.setImageResource(R.mipmap.user_6);
        }else if(position == 7){
            holder.ivProfile.setImageResource(R.mipmap.user_7);
        }else if(position == 8){
            holder.ivProfile.setImageResource(R.mipmap.user_8);
        }else if(position == 9){
            holder.ivProfile.setImageResource(R.mipmap.user_9);
        }else if(position == 10){
            holder.ivProfile.setImageResource(R.mipmap.user_10);
        }else if(position == 11){
            holder.ivProfile.setImageResource(R.mipmap.user_11);
        }else if(position == 12){
            holder.ivProfile.setImageResource(R.mipmap.user_12);
        }else if(position == 13){
            holder.ivProfile.setImageResource(R.mipmap.user_13);
        }else if(position == 14){
            holder.ivProfile.setImageResource(R.mipmap.user_14);
        }else if(position == 15){
            holder.ivProfile.setImageResource(R.mipmap.user_15);
        }else if(position == 16){
            holder.ivProfile.setImageResource(R.mipmap.user_16);
        }else if(position == 17){
            holder.ivProfile.setImageResource(R.mipmap.user_17);
        }
        // The name comes from getUserame, as that getter is spelled on Comment.
        holder.tvName.setText(comment.getUserame());
        holder.tvComment.setText(comment.getComment());
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * Looks up the avatar, name and comment views once for each inflated comment_item_layout row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivProfile;
        private TextView tvName;
        private TextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProfile = (ImageView) itemView.findViewById(R.id.ivProfile);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
        }
    }
}
