package com.example.common_lib.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用弹框
 */
public class GeneralDiaLogUtils {

    /**
     * Inflates the layout, shows it in an AlertDialog of the given width (dp) and returns
     * {the inflated View, the AlertDialog}. The dialog is already showing when this returns.
     *
     * @param cancelable whether back and a touch outside close the dialog (true for pick-lists)
     */
    public static Object[] alertDialog(Context context, int layoutRes, int widthDp, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        // The width applies only once the window exists, that is after show().
        dialog.getWindow().setLayout(DPorPXorSPUtil.dip2px(context, widthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        return new Object[]{view, dialog};
    }
}
