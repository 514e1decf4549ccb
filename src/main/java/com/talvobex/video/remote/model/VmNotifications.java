/*
 * Notification feed data that Pref can persist under the class name: plain transaction strings,
 * plus coal entries pairing a user name with a number kept as a string.
 */
package com.talvobex.video.remote.model;

import com.android.base.helper.Pref;
import com.talvobex.video.model.BaseVm;

import java.util.ArrayList;

public class VmNotifications extends BaseVm implements Pref.Rememberable {
    public ArrayList<String> trans_notifications;
    public ArrayList<CoalNotifications> coal_notifications;

    @Override
    public String key() {
        return VmNotifications.class.getName();
    }

    public Pref.Rememberable remember() {
        return Pref.remember(this);
    }

    public static class CoalNotifications extends BaseVm {
        public String number;
        public String username;
    }
}
