package com.quanoria.nicetoast;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f0e0004;
        public static final int AppTheme = 0x7f0e0005;
    }
    public static final class string {
        public static final int app_name = 0x7f0d004f;
    }
    public static final class layout {
        public static final int toastlayout = 0x7f0a006e;
    }
    public static final class id {
        public static final int imgIcon = 0x7f0800c8;
        public static final int lytToast = 0x7f0800ea;
        public static final int txtMessage = 0x7f080185;
    }
    public static final class drawable {
        public static final int error_layout = 0x7f070084;
        public static final int error_toast = 0x7f070085;
        public static final int information = 0x7f0700cf;
        public static final int information_layout = 0x7f0700d0;
        public static final int warning = 0x7f07010c;
        public static final int warning_layout = 0x7f07010e;
        public static final int ic_launcher = 0x7f070092;
    }
}
