// Stand-in for the Crashlytics kit: no crash-reporting server can be reached here; it is only a
// kit to hand to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
}
