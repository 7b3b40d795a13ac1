package org.valretix.xiaomi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int offline1=0x7f020002;
        public static final int offline2=0x7f020003;
        public static final int offline3=0x7f020004;
        public static final int online1=0x7f020005;
        public static final int online2=0x7f020006;
        public static final int translucent_background=0x7f020007;
        public static final int transparent_background=0x7f020008;
    }
    public static final class id {
        public static final int bukexiaohao=0x7f050001;
        public static final int button1=0x7f050008;
        public static final int clearlogin=0x7f050003;
        public static final int editText1=0x7f050007;
        public static final int hidecontainer=0x7f050006;
        public static final int login=0x7f050000;
        public static final int sereen=0x7f050002;
        public static final int test_demo_gl_surfaceview=0x7f050005;
        public static final int webView1=0x7f050004;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int my_web_view=0x7f030001;
        public static final int test_demo=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int button_text_login=0x7f040002;
        public static final int button_text_purchase=0x7f040003;
        public static final int hello_world=0x7f040001;
        public static final int hide_me=0x7f040004;
    }
}
