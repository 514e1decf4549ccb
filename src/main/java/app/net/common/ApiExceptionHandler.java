/*
 * Maps an ApiException's code to a user-facing toast and returns whether the code was handled, so
 * callers can react to other codes themselves.
 */
package app.net.common;

import android.util.Log;

import base.net.error.ApiException;
import base.util.ToastUtil;

public class ApiExceptionHandler {

    /**
     * 处理网络异常
     *
     * @return true 已处理, false 未处理
     */
    public static boolean handle(ApiException e) {
        switch (e.getCode()) {
            case 1000:
                ToastUtil.show("获取数据失败，请稍后再试");
                return true;
            case 1001:
            case 1003:
                ToastUtil.show("网络错误，请稍后重试");
                Log.d("ApiExceptionHandler", "=====" + e.getErrorMessage());
                return true;
            case 1002:
                ToastUtil.show("当前网络不可用，请检查网络连接");
                return true;
            // Any other code shows nothing and returns false.
            default:
                return false;
        }
    }
}
