/*
 * Reads the base URL from a JVM system property on every call, falling back to a fixed local
 * default when the property is unset.
 */
package app.base.core.net;

/**
 * 接口地址：取自系统设置 api.base.url（如 http://127.0.0.1:8080/），指向本机的接口服务
 */
public class ApiConfig {

    public static final String BASE_URL_KEY = "api.base.url";

    /**
     * 各环境都用同一个设置项给出的地址，环境名不影响地址
     */
    public static void setEnvironment(String env) {
    }

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_KEY, "http://127.0.0.1:8080/");
    }
}
