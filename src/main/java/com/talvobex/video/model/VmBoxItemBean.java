/*
 * Data for one numbered box, with its total_time and need_time as long values.
 */
package com.talvobex.video.model;

public class VmBoxItemBean extends BaseVm {
    public int box_number;
    public long total_time;
    public long need_time;
}
