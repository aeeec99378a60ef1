package com.zenbevio.purchasing;

public final class R {
    public static final class xml {
        public static final int file_paths=0x7f030000;
        public static final int network_security_config=0x7f030001;
    }
    public static final class style {
        public static final int UnityThemeSelector=0x7f050001;
        public static final int VrActivityTheme=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int load_landscape_reward_video_ad=0x7f040001;
        public static final int load_portrait_reward_video_ad=0x7f040002;
        public static final int sdk_is_failed=0x7f040003;
        public static final int sdk_is_ready=0x7f040004;
        public static final int show_landscape_reward_video_ad=0x7f040005;
        public static final int show_portrait_reward_video_ad=0x7f040006;
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int unity_static_splash=0x7f020002;
    }
    public static final class attr {
    }
}
