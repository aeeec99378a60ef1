// Replacement for Tencent MTA stats (there is no server): the settings keep their values; this
// replacement has no automatic tracking for them to switch.
package com.tencent.stat;

public class StatConfig {
    private static boolean sAntoActivityLifecycleStat = true;
    private static boolean sEnableAutoMonitorActivityCycle = true;

    public static void setAntoActivityLifecycleStat(boolean enable) {
        sAntoActivityLifecycleStat = enable;
    }

    public static void setEnableAutoMonitorActivityCycle(boolean enable) {
        sEnableAutoMonitorActivityCycle = enable;
    }
}
