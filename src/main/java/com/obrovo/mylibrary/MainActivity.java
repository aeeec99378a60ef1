/*
 * Hosts the Unity player and bridges it to an ad SDK and a usage-statistics service. onCreate does
 * its setup only for the task-root instance: it stores that instance in a static field, hides the
 * system bars, asks for missing permissions, then starts statistics and the ad SDK. Callers use
 * the public init and show methods for interstitial and reward-video ads. Each method posts its
 * work to the UI thread and keeps the current worker in a field, which the next init recycles and
 * replaces. Results go back to Unity through UnitySendMessage to the PlatformManager object when
 * the game exits and when a reward video is dismissed.
 */
package com.obrovo.mylibrary;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;

public class MainActivity extends UnityPlayerActivity {


    /**
     * Set only in onCreate of the task-root instance, so a duplicate instance that finishes never
     * overwrites it. The ad methods post through it, so they need onCreate to have run first.
     */
    private static MainActivity m_this;
    private static final String APP_ID = "YOUR_MIMO_APP_ID";
    private static final String APP_KEY = "YOUR_MIMO_APP_KEY";
    private static final String APP_TOKEN = "YOUR_MIMO_APP_TOKEN";
    /**
     * Interstitial worker. It is null until the first UnifiedInterstitialInit, and each later init
     * recycles it and then replaces it.
     */
    private IAdWorker mAdWorker;
    /**
     * Reward-video worker created by RewardVideoInit. onDestroy recycles whichever of the two
     * workers exists.
     */
    private IRewardVideoAdWorker mVideoAdWorker;
    /**
     * Log tags. The numbered messages under each tag show which step of a load or show ran.
     */
    private String InterstitialStr = "InterstitialLog:", RewardVideoStr = "RewardVideoLog:";
    /**
     * ID most recently passed to RewardVideoInit or RewardVideoPlay. It is used to build the
     * worker and is sent back to Unity on dismissal.
     */
    private String RewardIDStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance that is not the task root closes itself
        if (!isTaskRoot()) {
            finish();
        } else {
            // Only the task-root instance becomes the shared instance that the ad methods post
            // through.
            m_this = this;
            // OR-ing keeps any flags already set on the player view and adds the full-screen
            // flags.
            mUnityPlayer.setSystemUiVisibility(mUnityPlayer.getSystemUiVisibility() | getLowProfileFlag());

            // Request missing permissions
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // All three permissions are requested if any one is missing. The request does not
                // block, so the SDK setup below runs before the user answers.
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, android.Manifest.permission.INTERNET)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.INTERNET
                            }, 0);
                }
            }

            /*MTA*/
            StatConfig.setAntoActivityLifecycleStat(false);
            // Automatic lifecycle tracking is off, which is why onPause and onResume report to the
            // stats service by hand.
            StatConfig.setEnableAutoMonitorActivityCycle(false);
            final String appkey = "YOUR_MTA_APP_KEY";
            try {
                // A startup failure is only logged, and the activity carries on without
                // statistics.
                StatService.startStatService(this, appkey, "3.4.7");
                Log.d("MTA", "MTA初始化成功");
            } catch (MtaSDkException e) {
                Log.d("MTA", "MTA初始化失败" + e);
            }

            /*MIAD*/
            MimoSdk.setDebugOn();
            // Both init callbacks are empty, so the ad methods never wait on the SDK reporting
            // that it is ready.
            MimoSdk.init(this, APP_ID, APP_KEY, APP_TOKEN, new IMimoSdkListener() {
                @Override
                public void onSdkInitSuccess() {
                }

                @Override
                public void onSdkInitFailed() {
                }
            });
        }
    }

    /**
     * On API 19 and above, returns the immersive-sticky set, which hides the status and navigation
     * bars and lays content under them. Older versions only dim the bars with low profile.
     */
    private static int getLowProfileFlag() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        else
            return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }


    /**
     * Tells the PlatformManager object in Unity to run GameExit with an empty argument.
     */
    public void OnExitClick() {
        UnityPlayer.UnitySendMessage("PlatformManager", "GameExit", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // A worker that was never created is skipped; every exception is swallowed here.
        try {
            super.onDestroy();
            if (mAdWorker != null) mAdWorker.recycle();
            if (mVideoAdWorker != null) mVideoAdWorker.recycle();
        } catch (Exception e) {
        }
    }


    // Reward video event callbacks
    private class RewardVideoListener implements MimoRewardVideoListener {
        /**
         * The reward worker this listener was set on.
         */
        private IRewardVideoAdWorker mVideoAdWorker;

        public RewardVideoListener(IRewardVideoAdWorker adWorker) {
            mVideoAdWorker = adWorker;
        }

        @Override
        public void onVideoStart() {
            Log.i(RewardVideoStr, "04onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i(RewardVideoStr, "05onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            Log.i(RewardVideoStr, "06onVideoComplete");
        }

        @Override
        public void onAdPresent() {
            Log.i(RewardVideoStr, "07onAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.i(RewardVideoStr, "08onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(RewardVideoStr, "09onAdDismissed");
            // Fires on every dismissal with the ID last stored in RewardIDStr. No completion flag
            // is checked here.
            UnityPlayer.UnitySendMessage("PlatformManager", "RewardEffective", RewardIDStr);
        }

        @Override
        public void onAdFailed(String message) {
            Log.e(RewardVideoStr, "10onAdFailed : " + message);
            // A load failure is shown to the user as a short toast as well as being logged.
            Toast.makeText(MainActivity.this, "广告加载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdLoaded(int size) {
            Log.i(RewardVideoStr, "11onAdLoaded : " + size);
        }

        @Override
        public void onStimulateSuccess() {
            Log.i(RewardVideoStr, "12onStimulateSuccess");
        }
    }



    /**
     * Replaces the interstitial worker and starts a load. The work runs on the UI thread, where
     * the worker is built on the window's decor view.
     */
    public void UnifiedInterstitialInit(final String IDStr) {
        Log.d(InterstitialStr, "01UnifiedInterstitialInit");
        m_this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On the first call the field is still null, and the resulting exception is
                    // swallowed so that creation continues.
                    mAdWorker.recycle();
                } catch (Exception e) {
                }

                try {
                    // This listener only logs. Unlike the reward path, it sends no result to
                    // Unity.
                    mAdWorker = AdWorkerFactory.getAdWorker(m_this, (ViewGroup) getWindow().getDecorView(), new MimoAdListener() {

                        @Override
                        public void onAdPresent() {
                            Log.d(InterstitialStr, "02UnifiedInterstitialInit");
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(InterstitialStr, "03UnifiedInterstitialInit");
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d(InterstitialStr, "04UnifiedInterstitialInit");
                        }

                        @Override
                        public void onAdFailed(String s) {
                            Log.d(InterstitialStr, "05UnifiedInterstitialInit");
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            Log.d(InterstitialStr, "06UnifiedInterstitialInit");
                        }

                        @Override
                        public void onStimulateSuccess() {

                        }
                    }, AdType.AD_INTERSTITIAL);

                } catch (Exception e) {
                    // If creation fails, the field keeps the old recycled worker or null, and the
                    // load step below then lands in its own catch.
                    e.printStackTrace();
                    Log.d(InterstitialStr, "07UnifiedInterstitialInit");
                }

                try {
                    // Loads only when no ad is ready. IDStr is the ad unit the caller passed in.
                    if (!mAdWorker.isReady()) {
                        mAdWorker.load(IDStr);
                        Log.d(InterstitialStr, "08UnifiedInterstitialInit");
                    }
                } catch (Exception e) {
                    Log.d(InterstitialStr, "09UnifiedInterstitialInit");
                }

            }
        });
    }

    public void UnifiedInterstitialShow(final String IDStr) {
        Log.d(InterstitialStr, "10UnifiedInterstitialShow");
        m_this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When nothing is ready, this starts a load instead of showing, so the caller
                    // must call show again once loading finishes. Calling init from here runs its
                    // body at once, because this code is already on the UI thread.
                    if (mAdWorker.isReady()) {
                        mAdWorker.show();
                        Log.d(InterstitialStr, "11UnifiedInterstitialShow");
                    } else {
                        UnifiedInterstitialInit(IDStr);//不存在则加载一个
                    }
                } catch (Exception e) {
                    Log.d(InterstitialStr, "12UnifiedInterstitialShow");
                }
            }
        });
    }



    /**
     * RewardIDStr is stored before posting, so the worker built on the UI thread and the later
     * dismissal callback both use this ID.
     */
    public void RewardVideoInit(final String IDStr) {
        RewardIDStr = IDStr;
        Log.d(RewardVideoStr, "00RewardVideoInit");
        m_this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null on the first call. The exception is swallowed so that a new worker is
                    // still created.
                    mVideoAdWorker.recycle();
                } catch (Exception e) {
                }

                try {
                    // Built on the application context rather than the activity. It is bound to
                    // RewardIDStr, not IDStr; the two match unless another call changed the field
                    // in between.
                    mVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(MainActivity.this.getApplicationContext(), RewardIDStr, AdType.AD_REWARDED_VIDEO);
                    // The listener is attached before load, so load and failure events reach it.
                    mVideoAdWorker.setListener(new RewardVideoListener(mVideoAdWorker));
                } catch (Exception e) {
                    Log.e(RewardVideoStr, "01RewardVideoInit", e);
                }

                try {
                    // load takes no ID here, because the ad unit was fixed when the worker was
                    // created.
                    if (!mVideoAdWorker.isReady()) {
                        mVideoAdWorker.load();
                        Log.d(RewardVideoStr, "02RewardVideoload");
                    }
                } catch (Exception e) {
                    Log.d(RewardVideoStr, "03RewardVideoload");
                }

            }
        });
    }

    /**
     * Overwrites RewardIDStr, so the ID reported on dismissal is the one given to the latest play
     * call.
     */
    public void RewardVideoPlay(final String IDStr) {
        RewardIDStr = IDStr;
        Log.d(RewardVideoStr, "13RewardVideoPlay");
        m_this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mVideoAdWorker.isReady()) {
                        mVideoAdWorker.show();
                        Log.d(RewardVideoStr, "14RewardVideoPlay");
                    } else {
                        // Rebuilds the worker and starts a fresh load instead of showing. A later
                        // play call is needed to show the ad.
                        RewardVideoInit(RewardIDStr);
                    }
                } catch (Exception e) {
                    Log.d(RewardVideoStr, "15RewardVideoPlay");
                }
            }

        });
    }


}
