// Stand-in for autoimageslider's SliderViewAdapter: makes and binds the pages of a SliderView.
package com.smarteist.autoimageslider;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /** The page's view must not be attached; the slider adds it. */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    /** Makes the slider it is set on rebuild every page. */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    final void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    final void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
