// Replacement for TwinklingRefreshLayout (not served): a pull down at the list's top refreshes, a pull up at its end loads more.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private RefreshListenerAdapter listener;
    private View header;
    private boolean enableLoadmore = true;
    private float downY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view) {
        header = view;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL));
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        header.setVisibility(GONE);
    }

    /**
     * Empty in this stub, whereas the library's finishLoadmore takes back the bottom loading view
     * it shows during a load more.
     */
    public void finishLoadmore() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && pull(ev) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This stub fires a refresh on release after any pull past the touch slop, and the header
        // simply appears. The library instead drags the header down with the finger and refreshes
        // only once the pull passes the header's height.
        int pull = ev.getAction() == MotionEvent.ACTION_UP ? pull(ev) : 0;
        if (pull > 0) {
            header.setVisibility(VISIBLE);
            listener.onRefresh(this);
        } else if (pull < 0) {
            listener.onLoadMore(this);
        }
        return true;
    }

    /** 1 for a pull down at the list's top, -1 for a pull up at its end, else 0. */
    private int pull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View list = getChildAt(0);
        if (dy > slop && !list.canScrollVertically(-1)) {
            return 1;
        }
        return dy < -slop && enableLoadmore && !list.canScrollVertically(1) ? -1 : 0;
    }
}
