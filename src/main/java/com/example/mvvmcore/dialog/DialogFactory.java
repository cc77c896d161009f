/*
 * Returns an unshown MaterialDialog builder for an indeterminate progress dialog with the given
 * message on a white background.
 */
package com.example.mvvmcore.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.mvvmcore.R;

public class DialogFactory {

  public static MaterialDialog.Builder createDialog(Context context, String message,
      boolean cancelable) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.content(message);
    // progress(true, 0) makes the progress indeterminate, so the max of 0 plays no part.
    builder.progress(true, 0);
    builder.cancelable(cancelable);
    // Touches outside never cancel the dialog, even when cancelable is true; only back can cancel
    // it then.
    builder.canceledOnTouchOutside(false);
    builder.backgroundColorRes(R.color.white);
    builder.keyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key event, back included, to the dialog's default handling.
        return false;
      }
    });
    return builder;
  }
}
