/*
 * Singleton that reads the app's IDs and contact values from string resources through the
 * application instance. Each getter looks up its resource on every call, so BaseApp.instance()
 * must already be set, which happens at the start of BaseApp.onCreate.
 */
package app.base.core.config;

import com.android.base.application.BaseApp;
import com.talvobex.video.R;

/**
 * 应用配置，取自资源 app_info.xml
 */
public class AppInfo {

    private static final AppInfo instance = new AppInfo();

    public static AppInfo getInstance() {
        return instance;
    }

    private String string(int id) {
        return BaseApp.instance().getString(id);
    }

    public String getAppId() {
        return string(R.string.app_id);
    }

    public String getBuglyAppId() {
        return string(R.string.bugly_app_id);
    }

    public String getWechatId() {
        return string(R.string.wechat_id);
    }

    public String getOfficialQq() {
        return string(R.string.official_qq);
    }
}
