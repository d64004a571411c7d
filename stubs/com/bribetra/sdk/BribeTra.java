package com.bribetra.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the BribeTra ad SDK, which no registry serves. It shows no ads: it writes to
 * android.util.Log, under the tag "BribeTra", what the app asks of it.
 */
public final class BribeTra {

    private static final String TAG = "BribeTra";

    public static void setAppKey(String appKey) {
        Log.i(TAG, "app key set: " + appKey);
    }

    public static final class Banner {
        public static void load(BannerView banner) {
            Log.i(TAG, "banner loaded: " + banner.getResources().getResourceEntryName(banner.getId())
                    + " on " + banner.getContext().getClass().getSimpleName());
        }
    }

    public static final class Interstitial {
        public static void init(Activity activity) {
            Log.i(TAG, "interstitial initialised on " + activity.getClass().getSimpleName());
        }

        public static void show(Activity activity) {
            Log.i(TAG, "interstitial shown on " + activity.getClass().getSimpleName());
        }
    }
}
