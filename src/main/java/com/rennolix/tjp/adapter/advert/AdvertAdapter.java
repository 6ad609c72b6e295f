/*
 * Binds task rows, title and body, and routes a tap on a row's button to the callback with that
 * row's position and task.
 */
package com.rennolix.tjp.adapter.advert;

import android.content.Context;

import com.rennolix.tjp.R;
import com.rennolix.tjp.yunzhong.model.advert.AdvertTaskModel;

import java.util.List;

/** Task rows; a row's button hands its task to the callback. */
public class AdvertAdapter extends BaseAdvertAdapter<AdvertTaskModel> {

    private ConnectCallback callback;

    public AdvertAdapter(Context context, List<AdvertTaskModel> models, ConnectCallback callback) {
        super(models, R.layout.item_advert_task);
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AdvertTaskModel model = models.get(position);
        setText(holder, R.id.taskTitle, model.getTitle());
        setText(holder, R.id.taskContent, model.getContent());
        // The position is captured at bind time, so after rows move the callback gets the old
        // index until the row is bound again. The callback must be non-null.
        holder.itemView.findViewById(R.id.taskBtn).setOnClickListener(v -> callback.itemCallback(position, model));
    }

    public interface ConnectCallback {
        void itemCallback(int position, AdvertTaskModel model);
    }
}
