/*
 * Base activity for the task centre screens. onCreate asks the subclass for its window options,
 * then calls its setContentView, findViewById and setListener in that order. It also offers
 * title-bar setup, status-bar colouring, a reused loading dialog, toasts, and the stored user id.
 */
package com.rennolix.tjp.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.rennolix.tjp.R;

/**
 * Base screen: onCreate runs setContentView, findViewById and setListener, after the subclass's
 * choices: full screen, the title bar shown or not, a slide in on opening and out on finishActivity.
 */
public abstract class BaseProjectFragmentActivity extends Activity {

    /**
     * One shared Gson for subclasses to parse answers.
     */
    protected Gson gson = new Gson();
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags take effect most reliably before content is set, so this comes first.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isIntentAnimation()) {
            // The slide-in is set before the subclass builds its views; passing 0 means no exit
            // animation for the previous screen.
            overridePendingTransition(android.R.anim.slide_in_left, 0);
        }
        setContentView();
        // Every subclass layout must contain titleText even when the title is hidden, because it
        // is its parent that gets hidden.
        if (!isTitleView()) {
            ((View) findViewById(R.id.titleText).getParent()).setVisibility(View.GONE);
        }
        findViewById();
        setListener();
    }

    protected abstract boolean isFullScreen();

    protected abstract boolean isTitleView();

    protected abstract boolean isIntentAnimation();

    public abstract void setContentView();

    public abstract void findViewById();

    public abstract void setListener();

    /**
     * Needs the titleText view from the layout, like the hidden-title step.
     */
    public void setTitleView(String title) {
        ((TextView) findViewById(R.id.titleText)).setText(title);
    }

    /**
     * The drawable goes on the left of the titleLeft1 text view, and taps go to the listener.
     */
    public void setLeft1Btn(int drawable, View.OnClickListener listener) {
        TextView left = findViewById(R.id.titleLeft1);
        left.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        left.setOnClickListener(listener);
    }

    /** The screen is drawn under the status bar; needOffsetView is padded down by its height. */
    public void setSysTranslucentTitleColor(int color, View needOffsetView, boolean darkText) {
        setStatusBar(color, darkText, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Looks up the platform's own status-bar height resource by name and pads the view by that
        // many pixels; for example, 72 px moves the content down 72 px.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        needOffsetView.setPadding(0, getResources().getDimensionPixelSize(id), 0, 0);
    }

    public void setSysTitleColor(int colorRes, boolean darkText) {
        // Takes a colour resource id, unlike the translucent variant which takes a colour value.
        setStatusBar(getColor(colorRes), darkText, 0);
    }

    private void setStatusBar(int color, boolean darkText, int flags) {
        getWindow().setStatusBarColor(color);
        // The flags replace all earlier system UI flags, so a later setSysTitleColor drops the
        // layout-fullscreen flag set by the translucent variant.
        getWindow().getDecorView().setSystemUiVisibility(flags | (darkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }

    public void finishActivity() {
        finish();
        if (isIntentAnimation()) {
            // Called after finish, so the slide-out replaces the default exit transition.
            overridePendingTransition(0, android.R.anim.slide_out_right);
        }
    }

    public void jumpActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * One dialog is created on first use and reused, with only its message changing.
     */
    public void showSweetDialogLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissSweetAlertLoadingDialog() {
        // Call only after showSweetDialogLoading, because that method creates the dialog.
        loadingDialog.dismiss();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** The stored user id, 0 when none is stored. */
    public int getLoginUserId() {
        // Read from the private "user" preferences file.
        return getSharedPreferences("user", MODE_PRIVATE).getInt("userId", 0);
    }
}
