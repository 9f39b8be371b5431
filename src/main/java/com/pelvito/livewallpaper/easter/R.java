package com.pelvito.livewallpaper.easter;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int background=0x7f020001;
        public static final int facebook=0x7f020002;
        public static final int gmail=0x7f020003;
        public static final int god=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int light1=0x7f020006;
        public static final int light2=0x7f020007;
        public static final int light3=0x7f020008;
        public static final int light4=0x7f020009;
        public static final int mcloud=0x7f02000a;
        public static final int more=0x7f02000b;
        public static final int ncloud1=0x7f02000c;
        public static final int ncloud2=0x7f02000d;
        public static final int rec_icon1=0x7f02000e;
        public static final int rec_icon2=0x7f02000f;
        public static final int rec_icon3=0x7f020010;
        public static final int topcloud=0x7f020011;
        public static final int twitter=0x7f020012;
        public static final int website=0x7f020013;
    }
    public static final class id {
        public static final int pref_img=0x7f070000;
        public static final int pref_title=0x7f070001;
    }
    public static final class layout {
        public static final int preference_widget_image=0x7f030000;
    }
    public static final class string {
        public static final int about=0x7f050013;
        public static final int app_name=0x7f050000;
        public static final int bird_appear=0x7f050008;
        public static final int bird_appear_title=0x7f050007;
        public static final int bird_disappear=0x7f050009;
        public static final int howto_nosupport=0x7f050011;
        public static final int howto_ok=0x7f050012;
        public static final int light_appear=0x7f050005;
        public static final int light_appear_title=0x7f050004;
        public static final int light_disappear=0x7f050006;
        public static final int livewallpaper_name=0x7f050001;
        public static final int more=0x7f050010;
        public static final int other_preference=0x7f05000c;
        public static final int rec_name1=0x7f05000d;
        public static final int rec_name2=0x7f05000e;
        public static final int rec_name3=0x7f05000f;
        public static final int recommand_preference=0x7f05000b;
        public static final int setting_preference=0x7f05000a;
        public static final int wallpaper_author=0x7f050002;
        public static final int wallpaper_desc=0x7f050003;
    }
    public static final class style {
        public static final int Theme_ScreenSaver=0x7f060000;
    }
    public static final class xml {
        public static final int livewallpaper=0x7f040000;
        public static final int setting=0x7f040001;
    }
}
