/*
 * Drives NetWorkCallBack directly with Retrofit responses and throwables, and records what its
 * wrapped callback receives in one string field. answer builds either a success or an error
 * response with the given body and returns what was recorded. Tests then compare that string, so
 * the field is cleared before each call to tell a callback that never fired from a stale result.
 */
package callback;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonSyntaxException;

import common.CommonResponse;

import java.io.IOException;

import network.ErrorCodes;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

/** How NetWorkCallBack turns an answer or a failure into what the screens are told. */
public class NetWorkCallBackTest {

    /**
     * The last outcome, as "CODE: message" or "success"; it is null when no callback method ran.
     */
    private String told;

    private NetWorkCallBack<CommonResponse> callBack() {
        return new NetWorkCallBack<>(new CosmopolitanCallBack<CommonResponse>() {
            @Override
            public void onFailure(String errorMessage, ErrorCodes errorCodes) {
                told = errorCodes + ": " + errorMessage;
            }

            @Override
            public void onSuccess(CommonResponse response) {
                told = "success";
            }
        });
    }

    private String answer(int code, String body) {
        told = null;
        ResponseBody error = ResponseBody.create(MediaType.parse("application/json"), body);
        // The Call argument is null, so the code under test must not use it. Only 200 builds a
        // success; every other code wraps body as the error body.
        callBack().onResponse(null, code == 200 ? Response.success(new CommonResponse()) : Response.error(code, error));
        return told;
    }

    @Test
    public void statusCodesMapToSuccessOrTheirErrorCodeAndText() {
        assertEquals("success", answer(200, ""));
        assertEquals("INVALID_USER: Unknown user", answer(400, "{\"error_description\":\"Unknown user\"}"));
        // For 500 the server's error_description is ignored and a fixed apology is shown, while
        // 400 and 404 pass the server text through.
        assertEquals("INTERNAL_SERVER_ERROR: Sorry, something went wrong. Please try again after sometime",
                answer(500, "{\"error_description\":\"Database down\"}"));
        assertEquals("INTERNAL_SERVER_ERROR: Not here", answer(404, "{\"error_description\":\"Not here\"}"));
        // A body that is not JSON cannot yield error_description, so a format-change text is used
        // instead.
        assertEquals("INTERNAL_SERVER_ERROR: Data format change", answer(404, "Not found"));
    }

    @Test
    public void failuresMapToNoNetworkOrDataMismatch() {
        // Each call uses a new callBack instance; an IOException maps to NO_NETWORK and Gson's
        // JsonSyntaxException maps to JSON_SYNTAX_MISMATCH.
        callBack().onFailure(null, new IOException("connect refused"));
        assertEquals("NO_NETWORK: Please check your internet settings", told);
        callBack().onFailure(null, new JsonSyntaxException("bad"));
        assertEquals("JSON_SYNTAX_MISMATCH: Data format changed. Failure", told);
    }
}
