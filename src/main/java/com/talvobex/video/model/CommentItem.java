/*
 * Data holder for one comment: author name and avatar, text, creation time, like count and a
 * hasLike flag.
 */
package com.talvobex.video.model;

public class CommentItem extends BaseVm {
    public String avatar;
    public int id;
    public long likeNum;
    public long createTime;
    public String content;
    public String userName;
    public boolean hasLike;
}
