/*
 * Wraps the default EventBus for navigation. ensureRegistered registers an object only if it is
 * not registered yet, since EventBus rejects a second registration of the same subscriber. The
 * post methods broadcast fixed strings to subscribers of String events. Route pairs a target page
 * with an optional tag, which is null when the route is built from the page alone.
 */
package app.glide;

import base.page.BasePage;
import org.greenrobot.eventbus.EventBus;

public class RouteEvents {

  public static void ensureRegistered(Object object) {
    if (!EventBus.getDefault().isRegistered(object)) {
      // 尚未注册 注册一下
      EventBus.getDefault().register(object);
    }
  }

  /**
   * Each post passes only its fixed string to EventBus.getDefault().post.
   */
  public static void postOpenLogin() {
    EventBus.getDefault().post("openLogin");
  }

  public static void postOpenStove() {
    EventBus.getDefault().post("openStove");
  }

  public static void postOpenHome() {
    EventBus.getDefault().post("openHome");
  }


  public static class Route {
    public BasePage target;
    public String tag;

    public Route(BasePage target) {
      this(target, null);
    }

    public BasePage getTarget() {
      return target;
    }

    public String getTag() {
      return tag;
    }

    public Route(BasePage target, String tag) {

      this.target = target;
      this.tag = tag;
    }
  }
}
