package com.draretro.metabase;

public final class R {
    public static final class layout {
        public static final int mf_notification = 2130968629;
    }

    public static final class id {
        public static final int iv_icon = 2131361895;
        public static final int tv_explain = 2131361897;
        public static final int tv_name = 2131361896;
    }
}
