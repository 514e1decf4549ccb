/*
 * App configuration that Pref can persist under its class name: coal sale tiers with a string
 * amount and float price, fragment gap and circle timing values, and machine levels with daily
 * profit, cost and period.
 */
package com.talvobex.video.remote.model;

import com.android.base.helper.Pref;
import com.talvobex.video.model.BaseVm;

import java.util.ArrayList;

public class VmConfig extends BaseVm implements Pref.Rememberable {
    public ArrayList<CoalTradeList> coal_sell_conf;
    public int frag_gap_period;
    public int circle_seconds;
    public ArrayList<MachinesBean> machines;

    @Override
    public String key() {
        return VmConfig.class.getName();
    }

    public static class CoalTradeList extends BaseVm {
        public String trade_num;

        public float trade_price;
    }

    public static class MachinesBean extends BaseVm {
        public int level;
        public float daily_profit;
        public int cost;
        public int period;
    }
}
