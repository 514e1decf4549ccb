/*
 * Collects named event properties in a JSONObject through chained put calls, then sends them with
 * the SensorsDataAPI shared instance. Callers create a builder, add properties, and finish with
 * trackAsync or send. send first merges the app-wide properties (user, channel, device ids,
 * battery, product, oaid), so those are read at send time and replace any same-named value added
 * earlier.
 */
package app.analytics;

import app.base.core.config.AppConstants;
import app.lib.product.ProductConfig;
import app.lib.util.ThreadUtils;

import com.android.base.application.BaseApp;
import com.android.base.broadcast.BatteryReceiver;
import com.android.base.helper.Pref;
import com.talvobex.video.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策数据builder
 */
public class EventBuilder {
    public String eventName;
    public JSONObject properties;

    public EventBuilder(String eventName) {
        this.eventName = eventName;
        properties = new JSONObject();
    }

    public static EventBuilder create(String eventName) {
        return new EventBuilder(eventName);
    }

    /**
     * Runs send(false) through ThreadUtils.runAsync, so the event is handed to the SDK without
     * forcing an immediate upload.
     */
    public void trackAsync() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                send(false);
            }
        });
    }

    /**
     * 发送事件
     *
     * @param flush    是否马上上传
     */
    public void send(boolean flush) {
        // Done before the null check below, so the common properties are filled in even when
        // nothing ends up being tracked.
        addCommonProperties();

        SensorsDataAPI sensorsAPI = SensorsDataAPI.sharedInstance(BaseApp.instance());

        if (sensorsAPI == null) {
            return;
        }
        sensorsAPI.track(eventName, properties);
        //是否立即上传
        if (flush) {
            sensorsAPI.flush();
        }
    }

    /**
     * A null value makes org.json remove the key instead of storing null. Any exception is only
     * printed, and the builder is returned either way so calls can be chained.
     */
    public EventBuilder putString(String key, String value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public EventBuilder putInt(String key, int value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public final EventBuilder addCommonProperties() {
        try {
            properties.put("userId", App.userId());
            properties.put("channel", AppConstants.channel);
            properties.put("imei", AppConstants.imei);
            properties.put("is_charging", BatteryReceiver.isCharging);
            properties.put("battery_level", BatteryReceiver.batteryLevel);
            properties.put("product", ProductConfig.instance().getProductName());
            properties.put("oaid", Pref.getString("oaid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
