/*
 * Shows a message through Toast with the stored context, at short or long duration, building a new
 * toast on each call.
 */
package com.talbetec.mz.uitls;

import android.content.Context;
import android.widget.Toast;

public class TToast {
    private final Context context;

    public TToast(Context context) {
        this.context = context;
    }

    public void showSToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showLToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
