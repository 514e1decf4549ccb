/*
 * Checks how ApiExceptions.from maps failures to ApiException codes: a server error body supplies
 * both code and message, while other failures get fixed codes by kind.
 */
package app.base.core.net.exception;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import base.net.error.ApiException;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class ApiExceptionsTest {

    /**
     * Wraps a status and a JSON-typed body in a Retrofit error response, the way an HTTP failure
     * arrives.
     */
    private static HttpException http(int status, String body) {
        return new HttpException(Response.error(status, ResponseBody.create(MediaType.get("application/json"), body)));
    }

    @Test
    public void theServersErrorBodyGivesCodeAndMessage() {
        ApiException e = ApiExceptions.from(http(400, "{\"code\":400,\"msg\":\"请先完成身份认证\"}"));
        assertEquals(400, e.getCode());
        assertEquals("请先完成身份认证", e.getErrorMessage());
    }

    @Test
    public void failuresWithoutABodyGetTheCodesTheHandlerShows() {
        // A body that is not JSON falls back to 1001; parse errors map to 1000, refused
        // connections to 1002 and timeouts to 1003.
        assertEquals(1001, ApiExceptions.from(http(502, "<html>bad gateway</html>")).getCode());
        assertEquals(1000, ApiExceptions.from(new JsonSyntaxException("bad json")).getCode());
        assertEquals(1002, ApiExceptions.from(new ConnectException("refused")).getCode());
        assertEquals(1003, ApiExceptions.from(new SocketTimeoutException("timeout")).getCode());
        ApiException own = new ApiException(7, "x");
        // An ApiException given to from comes back equal to the original.
        assertEquals(own, ApiExceptions.from(own));
    }
}
