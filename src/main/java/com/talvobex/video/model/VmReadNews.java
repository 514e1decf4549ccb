/*
 * Read-news result holding an availExhausted flag and a long countdown value.
 */
package com.talvobex.video.model;

public class VmReadNews extends BaseVm {
    public boolean availExhausted;
    public long timeCountDown;
}
