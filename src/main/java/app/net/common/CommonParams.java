/*
 * Builds the header map sent with each request in these services. buildParams fills one shared
 * static map and returns that same object every time. Device and app fields are put only when
 * absent, so their first values stay. gps, Authorization and oaid are rewritten on each call.
 */
package app.net.common;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import app.base.core.config.AppConstants;
import app.base.core.util.LocationUtil;

import com.android.base.application.BaseApp;
import com.android.base.helper.Pref;
import com.talvobex.video.application.App;

import java.util.Map;

public class CommonParams {
    public static Map<String, Object> params = new ArrayMap<>();

    public static Map<String, Object> buildParams() {
        if (!params.containsKey("deviceId")) {
            params.put("deviceId", AppConstants.deviceId);
        }
        if (!params.containsKey("brand")) {
            params.put("brand", Build.MANUFACTURER);
        }
        double latitude = LocationUtil.getLatitude();
        double longitude = LocationUtil.getLongitude();
        // The fix is judged by latitude alone. Values within 0.001 of zero send "default".
        // Otherwise, e.g. 31.23 and 121.47 give "31.23,121.47".
        if (Math.abs(latitude) > 1E-3) {
            params.put("gps", latitude + "," + longitude);
        }else {
            params.put("gps", "default");
        }
        if (!params.containsKey("bs")) {
            params.put("bs", "default");
        }
        if (!params.containsKey("appVersion")) {
            params.put("appVersion", "1.0.0");
        }
        if (!params.containsKey("os")) {
            params.put("os", "android");
        }
        if (!params.containsKey("channel")) {
            params.put("channel", AppConstants.channel);
        }
        if (!params.containsKey("osVersion")) {
            params.put("osVersion", Build.VERSION.RELEASE);
        }
        if (!params.containsKey("pkg")) {
            params.put("pkg", "com.talvobex.video");
        }
        if (!params.containsKey("pkgId")) {
            params.put("pkgId", BaseApp.instance().getWechatId());
        }
        if (!params.containsKey("appId")) {
            params.put("appId", BaseApp.instance().appId());
        }
        
        // The token is read on every call, so a token changed after login shows up in the next
        // request's Authorization header.
        String token = App.user().getAuthToken();
        params.put("Authorization", "Bearer "+ token);

        // If reading oaid throws, the map keeps whatever oaid an earlier call stored, or none.
        try {
            String oaid = Pref.getString("oaid", "");
            params.put("oaid", oaid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }
}
