// Stand-in for the ad SDK's AdListener: its callbacks are never called, as no ad is ever shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
