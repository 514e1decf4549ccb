/*
 * Withdrawal result holding a single float gift amount and nothing more.
 */
package com.talvobex.video.model;

public class VmWithdrawal extends BaseVm {
    public float gift;
}
