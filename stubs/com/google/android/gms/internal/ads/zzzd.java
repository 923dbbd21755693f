// Stand-in for the mobile ads SDK's initialiser: zzrb().zza(context, appId, listener) does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

import unnamed.AdsInitListener;

public class zzzd {
    public static zzzd instance = new zzzd();

    public static zzzd zzrb() {
        return instance;
    }

    public void zza(Context context, String appId, AdsInitListener listener) {
    }
}
