// Stand-in for the Xiaomi Mimo ad SDK: a worker that loads and shows one ad.
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    boolean isReady();

    void load(String adId);

    void show();

    void recycle();
}
