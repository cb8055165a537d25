package com.miribex.styleinstabox.activity;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Base of the editing screens: a modal progress dialog and the layout and ad hooks they override.
 */
public class ActivityFather extends Activity {
    private ProgressDialog processDialog;

    protected void changeSize() {
    }

    protected void loadAdView() {
    }

    protected void withoutAd() {
    }

    public void showProcessDialog() {
        if (processDialog == null) {
            processDialog = new ProgressDialog(this);
            processDialog.setCancelable(false);
        }
        if (!processDialog.isShowing()) {
            processDialog.show();
        }
    }

    public void dismissProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }
}
