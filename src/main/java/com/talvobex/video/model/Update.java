/*
 * Describes an app update: a force flag, the version, change notes and download URL, with three
 * int constants naming the update modes.
 */
package com.talvobex.video.model;

public class Update extends BaseVm {

    public static final int FORCE_UPDATE = 1;
    public static final int NOMAL_UPDATE = 0;
    public static final int NO_UPDATE = -1;

    // 强制更新
    public int force;

    //更新的版本号
    public String version;

    //更新内容
    public String desc;

    //更新地址
    public String downloadUrl;
}
