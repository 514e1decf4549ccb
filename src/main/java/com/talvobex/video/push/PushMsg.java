/*
 * Push payload parsed from JSON: id, title, description, type, URL and timestamp; it is
 * Serializable, and @Keep stops code shrinking from removing it.
 */
package com.talvobex.video.push;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PushMsg implements Serializable {

    public int id;
    public String title;
    public String description;
    public String type;
    public String url;

    /**
     * 消息 发生时间
     */
    public String timestamp;
}
