// Replacement for Tencent MTA stats (there is no server): once started, it notes the page that
// resumes and logs how long it was shown when it pauses.
package com.tencent.stat;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

public class StatService {
    private static final String SDK_VERSION = "3.4.7";
    private static final String TAG = "StatService";
    private static boolean sStarted;
    private static String sPage;
    private static long sResumedAt;

    public static void startStatService(Context context, String appKey, String sdkVersion)
            throws MtaSDkException {
        if (TextUtils.isEmpty(appKey)) {
            throw new MtaSDkException("no app key");
        }
        if (!SDK_VERSION.equals(sdkVersion)) {
            throw new MtaSDkException("SDK version " + sdkVersion + " is not " + SDK_VERSION);
        }
        sStarted = true;
        Log.i(TAG, "started for app key " + appKey);
    }

    public static void onResume(Context context) {
        if (sStarted) {
            sPage = context.getClass().getName();
            sResumedAt = SystemClock.elapsedRealtime();
        }
    }

    public static void onPause(Context context) {
        if (sStarted && sPage != null) {
            Log.i(TAG, "page " + sPage + " shown " + (SystemClock.elapsedRealtime() - sResumedAt) + " ms");
            sPage = null;
        }
    }
}
