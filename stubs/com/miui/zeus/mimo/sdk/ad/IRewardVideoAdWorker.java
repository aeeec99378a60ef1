// Stand-in for the Xiaomi Mimo ad SDK: a worker made for one reward video ad id.
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public interface IRewardVideoAdWorker {
    void setListener(MimoRewardVideoListener listener);

    boolean isReady();

    void load();

    void show();

    void recycle();
}
