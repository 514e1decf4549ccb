/*
 * Data holder for a user profile: identity, avatar, sign, age, sex, constellation, province, fan,
 * attention and like counts, and a hasAttention flag.
 */
package com.talvobex.video.model;

public class UpUser extends BaseVm {
    public int id;
    public int sex;
    public String nickname;
    public String sign;
    public String avatar;
    public long fansNum;
    public int age;
    public String constellation;
    public long attentionNum;
    public String province;
    public long likeNum;
    public boolean hasAttention;
}
