// Replacement for TwinklingRefreshLayout's progress header (the library is not served): a spinner.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class ProgressLayout extends ProgressBar {
    public ProgressLayout(Context context) {
        super(context);
    }

    public void setColorSchemeColors(int... colors) {
        // Only the first color tints this spinner, whereas the library's progress header cycles
        // through all the given colors.
        setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }
}
