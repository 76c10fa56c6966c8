// Stand-in for the Fabric SDK: no crash-reporting server can be reached here, so the kits are
// accepted and nothing is started.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
