/*
 * Drives AdsetActivity under Robolectric against a local AppServer whose tasks file and reward
 * records each test sets up, then checks the RecyclerView rows, toasts, dialogs and started
 * activities. setUp calls Support.server() before every test, which resets the tasks file and the
 * yz.api.url property, so each activity must be built after it. open and tapTask wait by running
 * the main looper through Looping.until, because replies arrive on other threads.
 */
package com.rennolix.tjp.activity.adset;

import static com.rennolix.tjp.activity.adset.Support.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.kc.openset.OSETRewardVideo;
import com.kc.openset.content.OSETVoicePacket;
import com.rennolix.tjp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import standin.AppServer;
import testing.Looping;

@RunWith(RobolectricTestRunner.class)
public class AdsetActivityTest {
    private AppServer server;
    private AdsetActivity activity;
    /**
     * Set by open. Row 0 is the header showing the server's information; the rows after it are
     * tasks.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = Support.server();
    }

    /**
     * Builds a fresh activity and loops until exactly rows child views are laid out. A count that
     * never appears fails with Looping.until's AssertionError.
     */
    private void open(int rows) {
        activity = Robolectric.buildActivity(AdsetActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        Looping.until(() -> list.getChildCount() == rows);
    }

    /**
     * Expects the shipped tasks to give four rows, a header plus three tasks. It then clicks the
     * task button in row and waits until the latest toast equals toast.
     */
    private void tapTask(int row, String toast) {
        open(4);
        list.getChildAt(row).findViewById(R.id.taskBtn).performClick();
        Looping.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensWithLoadingThenHeaderAndTasks() {
        // Adds a record before the activity loads, and the header must then show exactly
        // server.information().
        server.record("1");
        open(4);
        // The loading dialog is still the latest dialog once loading ends, so the test checks that
        // it is no longer showing.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("加载中...", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
        assertEquals(server.information(), text(list.getChildAt(0), R.id.advertInfo));
        assertEquals("观看激励视频", text(list.getChildAt(1), R.id.taskTitle));
        assertEquals("每日语音任务", text(list.getChildAt(3), R.id.taskTitle));
    }

    @Test
    public void nullTaskListShowsOnlyTheHeader() throws Exception {
        // A literal JSON null task list still leaves the header, giving one item and one child
        // view.
        Files.writeString(Support.tasks, "null");
        open(1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void pullDownReplacesTasksAndHeader() throws Exception {
        open(4);
        // Written after the first load, so only a refresh can show it. One task gives the header
        // plus one row.
        Files.writeString(Support.tasks, "[{\"type\":2,\"title\":\"新任务\"}]");
        server.record("2");
        // A 300-pixel downward drag on the refresh layout starts the reload.
        Support.pull(activity.findViewById(R.id.twinklingRefreshLayout), 300);
        Looping.until(() -> list.getChildCount() == 2);
        assertEquals(server.information(), text(list.getChildAt(0), R.id.advertInfo));
        assertEquals("新任务", text(list.getChildAt(1), R.id.taskTitle));
    }

    @Test
    public void videoTaskPlaysAndReportsType1() {
        tapTask(1, "奖励领取成功");
        assertEquals("激励视频奖励", server.rewards.get(0).get("title"));
    }

    @Test
    public void videoErrorIsToasted() {
        int before = server.rewards.size();
        // Makes the next reward video fail with this message. The reward count must stay where it
        // was.
        OSETRewardVideo.failNext = "无广告填充";
        tapTask(1, "无广告填充");
        assertEquals(before, server.rewards.size());
    }

    @Test
    public void voiceTaskCompletesAndReportsType2() {
        tapTask(2, "奖励领取成功");
        assertEquals("语音广告奖励", server.rewards.get(0).get("title"));
    }

    @Test
    public void voiceFailingBeforeShownPlaysTheVideo() {
        // Even after an earlier voice ad was shown.
        tapTask(2, "奖励领取成功");
        // Counted after the first voice reward, so the fallback shows as exactly one more record.
        int before = server.rewards.size();
        // The next voice packet fails before it is shown, and row 3's button must then fall back
        // to the video.
        OSETVoicePacket.failNext = true;
        list.getChildAt(3).findViewById(R.id.taskBtn).performClick();
        Looping.until(() -> server.rewards.size() == before + 1);
        // Index 0 holds the newest record, as the voice test above also relies on.
        assertEquals("激励视频奖励", server.rewards.get(0).get("title"));
    }

    @Test
    public void headerOpensTheRewardLog() {
        open(4);
        activity.findViewById(R.id.advertRewardLin).performClick();
        assertEquals(AdsetRewardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failureIsToastedAndBackCloses() {
        // The next server call answers 500 with this message, which the activity must show as a
        // toast.
        server.failNext(500, "服务器繁忙");
        activity = Robolectric.buildActivity(AdsetActivity.class).setup().get();
        Looping.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.titleLeft1).performClick();
        assertTrue(activity.isFinishing());
        // -1 means back finished the activity without setting an exit animation.
        assertEquals(-1, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void unreachableServerIsToasted() {
        // Port 1 on localhost refuses the connection, which produces the network-failure toast.
        // The next test's setUp resets the property.
        System.setProperty("yz.api.url", "http://127.0.0.1:1/");
        Robolectric.buildActivity(AdsetActivity.class).setup();
        Looping.until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
