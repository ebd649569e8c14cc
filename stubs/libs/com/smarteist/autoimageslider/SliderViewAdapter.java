// Stand-in for autoimageslider's SliderViewAdapter: makes and binds the pages of a SliderView.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract int getCount();

    /** The page's view must not be attached; the slider adds it. */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    /**
     * The app calls this only before the adapter is set on a slider, which reads the pages when
     * set, so there is no slider to tell.
     */
    public final void notifyDataSetChanged() {
    }
}
