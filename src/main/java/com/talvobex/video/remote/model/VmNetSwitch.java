/*
 * Two boolean switches, remote and security, that Pref can persist under the class name.
 */
package com.talvobex.video.remote.model;

import com.android.base.helper.Pref;
import com.talvobex.video.model.BaseVm;

public class VmNetSwitch extends BaseVm implements Pref.Rememberable {
    public boolean remote;
    public boolean security;

    @Override
    public String key() {
        return VmNetSwitch.class.getName();
    }
}
