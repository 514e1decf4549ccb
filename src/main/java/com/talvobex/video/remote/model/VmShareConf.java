/*
 * Share configuration holding a link and its description text.
 */
package com.talvobex.video.remote.model;

import com.talvobex.video.model.BaseVm;

public class VmShareConf extends BaseVm {
    public String url;
    public String desc;
}
