/*
 * Click handler for the moments button. It shares through ShareHelper using the "moment" channel
 * and the page currently selected in the share dialog, then reports the click.
 */
package app.dialog;

import android.view.View;

import app.share.ShareHelper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareMomentClickListener implements View.OnClickListener {
    public final ShareDialogCallback callback;

    public ShareMomentClickListener(ShareDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // currentPage is read at tap time, so it reflects the most recent swipe.
        ShareHelper.shareWithDefaultHead(callback.host, "moment", callback.currentPage);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
