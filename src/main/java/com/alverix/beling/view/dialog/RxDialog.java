/*
 * Gives subclasses two window helpers on top of BaseDialog: one sets the full-screen flag, the
 * other stretches the dialog window over the screen.
 */
package com.alverix.beling.view.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's full-window dialogs.
 */
public class RxDialog extends BaseDialog {

    public RxDialog(Context context) {
        super(context);
    }

    /**
     * Hides the status bar while the dialog shows.
     */
    protected void skipTools() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void setFullScreen() {
        Window window = getWindow();
        // Clears the decor view's padding so the content reaches the screen edges once width and
        // height are MATCH_PARENT.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
