package app.glide;

import com.talvobex.video.remote.model.VmAccount;

import common.base.app.config.ApiConfig;
import common.base.app.net.UrlBuilder;

public class ShareUrl {
  public static String buildShareUrl() {
    UrlBuilder urlBuilder = UrlBuilder.of(ApiConfig.getBaseUrl() + "share");
    // VmAccount.current() must be non-null here; its user_id becomes the uid parameter.
    urlBuilder.addParam("uid", VmAccount.current().user_id);
    return urlBuilder.build();
  }
}
