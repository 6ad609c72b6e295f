/*
 * Exercises AdsetRewardActivity's paged reward log and its error path against the shared
 * AppServer. The tests scroll the RecyclerView and drag the refresh layout to load more or to
 * reload. Pages hold ten records, as the first wait for ten of twelve items shows. pullFrom
 * scrolls to a row and lets 100 ms of clock pass before dragging, so the drag starts from that
 * position.
 */
package com.rennolix.tjp.activity.adset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import testing.Looping;

@RunWith(RobolectricTestRunner.class)
public class AdsetRewardActivityTest {
    private RecyclerView list;
    private View refresh;

    @Test
    public void pagesThroughTheLog() throws Exception {
        AppServer server = Support.server();
        // Cleared so the log holds exactly the twelve records added next: a full page of ten and a
        // second page of two.
        server.rewards.clear();
        for (int i = 0; i < 12; i++) {
            server.record("1");
        }
        AdsetRewardActivity activity = Robolectric.buildActivity(AdsetRewardActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        refresh = activity.findViewById(R.id.twinklingRefreshLayout);
        Looping.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // An upward drag from the last row of page one asks for page two, which brings the count
        // to 12.
        pullFrom(9, -300);
        Looping.until(() -> list.getAdapter().getItemCount() == 12);
        // Page 3 is empty; its reply is seen by its closing this dialog.
        activity.showSweetDialogLoading("");
        pullFrom(11, -300);
        // Page three adds nothing, so the test waits for the dialog to close instead of for a
        // count change.
        Looping.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, list.getAdapter().getItemCount());
        // A downward drag from the top reloads from page one and leaves ten items.
        pullFrom(0, 300);
        Looping.until(() -> list.getAdapter().getItemCount() == 10);
    }

    private void pullFrom(int row, float dy) {
        list.scrollToPosition(row);
        Looping.idleFor(100);
        Support.pull(refresh, dy);
    }

    @Test
    public void failureIsToastedAndBackCloses() throws Exception {
        // Support.server() resets the tasks file and the URL property before the failure is
        // queued.
        Support.server().failNext(500, "服务器繁忙");
        AdsetRewardActivity activity = Robolectric.buildActivity(AdsetRewardActivity.class).setup().get();
        Looping.until(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // Opening sets the slide-in-left enter animation, and back sets slide-out-right on exit.
        assertEquals(android.R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        activity.findViewById(R.id.titleLeft1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(android.R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
