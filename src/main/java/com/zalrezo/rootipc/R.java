package com.zalrezo.rootipc;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 0x7f02001c;
    }

    public static final class raw {
        public static final int eventservice = 0x7f050000;
    }

    public static final class string {
        public static final int app_name = 0x7f07000d;
        public static final int floatview_finish_toast = 0x7f070010;
        public static final int floatview_noaccessroot_toast = 0x7f070011;
        public static final int floatview_noinfo = 0x7f07000e;
        public static final int floatview_norootprocess_toast = 0x7f070014;
        public static final int floatview_noscriptfiletorun_toast = 0x7f070013;
        public static final int floatview_running_toast = 0x7f070012;
        public static final int floatview_toast = 0x7f07000f;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
    }
}
