// Stand-in for the Xiaomi Mimo ad SDK (no ad is fetched or drawn): init succeeds when the app
// id, key and token are all given, and with debug on each step is logged.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    private static boolean sDebug;
    private static boolean sInited;

    public static void setDebugOn() {
        sDebug = true;
    }

    public static void init(Context context, String appId, String appKey, String appToken,
                            IMimoSdkListener listener) {
        sInited = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appToken);
        log("init " + (sInited ? "succeeded" : "failed: app id, key and token are all needed"));
        if (sInited) {
            listener.onSdkInitSuccess();
        } else {
            listener.onSdkInitFailed();
        }
    }

    /** The stand-in's own: whether init succeeded, for its ad workers. */
    public static boolean isInited() {
        return sInited;
    }

    /** The stand-in's own: logs a step when debug is on. */
    public static void log(String step) {
        if (sDebug) {
            Log.d("MimoSdk", step);
        }
    }
}
