/*
 * Holds two ad slot descriptors, bottom and result, each giving a platform name and an ad id.
 */
package com.talvobex.video.model;

public class VmAdsBean extends BaseVm {
    public ADIdInfo bottom;
    public ADIdInfo result;

    public static class ADIdInfo extends BaseVm {
        public String platform;
        public String id;
    }
}
