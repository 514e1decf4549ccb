/*
 * One task entry: id, type, title, description and reward text, a jump URL and count, a status and
 * a priority.
 */
package com.talvobex.video.model;

public class VmTaskItem extends BaseVm {
    public int id;

    public int type;

    public String title;
    public String desc;
    public String reward;

    public String jump_url;
    public int jump_num;

    public int status;

    public int priority;
}
