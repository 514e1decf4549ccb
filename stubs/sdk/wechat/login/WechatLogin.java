/*
 * Each call returns the same UUID kept in the wechat_login preferences, unlike WeChat's
 * single-use, short-lived codes.
 */
package wechat.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for WeChat sign-in (a sign-in service, not rebuilt here): it answers at once with a
 * code for this device's WeChat account, which the app's API server exchanges for its token.
 */
public class WechatLogin {

    public interface Callback {
        void onCode(String code);
    }

    public static void signIn(Context context, Callback callback) {
        SharedPreferences prefs = context.getSharedPreferences("wechat_login", Context.MODE_PRIVATE);
        String account = prefs.getString("account", null);
        if (account == null) {
            account = UUID.randomUUID().toString();
            prefs.edit().putString("account", account).apply();
        }
        final String code = account;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCode(code));
    }
}
