/*
 * Common base for the advert lists. It holds the models list and the row layout id, inflates rows
 * and counts items. Subclasses bind each row, usually through setText.
 */
package com.rennolix.tjp.adapter.advert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The rows of an advert list, each inflated from the item layout. */
public abstract class BaseAdvertAdapter<T> extends RecyclerView.Adapter<BaseAdvertAdapter.Holder> {

    /**
     * Caller's list, used by reference; addItem changes it.
     */
    protected List<T> models;
    private int layout;

    BaseAdvertAdapter(List<T> models, int layout) {
        this.models = models;
        this.layout = layout;
    }

    /**
     * Neither addItem nor setModels notifies the RecyclerView, so callers must call a notify
     * method for the change to appear.
     */
    public void addItem(T model) {
        models.add(model);
    }

    public void setModels(List<T> models) {
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * The id must name a TextView in the row layout, or the cast throws.
     */
    static void setText(Holder holder, int id, String text) {
        ((TextView) holder.itemView.findViewById(id)).setText(text);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
