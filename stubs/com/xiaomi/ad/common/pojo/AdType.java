// Stand-in for the Xiaomi Mimo ad SDK: the kinds of ad a worker is made for.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_INTERSTITIAL,
    AD_REWARDED_VIDEO
}
