/*
 * Lists the user's ad reward log with pull-to-refresh and load-more. getAdvertReward requests the
 * page held in page, parses bean.data into AdvertRewardData, and hands it to initView together
 * with the page it asked for. initView builds the adapter once, then replaces or appends rows. A
 * failed load-more lowers page again, so the next pull asks for the same page.
 */
package com.rennolix.tjp.activity.adset;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.advert.AdvertRewardLogAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.advert.AdvertRewardData;
import com.rennolix.tjp.yunzhong.model.advert.AdvertRewardLogModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.advert.YzAdvertUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdsetRewardActivity extends BaseProjectFragmentActivity {

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private AdvertRewardLogAdapter advertRewardLogAdapter;
    /**
     * Holds the last reply's list; the adapter is built with the first one, and later replies pass
     * theirs to setModels or addItem.
     */
    private List<AdvertRewardLogModel> models;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The full type handed to gson, so bean.data is read as AdvertRewardData.
     */
    private Type type = new TypeToken<AdvertRewardData>() {}.getType();
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog appears only on first entry; pull-to-refresh calls this with false.
        initAdvertReward(true);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.top_flow_reward_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("奖励记录");
        setSysTitleColor(R.color.white, true);
        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initAdvertReward(false);
                // Closes the header at once, before the reply arrives.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page is raised before the request so the next page is fetched. It is lowered
                // again if the request fails, not if it returns no rows.
                page++;
                getAdvertReward();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void initAdvertReward(boolean isDialog) {
        if (isDialog)
            showSweetDialogLoading("加载中...");
        // Page 1 makes the reply replace the rows in initView.
        page = 1;
        getAdvertReward();
    }

    private void getAdvertReward() {
        // The page this reply is for, which a later refresh or load-more may have moved on from.
        final int requested = page;
        YzAdvertUtils.getInstance(this).flyersAdvertLogReward(page, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, YzBaseModel bean) {
                AdvertRewardData advertRewardData = gson.fromJson(bean.data, type);
                // Passes requested, so initView chooses between replacing and appending by the
                // page asked for, not by the current field.
                initView(advertRewardData, requested);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
                // Only undoes the raise made for this request: a failed page 3 with page still at
                // 3 goes back to 2, but if a refresh has reset page to 1 or another load-more has
                // moved it on, page is left alone; a failed page 1 is never lowered.
                if (requested > 1 && requested == page)
                    page--;
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                // Closed here rather than in each branch, so success and failure both end the
                // loading dialog.
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    /**
     * A null data list becomes an empty list. The first response creates the adapter. After that,
     * a reply for page 1 replaces the rows, higher pages append, and an empty page leaves the list
     * unchanged.
     */
    private void initView(AdvertRewardData advertRewardData, int page) {
        if (advertRewardData.getData() == null) {
            models = new ArrayList<>();
        } else {
            models = advertRewardData.getData();
        }
        if (advertRewardLogAdapter == null) {
            advertRewardLogAdapter = new AdvertRewardLogAdapter(this, models, null);
            recyclerView.setAdapter(advertRewardLogAdapter);
        } else {
            // page here is the parameter, the page requested, which can differ from the field of
            // the same name.
            if (page > 1) {
                if (models != null && models.size() > 0) {
                    for (AdvertRewardLogModel model : models) {
                        advertRewardLogAdapter.addItem(model);
                    }
                    advertRewardLogAdapter.notifyDataSetChanged();
                }
            } else {
                advertRewardLogAdapter.setModels(models);
                advertRewardLogAdapter.notifyDataSetChanged();

            }
        }

    }

}
