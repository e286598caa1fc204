/*
 * Stand-in for com.helper.view.ToastUtil of the outside helper library, which no registry serves.
 * Every method shows a Toast with the text; the error, warning and success names mark the style.
 */
package com.helper.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context ctx, String msg, int duration) { toast(ctx, msg, duration); }
    public static void showToast(Context ctx, String msg, int duration) { toast(ctx, msg, duration); }
    public static void showMessage(Context ctx, String msg, int duration) { toast(ctx, msg, duration); }
    public static void showToastMessage(Context ctx, String msg, int duration) { toast(ctx, msg, duration); }
    public static void showTip(Context ctx, String msg, int duration) { toast(ctx, msg, duration); }
    public static void showText(Context ctx, String msg, int duration) { toast(ctx, msg, duration); }
    public static void showError(Context ctx, String msg, int duration) { toast(ctx, "✕ " + msg, duration); }
    public static void showErrorToast(Context ctx, String msg, int duration) { toast(ctx, "✕ " + msg, duration); }
    public static void showWarning(Context ctx, String msg, int duration) { toast(ctx, "! " + msg, duration); }
    public static void showWarningToast(Context ctx, String msg, int duration) { toast(ctx, "! " + msg, duration); }
    public static void showSuccess(Context ctx, String msg, int duration) { toast(ctx, "✓ " + msg, duration); }
    public static void showSuccessToast(Context ctx, String msg, int duration) { toast(ctx, "✓ " + msg, duration); }

    private static void toast(final Context ctx, final String msg, final int duration) {
        if (ctx == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, duration).show();
                }
            });
        }
    }
}
