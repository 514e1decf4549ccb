/*
 * Request codes assigned in a static block, so they are not compile-time constants and cannot
 * serve as switch case labels.
 */
package app.share;

/**
 * 请求码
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
}
