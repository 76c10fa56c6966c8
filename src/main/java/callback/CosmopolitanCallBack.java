/*
 * Sends the code-only failure to the two-argument form with an empty message, so subclasses handle
 * failures in one place.
 */
package callback;

import common.CommonResponse;

import network.ErrorCodes;

public abstract class CosmopolitanCallBack<T extends CommonResponse> implements UICallBack<T> {

    @Override
    public final void onFailure(ErrorCodes errorCode) {
        onFailure("", errorCode);
    }

    public abstract void onFailure(String errorMessage, ErrorCodes errorCodes);

}
