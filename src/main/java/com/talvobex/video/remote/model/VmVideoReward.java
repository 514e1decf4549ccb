/*
 * Video reward result: profit, machine level, circle time, days left and dig age, all as ints.
 */
package com.talvobex.video.remote.model;

import com.talvobex.video.model.BaseVm;

public class VmVideoReward extends BaseVm {
    public int profit;
    public int machine_level;
    public int circle_time;
    public int machine_left_days;
    public int dig_age;
}
