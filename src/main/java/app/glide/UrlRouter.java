package app.glide;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import app.base.core.helper.StringUtils;
import base.page.BasePage;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * url 拼接的规则
 * 头部：coal://
 * 参数使用 key=value形式 然后使用 & 符号拼接
 */
public class UrlRouter {
  private static final String HOME_SCHEME = "coal://go-home";

  private static final String WX_SCHEME = "weixin://";

  private static final String LOGIN_SCHEME = "coal://login";

  public static boolean isNeUrl(String url) {
    return url != null && (url.startsWith("coal://") || url.startsWith(WX_SCHEME));
  }

  /**
   * url must be non-null. Returns the text before the first '?' and fills paramsMap from the rest.
   * For example, a?x=1&y=2 gives "a" with x=1 and y=2. A later duplicate key overwrites an earlier
   * one.
   */
  public static String parseQueryParams(String url, HashMap<String, String> paramsMap) {
    // 首先判断 是否有查询参数，有的话，拆分成查询参数
    if (url.contains("?")) {
      int paramStartIndex = url.indexOf("?");
      String urlWithoutParams = url.substring(0, paramStartIndex);
      String queryParams = url.substring(url.indexOf("?") + 1, url.length());
      if (queryParams.contains("&")) {
        String[] perSplit = queryParams.split("&");
        for (String aPerSplit : perSplit) {
          putQueryParam(aPerSplit, paramsMap);
        }
      } else {
        putQueryParam(queryParams, paramsMap);
      }
      return urlWithoutParams;
    }
    return url;
  }

  public static void putQueryParam(String params, HashMap<String, String> paramsMap) {
    // Splits on every '=' but uses only the first two pieces, so a=b=c stores a as b. "a=" splits
    // to a single piece and is skipped.
    String[] keyVal = params.split("=");
    try {
      if (keyVal.length > 1) {
        paramsMap.put(keyVal[0], URLDecoder.decode(keyVal[1]));
      }
    } catch (Exception e) {
      e.printStackTrace();
      // 尝试一下 正则处理的方式
      try {
        // The retry rewrites each '%' not followed by two hex digits as %25. For example, 50%off
        // then decodes to 50%off.
        paramsMap.put(keyVal[0], URLDecoder.decode(keyVal[1].replaceAll("%(?![0-9a-fA-F]{2})", "%25")));
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }
  /**
   * 外部调用 路由跳转
   * @param baseContext 传入的context
   * @param url 跳转的路由地址
   */
  public static boolean route(BasePage baseContext, String url, boolean finish) {
    // Returns false for an empty url, a null fragment, an unmatched route or a missing messaging
    // app; it returns true only for the three known routes.
    if (StringUtils.isEmpty(url)) {
      return false;
    }
    if (baseContext == null) {
      return false;
    }
    boolean result = false;
    HashMap<String, String> params = new HashMap<>();
    // 判断是否有合法的方法名称
    String methodName = parseQueryParams(url, params);
    switch (methodName) {
      case HOME_SCHEME:
        RouteEvents.postOpenHome();
        result = true;
        break;
      case WX_SCHEME:
        Intent intent = new Intent();
        // Starts this named component as a launcher activity in a new task; if it is not
        // installed, the route fails.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        try {
          baseContext.startActivity(intent);
          result = true;
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }
        break;
      case LOGIN_SCHEME:
        RouteEvents.postOpenLogin();
        result = true;
        break;
    }
    return result;
  }

}
