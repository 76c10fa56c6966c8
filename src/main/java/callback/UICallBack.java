/*
 * Contract for delivering a parsed response, or an error code, to the UI.
 */
package callback;

import common.CommonResponse;

import network.ErrorCodes;

public interface UICallBack<T extends CommonResponse> {

    void onFailure(ErrorCodes errorCode);

    void onSuccess(T response);
}
