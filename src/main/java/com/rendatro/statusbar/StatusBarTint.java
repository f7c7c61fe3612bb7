package com.rendatro.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the activity's status bar (and, when enabled, its navigation bar) with the tint colour.
 * The window's own bar colours draw it, so this works from API 21; below that the bars keep the
 * theme's colours.
 */
public class StatusBarTint {

    private final Window window;
    private final int defaultStatusColor;
    private final int defaultNavigationColor;
    private boolean tintEnabled;
    private boolean navigationTintEnabled;
    private int tintColor;

    public StatusBarTint(Activity activity) {
        window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            defaultStatusColor = window.getStatusBarColor();
            defaultNavigationColor = window.getNavigationBarColor();
        } else {
            defaultStatusColor = 0;
            defaultNavigationColor = 0;
        }
    }

    public void setTintEnabled(boolean enabled) {
        tintEnabled = enabled;
        apply();
    }

    public void setNavigationTintEnabled(boolean enabled) {
        navigationTintEnabled = enabled;
        apply();
    }

    public void setTintColor(int color) {
        tintColor = color;
        apply();
    }

    @TargetApi(21)
    private void apply() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(tintEnabled ? tintColor : defaultStatusColor);
        window.setNavigationBarColor(navigationTintEnabled ? tintColor : defaultNavigationColor);
    }
}
