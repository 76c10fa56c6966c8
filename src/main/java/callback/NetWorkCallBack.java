/*
 * Adapts Retrofit's callback to a UI callback. A successful HTTP response passes its body straight
 * on, an HTTP error becomes a message plus error code, and a transport failure is mapped by
 * exception type. Every path ends in one call on the wrapped UI callback.
 */
package callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import common.CommonResponse;

import java.io.IOException;

import network.ErrorCodes;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is the callback for network response
 */

public class NetWorkCallBack<T extends CommonResponse> implements Callback<T> {

    private static final String TAG = NetWorkCallBack.class.getName();

    private CosmopolitanCallBack<T> mUiCallBack;

    public NetWorkCallBack(CosmopolitanCallBack<T> mNetCallBack) {
        this.mUiCallBack = mNetCallBack;
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T responseObject = response.body();
            mUiCallBack.onSuccess(responseObject);
        } else {
            String error = null;


            try {
                // The error body is read as text and parsed as the common response to take its
                // description. On bad JSON the message becomes a fixed text; on another parse
                // failure it keeps the raw text; if reading failed it stays null.
                error = response.errorBody().string();

                CommonResponse errorResponse = new Gson().fromJson(error, CommonResponse.class);
                error = errorResponse.getErrorDescription();


            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                if (e instanceof JsonSyntaxException) {
                    error = "Data format change";
                }
            }


            // A 400 passes the server's description on as an invalid-user error, and a 500
            // replaces it with a fixed message. Any other code passes it on as an internal server
            // error, so a 404 with a parsable body yields its description with
            // INTERNAL_SERVER_ERROR.
            switch (response.code()) {
                case 400:
                    mUiCallBack.onFailure(error, ErrorCodes.INVALID_USER);
                    break;
                case 500:
                    mUiCallBack.onFailure("Sorry, something went wrong. Please try again after sometime", ErrorCodes.INTERNAL_SERVER_ERROR);
                    break;
                default:
                    mUiCallBack.onFailure(error, ErrorCodes.INTERNAL_SERVER_ERROR);
                    break;
            }


        }

    }


    @Override
    public void onFailure(Call call, Throwable t) {
        // The exception type picks the message and code; anything not recognised is logged and
        // reported as an unknown error.
        if (t instanceof IOException) {
            mUiCallBack.onFailure("Please check your internet settings", ErrorCodes.NO_NETWORK);
        } else if (t instanceof JSONException) {
            mUiCallBack.onFailure("JSONException. Please try again after sometime", ErrorCodes.JSON_SYNTAX_MISMATCH);
        } else if (t instanceof JsonSyntaxException) {
            mUiCallBack.onFailure("Data format changed. Failure", ErrorCodes.JSON_SYNTAX_MISMATCH);
        } else {
            Log.d(TAG, String.valueOf(t.getMessage()));
            mUiCallBack.onFailure("Sorry, something went wrong. Please try again after sometime", ErrorCodes.UNKONN_ERROR);
        }
    }


}
