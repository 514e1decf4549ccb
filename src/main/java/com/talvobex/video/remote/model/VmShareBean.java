/*
 * Share data: user id, name, avatar URL and the share link.
 */
package com.talvobex.video.remote.model;

import com.talvobex.video.model.BaseVm;

public class VmShareBean extends BaseVm {
    public String headimgurl;
    public String user_id;
    public String share_url;
    public String username;
}
