package app.glide;

import common.base.app.ui.BasePage;
import e.a.a.c_2;

public class RouteEvents {

  public static void ensureRegistered(Object object) {
    // Registers only when the check reports the object as not registered.
    if (!c_2.d().a(object)) {
      // 尚未注册 注册一下
      c_2.d().c(object);
    }
  }

  /**
   * Each post passes only its fixed string to c_2.d().b.
   */
  public static void postOpenLogin() {
    c_2.d().b("openLogin");
  }

  public static void postOpenStove() {
    c_2.d().b("openStove");
  }

  public static void postOpenHome() {
    c_2.d().b("openHome");
  }


  public static class Route {
    public BasePage target;
    public String tag;

    public Route(BasePage target) {
      // tag defaults to null.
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
