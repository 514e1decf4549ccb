package app.share;

import app.base.core.helper.StringUtils;

/**
 * 请求码，各环境下取值相同
 */
public class BuildEnvironment {

    public static final int REQUEST_CODE_FIRST;

    public static final int REQUEST_CODE_SECOND;

    public static final int REQUEST_CODE_THIRD;

    static {
        REQUEST_CODE_FIRST = 1001;
        REQUEST_CODE_SECOND = 1003;
        REQUEST_CODE_THIRD = 1004;
    }

    public static boolean isNonProduction() {
        // Every check tests the fixed literal "production", so the answer is the same on every
        // run.
        return StringUtils.contains("production", "_test") ||
                StringUtils.contains("production", "debug") ||
                StringUtils.contains("production", "dev") ||
                StringUtils.contains("production", "staging");
    }
}
