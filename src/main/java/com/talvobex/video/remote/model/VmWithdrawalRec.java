/*
 * One withdrawal record, with amount and created time both kept as strings.
 */
package com.talvobex.video.remote.model;

import com.talvobex.video.model.BaseVm;

public class VmWithdrawalRec extends BaseVm {
    public String rmoney;
    public String created;
}
