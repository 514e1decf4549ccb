/*
 * Holds an integer-to-integer map that Pref can persist, stored under the class name as its key.
 */
package com.talvobex.video.helper;

import com.android.base.helper.Pref;

import java.util.HashMap;
import java.util.Map;

public class RewardIdCache implements Pref.Rememberable {
    /**
     * Not assigned in this class, so it is null unless other code sets it.
     */
    public static RewardIdCache instance;

    @Override
    public String key() {
        return RewardIdCache.class.getName();
    }

    public Map<Integer, Integer> cache = new HashMap<>();
}
