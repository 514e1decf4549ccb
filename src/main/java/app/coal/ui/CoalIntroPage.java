/*
 * Static intro page with two actions: the back icon closes the page, and the take-coal row opens
 * the share dialog from this page. Each click is reported to SensorsData after its action runs.
 */
package app.coal.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.dialog.ShareDialog;

import base.page.BasePage;

import com.talvobex.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CoalIntroPage extends BasePage {

    public static CoalIntroPage newInstance() {
        return new CoalIntroPage();
    }

    @Override
    public void onInit() {
        ImageView back = findView(R.id.back);
        RelativeLayout takeCoalLayout = findView(R.id.rl_take_coal);

        back.setOnClickListener(view -> {
            close();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        takeCoalLayout.setOnClickListener(view -> {
            ShareDialog.showShareDialog(this, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int layoutId() {
        return R.layout.page_coal_introduction;
    }

}
