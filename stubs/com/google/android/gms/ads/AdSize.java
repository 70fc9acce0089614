// Stand-in for the mobile-ads SDK: the banner size the players ask for.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
