// Stand-in for the Xiaomi Mimo ad SDK: how init reports its outcome.
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
