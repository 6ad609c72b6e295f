/*
 * Binds reward-log rows with a title and a time. Its ConnectCallback is a type of its own,
 * separate from AdvertAdapter's.
 */
package com.rennolix.tjp.adapter.advert;

import android.content.Context;

import com.rennolix.tjp.R;
import com.rennolix.tjp.yunzhong.model.advert.AdvertRewardLogModel;

import java.util.List;

/** Rows of the reward log. */
public class AdvertRewardLogAdapter extends BaseAdvertAdapter<AdvertRewardLogModel> {

    public AdvertRewardLogAdapter(Context context, List<AdvertRewardLogModel> models, ConnectCallback callback) {
        super(models, R.layout.item_advert_reward_log);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each row is looked up by position in the current models list, which setModels may have
        // replaced.
        AdvertRewardLogModel model = models.get(position);
        setText(holder, R.id.logTitle, model.getTitle());
        setText(holder, R.id.logTime, model.getTime());
    }

    public interface ConnectCallback {
        void itemCallback(int position, AdvertRewardLogModel model);
    }
}
