/*
 * Generic result wrapper carrying one int result value.
 */
package com.talvobex.video.remote.model;

import com.talvobex.video.model.BaseVm;

public class VmResultInt extends BaseVm {
    public int result;
}
