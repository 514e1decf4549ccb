/*
 * One page of comments: the CommentItem list, a total kept as a string, and the page number and
 * size.
 */
package com.talvobex.video.model;

import java.util.ArrayList;

public class CommetPage extends BaseVm {
    public ArrayList<CommentItem> list;
    public String total;
    public int page;
    public int size;
}
