/*
 * Click handler for the WeChat button. It shares through ShareHelper using the "wechat" channel
 * and the page currently selected in the share dialog, then reports the click to analytics.
 */
package app.dialog;

import android.view.View;

import app.share.ShareHelper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareWechatClickListener implements View.OnClickListener {
    public final ShareDialogCallback callback;

    public ShareWechatClickListener(ShareDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Same call as the moments listener except for the channel string.
        ShareHelper.shareWithDefaultHead(callback.host, "wechat", callback.currentPage);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
