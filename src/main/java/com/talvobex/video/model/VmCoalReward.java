/*
 * Reward result carrying a single float coal amount, with no other fields.
 */
package com.talvobex.video.model;

public class VmCoalReward extends BaseVm {
    public float coal_num;
}
