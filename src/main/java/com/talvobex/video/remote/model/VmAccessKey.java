/*
 * Holds an auth token and the matching user id, both kept as strings.
 */
package com.talvobex.video.remote.model;

import com.talvobex.video.model.BaseVm;

public class VmAccessKey extends BaseVm {
    public String auth_token;
    public String user_id;
}
