// Stand-in for the Xiaomi Mimo ad SDK (no ad is fetched or drawn): a load fails when the SDK was
// not inited or the ad id is empty, else the ad is ready; show presents and dismisses it at once.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener,
                                        AdType adType) {
        return new Worker(adType, null, listener);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId, AdType adType) {
        return new Worker(adType, adId, null);
    }

    private static class Worker implements IAdWorker, IRewardVideoAdWorker {
        private final AdType mAdType;
        private String mAdId;
        private MimoAdListener mListener;
        private boolean mReady;

        Worker(AdType adType, String adId, MimoAdListener listener) {
            mAdType = adType;
            mAdId = adId;
            mListener = listener;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            mListener = listener;
        }

        @Override
        public boolean isReady() {
            return mReady;
        }

        @Override
        public void load(String adId) {
            mAdId = adId;
            load();
        }

        @Override
        public void load() {
            String failure = !MimoSdk.isInited() ? "sdk not inited" : TextUtils.isEmpty(mAdId) ? "empty ad id" : null;
            mReady = failure == null;
            MimoSdk.log(mAdType + " load '" + mAdId + "': " + (mReady ? "loaded" : "failed, " + failure));
            if (mReady) {
                mListener.onAdLoaded(1);
            } else {
                mListener.onAdFailed(failure);
            }
        }

        @Override
        public void show() {
            if (!mReady) {
                MimoSdk.log(mAdType + " show '" + mAdId + "': not loaded");
                mListener.onAdFailed("not loaded");
                return;
            }
            mReady = false;
            MimoSdk.log(mAdType + " show '" + mAdId + "'");
            mListener.onAdPresent();
            if (mListener instanceof MimoRewardVideoListener) {
                ((MimoRewardVideoListener) mListener).onVideoStart();
                ((MimoRewardVideoListener) mListener).onVideoComplete();
            }
            mListener.onAdDismissed();
        }

        @Override
        public void recycle() {
            mReady = false;
            MimoSdk.log(mAdType + " recycle '" + mAdId + "'");
        }
    }
}
