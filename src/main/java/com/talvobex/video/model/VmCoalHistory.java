/*
 * One coal history record; the amounts and created time are strings and direction is an int.
 */
package com.talvobex.video.model;

public class VmCoalHistory extends BaseVm {
    public String trans_type;
    public int direction;
    public String coal_num;
    public String frag_num;
    public String created;
}
