/*
 * Box reward result carrying the fragment amount as a single float.
 */
package com.talvobex.video.model;

public class VmBoxReward extends BaseVm {
    public float frag_num;
}
