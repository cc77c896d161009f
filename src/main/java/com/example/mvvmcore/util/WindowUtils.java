/*
 * Status bar helpers: one paints the bar a solid colour, and the other picks an icon shade to suit
 * that colour.
 */
package com.example.mvvmcore.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

  public static void setStatusBarColor(Activity activity, int color) {
    Window window = activity.getWindow();
    // A translucent status bar ignores the set colour; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the
    // window draw the bar's background itself.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(color);
  }

  /**
   * Light mode draws dark status bar icons, for a light status bar colour (API 23 and up).
   */
  public static void setStatusBarLightMode(Activity activity, boolean light) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return;
    }
    View decorView = activity.getWindow().getDecorView();
    // Starting from the current flags keeps the other system UI bits; only the light-status-bar
    // bit changes.
    int flags = decorView.getSystemUiVisibility();
    if (light) {
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    } else {
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
    decorView.setSystemUiVisibility(flags);
  }
}
