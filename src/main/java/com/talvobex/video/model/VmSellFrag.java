/*
 * Result of selling fragments, holding one float gift amount and nothing more.
 */
package com.talvobex.video.model;

public class VmSellFrag extends BaseVm {
    public float gift;
}
