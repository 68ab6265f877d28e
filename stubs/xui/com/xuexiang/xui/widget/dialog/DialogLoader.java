// Stand-in for the XUI library: confirm and single-choice alert dialogs.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * XUI's DialogLoader hands each call to a replaceable loader strategy built on its MaterialDialog;
 * this stub has no strategy to set and always builds platform AlertDialogs.
 */
public final class DialogLoader {
    private static final DialogLoader INSTANCE = new DialogLoader();

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    public Dialog showConfirmDialog(Context context, String content, String positiveText, DialogInterface.OnClickListener positiveListener,
                                    String negativeText, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context).setMessage(content)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).show();
    }

    public Dialog showSingleChoiceDialog(Context context, String title, String[] items, int checkedIndex, DialogInterface.OnClickListener listener,
                                         String positiveText, String negativeText) {
        int[] checked = {checkedIndex};
        return new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, checkedIndex, (dialog, which) -> checked[0] = which)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    if (checked[0] >= 0 && checked[0] < items.length) listener.onClick(dialog, checked[0]);
                })
                .setNegativeButton(negativeText, null).show();
    }
}
