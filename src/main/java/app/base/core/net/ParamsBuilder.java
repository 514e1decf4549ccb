/*
 * Fluent builder for request parameter maps; a repeated key keeps its last value, and build
 * returns the builder's own map, not a copy.
 */
package app.base.core.net;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    private final Map<String, Object> params = new HashMap<>();

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    public ParamsBuilder add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return params;
    }
}
