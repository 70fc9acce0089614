// Stand-in for the mobile-ads SDK: no ad ever loads here, so onAdLoaded is never called.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
