/*
 * One friend entry: avatar, user name, and coal profit and sum kept as strings.
 */
package com.talvobex.video.remote.model;

import com.talvobex.video.model.BaseVm;

public class VmBestFriends extends BaseVm {
    public String headimgurl;
    public String coal_profit;
    public String coal_sum;
    public String username;
}
