/*
 * Shows a list of ad tasks and lets the user play one to claim a reward. getAdvert fetches the
 * task info. initView fills a RecyclerView through AdvertAdapter, wrapped in a
 * SmartRecyclerAdapter whose header shows the info text and opens AdsetRewardActivity. A tap on a
 * task arrives through callback: type 1 starts a reward video, and other types start a voice ad,
 * which switches to the reward video if it fails before showing. A finished voice ad or a granted
 * video reward posts a claim through flyersAdvertReward with "2" or "1", and the loading dialog is
 * opened and closed across these callbacks and the network calls.
 */
package com.rennolix.tjp.activity.adset;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.content.OSETVoicePacket;
import com.kc.openset.listener.OSETVoiceListener;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.advert.AdvertAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.advert.AdvertInfoModel;
import com.rennolix.tjp.yunzhong.model.advert.AdvertTaskModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.advert.YzAdvertUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class AdsetActivity extends BaseProjectFragmentActivity {

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private AdvertAdapter advertAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Reset to 1 by initAdvert and raised by onLoadMore; getFlyersAdvert is sent no page, so this
     * value only decides whether initView replaces the rows or appends them.
     */
    private int page = 1;

    /**
     * Receives taps on task rows from AdvertAdapter; type 1 plays a reward video, and every other
     * value, including an unknown one, plays a voice ad.
     */
    private AdvertAdapter.ConnectCallback callback = new AdvertAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, AdvertTaskModel model) {
            if (model.getType() == 1) { // 激励视频广告
                createRewardVideoAd(model);
            } else { // 语音广告
                createVoiceAd(model);
            }
        }
    };

    /**
     * The header row is created once by initHeaderView; advertInfo and advertRewardLin are looked
     * up inside it and kept, so later replies can update the text without inflating again.
     */
    View headerView;
    TextView advertInfo;
    ConstraintLayout advertRewardLin;
    private LinearLayout viewNeedOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the loading dialog only on first entry; the reply is handled by initView, which
        // uses recyclerView, so the views must already be found when it arrives.
        initAdvert(true);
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
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.top_flow_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("任务中心");
        viewNeedOffset = findViewById(R.id.viewNeedOffset);
        setSysTranslucentTitleColor(0, viewNeedOffset, false);
        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        // Load-more is turned off, so pulling up does not trigger onLoadMore below while this
        // stays false.
        twinklingRefreshLayout.setEnableLoadmore(false);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Passes false so no loading dialog appears; finishRefreshing is called at once,
                // before the reply arrives, so the header closes whether or not the request
                // succeeds.
                initAdvert(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raising page before getAdvert makes initView append the reply instead of
                // replacing the list.
                page++;
                getAdvert();
                refreshLayout.finishLoadmore();
            }

        });
    }

    private void initAdvert(boolean isDialog) {
        if (isDialog)
            showSweetDialogLoading("加载中...");
        // Resetting page to 1 makes the next reply replace the rows and the header text in
        // initView.
        page = 1;
        getAdvert();
    }

    private void getAdvert() {
        // The dialog is closed in onComplete, not in the success or failure branches; a failure
        // only shows the server message and leaves the list as it was.
        YzAdvertUtils.getInstance(this).getFlyersAdvert(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, YzBaseModel bean) {
                // gson comes from the base class; a task list missing from bean.data is handled in
                // initView.
                AdvertInfoModel advertInfoModel = gson.fromJson(bean.data, AdvertInfoModel.class);
                initView(advertInfoModel);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    private void initView(AdvertInfoModel advertInfoModel) {
        List<AdvertTaskModel> models;
        // A missing task list becomes an empty list, so the adapter is still created and the
        // header still shown.
        if (advertInfoModel.getTask() == null) {
            models = new ArrayList<>();
        } else {
            models = advertInfoModel.getTask();
        }
        // The first reply builds the adapter and header; later replies reuse them, so
        // initHeaderView has already set advertInfo before the else branch calls initAdvertInfo.
        if (advertAdapter == null) {
            advertAdapter = new AdvertAdapter(this, models, callback);
            SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(advertAdapter);
            adapter.setHeaderView(initHeaderView(advertInfoModel));
            recyclerView.setAdapter(adapter);
        } else {
            // Decided by the page field when the reply arrives: with page 3 the tasks are appended
            // and an empty reply changes nothing; with page 1 the rows are replaced, even by an
            // empty list, and the header text is updated.
            if (page > 1) {
                if (models != null && models.size() > 0) {
                    for (AdvertTaskModel model : models) {
                        advertAdapter.addItem(model);
                    }
                    advertAdapter.notifyDataSetChanged();
                }
            } else {
                advertAdapter.setModels(models);
                advertAdapter.notifyDataSetChanged();
                initAdvertInfo(advertInfoModel);
            }
        }
    }

    private View initHeaderView(AdvertInfoModel advertInfoModel) {
        if (headerView == null) {
            // Inflated without a parent, so the layout params are set by hand to full width and
            // wrapped height.
            headerView = LinearLayout.inflate(this, R.layout.advert_header_view, null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            advertInfo = headerView.findViewById(R.id.advertInfo);
            advertRewardLin = headerView.findViewById(R.id.advertRewardLin);
            advertRewardLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpActivity(AdsetRewardActivity.class);
                }
            });
        }
        // Runs on each call, so the text is updated even when the cached header is returned.
        initAdvertInfo(advertInfoModel);
        return headerView;
    }

    private void initAdvertInfo(AdvertInfoModel advertInfoModel) {
        advertInfo.setText(advertInfoModel.getInformation());
    }

    /**
     * Set by onAdShow and reset at the start of each voice ad; lets onAdError tell a failure
     * before showing from one after it.
     */
    private boolean isAdShow = false;
    private void createVoiceAd(AdvertTaskModel itemTask) {
        isAdShow = false;
        try {
            OSETVoicePacket voicePacket = new OSETVoicePacket();
            voicePacket.setUserId(String.valueOf(getLoginUserId()));
            // 语音广告位ID
            voicePacket.show(this, getResources().getString(R.string.adset_voice_id), new OSETVoiceListener() {
                @Override
                public void onAdShow() {
                    dismissSweetAlertLoadingDialog();
                    isAdShow = true;
                    System.out.println("OSETVoicePacket=onAdShow");
                }

                @Override
                public void onVoiceComplete(String slotId) {
                    dismissSweetAlertLoadingDialog();
                    System.out.println("OSETVoicePacket=onVoiceComplete=" + slotId);

                    // Completing the voice ad claims the reward with type "2"; showing or closing
                    // it posts nothing.
                    flyersAdvertReward("2");
                }

                @Override
                public void onAdError(String slotId) {
                    dismissSweetAlertLoadingDialog();
                    // 语音广告未展示时改用激励视频
                    if (!isAdShow) {
                        // Reuses the same task and returns before the toast; if the video grants a
                        // reward, the claim is sent with "1", not "2".
                        createRewardVideoAd(itemTask);
                        return ;
                    }

                    System.out.println("OSETVoicePacket=onAdError=" + slotId);

                    showToast(slotId);
                }

                @Override
                public void onAdClose() {
                    dismissSweetAlertLoadingDialog();
                    System.out.println("OSETVoicePacket=onAdClose");
                }

                @Override
                public void onAdSuccess(String slotId) {
                    dismissSweetAlertLoadingDialog();
                    System.out.println("OSETVoicePacket=onAdSuccess=" + slotId);
                }

            });
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Kept in a field so the load callbacks can show and destroy it; each call to
     * createRewardVideoAd replaces it with a new instance.
     */
    private OSETRewardVideo rewardVideo;
    private void createRewardVideoAd(AdvertTaskModel itemTask) {
        try {
            rewardVideo = new OSETRewardVideo();
            // 开启校验
            rewardVideo.setVerify(true);
            rewardVideo.load(this, getResources().getString(R.string.adset_reward_video_id), new OSETVideoListener() {
                @Override
                public void onLoad() {
                    // This dialog is closed by whichever of onShow, onVideoStart, onClick,
                    // onVideoEnd, onClose, onError or onItemError fires first.
                    showSweetDialogLoading("加载中...");
                    System.out.println("OSETRewardVideo=onLoad");
                    // The video is shown as soon as it has loaded.
                    rewardVideo.showRewardAd(AdsetActivity.this);
                }

                @Override
                public void onShow() {
                    dismissSweetAlertLoadingDialog();
                    System.out.println("OSETRewardVideo=onShow");
                }

                @Override
                public void onClick() {
                    dismissSweetAlertLoadingDialog();
                    System.out.println("OSETRewardVideo=onClick");
                }

                @Override
                public void onClose(String slotId) {
                    dismissSweetAlertLoadingDialog();
                    System.out.println("OSETRewardVideo=onClose");

                    // Released on close; the next task creates a new instance.
                    rewardVideo.destory();
                }

                @Override
                public void onVideoStart() {
                    dismissSweetAlertLoadingDialog();
                    System.out.println("OSETRewardVideo=onVideoStart");
                }

                @Override
                public void onVideoEnd(String slotId) {
                    dismissSweetAlertLoadingDialog();
                    System.out.println("OSETRewardVideo=onVideoEnd");
                }

                @Override
                public void onReward(String slotId) {
                    // Only this callback claims the video reward, with type "1"; closing or ending
                    // the video without it posts nothing.
                    flyersAdvertReward("1");
                    System.out.println("OSETRewardVideo=onReward=" + slotId);
                }

                @Override
                public void onError(String s, String s1) {
                    dismissSweetAlertLoadingDialog();
                    showToast(s);
                    System.out.println("OSETRewardVideo=onError=" + s);
                }

                @Override
                public void onItemError(String s, String s1) {
                    dismissSweetAlertLoadingDialog();
                    showToast(s);
                    System.out.println("OSETRewardVideo=onItemError=" + s + "=" + s1);
                }
            });
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    private void flyersAdvertReward(String voicetype) {
        // The dialog stays until onComplete; success shows bean.msg, and failure shows the message
        // passed to onFailureCallback.
        showSweetDialogLoading("提交中...");
        YzAdvertUtils.getInstance(this).flyersAdvertReward(voicetype, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, YzBaseModel bean) {
                showToast(bean.msg);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

}
