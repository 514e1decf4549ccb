/*
 * Data holder for share content: user identity and avatar, share page link, background image, QR
 * code and an int position.
 */
package com.talvobex.video.helper;

import com.talvobex.video.model.BaseVm;

public class ShareInfo extends BaseVm {
    public String userHeadImg;
    public String userId;
    public String nickName;
    public String shareH5;
    public String bgimage;
    public String shareQrCode;
    public int position;
}
