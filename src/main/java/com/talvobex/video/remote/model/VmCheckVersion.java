/*
 * Version-check result plus the state of an update dialog. The data fields are force, version,
 * desc and download_url; views, activity and handler are transient, so Gson and Java serialization
 * skip them.
 */
package com.talvobex.video.remote.model;

import android.app.Activity;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.support.lib.util.download.DownloadCallback;

import com.talvobex.video.model.BaseVm;

public class VmCheckVersion extends BaseVm {
    public static final int FORCE_UPDATE = 1;
    public static final int NOMAL_UPDATE = 0;
    public static final int NO_UPDATE = -1;

    // 强制更新
    public int force;

    //更新的版本号
    public String version;

    //更新内容
    public String desc;

    public String download_url;

    public transient TextView vMustBtn, vBtn, vMustExit, vMustDesc;
    public transient ProgressBar vMustProgressBar, vProgress;
    public transient Activity activity;
    public transient Handler handler;

    /**
     * These default callbacks override nothing, so download code can use them without a null
     * check.
     */
    public DownloadCallback mustCallback = new DownloadCallback() {
    };
    public DownloadCallback callback = new DownloadCallback() {
    };
}
