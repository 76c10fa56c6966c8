/*
 * Handles a refreshed push registration token. It requests a token for the sender ID stored in the
 * string resources, using the scope "FCM", then logs the token and passes it to
 * sendRegistrationToServer.
 */
package push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ralrito.cosmopolitan.R;

public class ATFirebaseInstanceIdService extends FirebaseInstanceIdService
{
    private static final String TAG = "ITCSFirebaseIIDService";

    @Override
    public void onTokenRefresh()
    {
        // Any exception from the resource lookup or the token request is caught and logged, so the
        // refresh callback does not throw.
        try
        {
            String senderId = getString(R.string.Fire_Sender_ID);
            String scope = "FCM";

            String token = FirebaseInstanceId.getInstance().getToken(senderId, scope);
            Log.d(TAG, "Refreshed token: " + token);

            sendRegistrationToServer(token);
        }
        catch (Exception e)
        {
            Log.e(TAG, "Exception while automatically registering Firebase token with Braze.", e);
        }

    }


    private void sendRegistrationToServer(String token)
    {
        Log.e("RegistrationToServer", token);
    }

}
