/*
 * Checks that click tracking records AppClick events whose properties combine the click's own
 * fields with shared ones: user id, channel, device identifiers, battery state and product.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.BatteryManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.talvobex.video.AppTestBase;
import com.talvobex.video.application.App;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class AnalyticsTest extends AppTestBase {

    @Test
    public void clicksCarryTheirAndCommonProperties() throws Exception {
        loginToHome();
        // Level 40 out of scale 50 is expected as battery_level 80, and the charging status as
        // is_charging true.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));
        idle();
        List<SensorsDataAPI.Event> events = SensorsDataAPI.INSTANCE.events;
        // Drops events recorded during login so that indexes 0 to 2 are the three clicks.
        events.clear();
        ClickTracker.trackElementClick("home", "btn");
        ClickTracker.trackArticleClick("push", "msg", 9, "up");
        ClickTracker.trackArticleClick("push", "msg", 9, null);
        // Polls until all three arrive instead of assuming they are recorded synchronously.
        waitFor(() -> events.size() == 3);

        JSONObject e = events.get(0).properties;
        assertEquals("AppClick", events.get(0).name);
        assertEquals("home", e.get("element_page"));
        assertEquals("btn", e.get("element_name"));
        assertEquals(server.user(App.user().getAuthToken()).userId, e.opt("userId"));
        assertEquals("official", e.get("channel"));
        assertEquals("", e.get("imei"));
        assertEquals(true, e.get("is_charging"));
        assertEquals(80, e.get("battery_level"));
        assertEquals("挖煤", e.get("product"));
        assertEquals("", e.get("oaid"));
        // Element clicks carry no uploader name.
        assertFalse(e.has("uppername"));

        JSONObject a = events.get(1).properties;
        assertEquals("AppClick", events.get(1).name);
        assertEquals("msg", a.get("element_name"));
        assertEquals(9, a.get("article_id"));
        assertEquals("up", a.get("uppername"));
        // A null uploader name leaves the key out entirely rather than storing null.
        assertFalse(events.get(2).properties.has("uppername"));
    }
}
