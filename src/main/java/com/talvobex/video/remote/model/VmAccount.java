/*
 * Snapshot of the user's account: profile, balances, machine state, box and bubble timers, and the
 * referral tree of father, sons and grand sons. It implements Pref.Rememberable under its class
 * name, so remember() hands it to Pref for saving and getSavedAccount() reads it back.
 */
package com.talvobex.video.remote.model;

import com.android.base.helper.Pref;
import com.talvobex.video.model.BaseVm;
import com.talvobex.video.model.VmBoxItemBean;

import java.util.ArrayList;

public class VmAccount extends BaseVm implements Pref.Rememberable {
    public boolean is_bind;
    public String headimgurl;
    public String username;
    public String user_id;
    public float upgrade_gift;
    public int machine_left_days;
    public float active_gift;
    public String coal;
    public ArrayList<VmBoxItemBean> box_time;
    public int machine_level;
    public String coal_fragments;
    public float balance;
    public int machine_period;
    public ArrayList<BubbleBean> bubble_coal_time;
    public float invite_gift;
    public MasterBean father;
    public ArrayList<GrandSonsBean> grand_sons;
    public boolean is_dig_finish_today;
    public ArrayList<SonsBean> sons;
    public ArrayList<BubbleBean> bubble_frag_time;
    public int dig_age;
    public float daily_profit;

    public Pref.Rememberable remember() {
        return Pref.remember(this);
    }

    public static VmAccount getSavedAccount() {
        VmAccount account = Pref.get(VmAccount.class);
        // getSavedAccount never returns null: when nothing is stored it returns a new instance
        // whose fields hold Java defaults, so its lists and father are null.
        return account == null ? new VmAccount() : account;
    }

    @Override
    public String key() {
        // The key is the fully qualified class name, so moving or renaming the class changes it.
        return VmAccount.class.getName();
    }

    /**
     * Entry in sons: avatar, machine level, user name and created time as a string.
     */
    public static class SonsBean extends BaseVm {
        public String headimgurl;
        public int machine_level;
        public String username;
        public String created;
    }

    public static class MasterBean extends BaseVm {
        public String tribute_coal;
        public String username;
        public String profit;
        public String headimgurl;
    }

    /**
     * Timer data for one bubble, shared by the coal and fragment bubble lists, with int times.
     */
    public static class BubbleBean extends BaseVm {
        public int bubble_number;
        public int total_time;
        public int need_time;
    }

    /**
     * Entry in grand_sons, with the same fields as SonsBean.
     */
    public static class GrandSonsBean extends BaseVm {
        public String headimgurl;
        public int machine_level;
        public String username;
        public String created;
    }
}
