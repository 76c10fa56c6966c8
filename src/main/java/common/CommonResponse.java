package common;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every response. Subclasses declare the fields of their own body (status_code,
 * status_message, data), so this class keeps to its own JSON name: the error text of a failed
 * request.
 */
public class CommonResponse {

    @SerializedName("error_description")
    private String errorDescription;

    public CommonResponse() {
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
