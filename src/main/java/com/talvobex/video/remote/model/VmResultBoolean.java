/*
 * Generic result wrapper carrying one boolean success flag.
 */
package com.talvobex.video.remote.model;

import com.talvobex.video.model.BaseVm;

public class VmResultBoolean extends BaseVm {
    public boolean success;
}
