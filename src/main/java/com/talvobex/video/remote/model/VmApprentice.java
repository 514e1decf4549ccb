/*
 * Holds two lists of untyped Object entries, directSon and indirectSon.
 */
package com.talvobex.video.remote.model;

import com.talvobex.video.model.BaseVm;

import java.util.ArrayList;

public class VmApprentice extends BaseVm {
    public ArrayList<Object> directSon;
    public ArrayList<Object> indirectSon;
}
