/*
 * Shows the rule layout with a single back button that closes the page and then reports the click
 * to SensorsData. Its anonymous listener carries @SensorsDataInstrumented, unlike the lambda
 * listeners on the other pages.
 */
package app.coal.ui;

import android.view.View;
import android.widget.ImageView;

import com.talvobex.video.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import base.page.BasePage;

public class CoalRulePage extends BasePage {

    public static CoalRulePage newInstance() {
        return new CoalRulePage();
    }

    @Override
    public void onInit() {
        ImageView back = findView(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int layoutId() {
        return R.layout.page_coal_rule;
    }
}
