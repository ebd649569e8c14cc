/*
 * Generic contract that maps adapter positions to header IDs and creates and binds header view
 * holders of ViewHolder type T.
 */
package br.com.torlerel.SectionHeaderRecyclerView;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
