/*
 * Builds the share link from the API base URL plus "share", with the saved account's user_id as
 * the uid parameter.
 */
package app.glide;

import com.talvobex.video.remote.model.VmAccount;

import app.base.core.net.ApiConfig;
import common.base.app.net.UrlBuilder;

public class ShareUrl {
  public static String buildShareUrl() {
    UrlBuilder urlBuilder = UrlBuilder.of(ApiConfig.getBaseUrl() + "share");
    urlBuilder.addParam("uid", VmAccount.getSavedAccount().user_id);
    return urlBuilder.build();
  }
}
