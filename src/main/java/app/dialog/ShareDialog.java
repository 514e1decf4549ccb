/*
 * Opens the share-invite dialog on the host page's fragment manager and leaves all view wiring to
 * a ShareDialogCallback that holds that host.
 */
package app.dialog;

import app.lib.dialog.CustomDialog;

import base.page.BasePage;

import com.talvobex.video.R;

/**
 * 分享Dialog
 */
public class ShareDialog {

    public static void showShareDialog(BasePage host, boolean cancelAble) {
        CustomDialog.create(R.layout.dialog_share_invite)
                .setCancelable(cancelAble)
                .setOnBindListener(new ShareDialogCallback(host))
                .show(host.getHostFragmentManager());
    }

}
