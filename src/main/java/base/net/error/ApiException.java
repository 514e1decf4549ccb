/*
 * Unchecked error that carries a numeric code and a message; the message also goes to
 * RuntimeException, so getMessage returns it.
 */
package base.net.error;

public class ApiException extends RuntimeException {

    private final int code;
    private final String errorMessage;

    public ApiException(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
