package com.huawei.hms.rn.ads;

public final class R {
    private R() {
    }

    public static final class id {
        public static int ad_call_to_action = 2131361899;
        public static int ad_call_to_actionx = 2131361900;
        public static int ad_description = 2131361903;
        public static int ad_flag = 2131361904;
        public static int ad_media = 2131361905;
        public static int ad_source = 2131361906;
        public static int ad_title = 2131361907;
        public static int background = 2131361981;
        public static int center_view = 2131362049;
        public static int cl_content = 2131362065;
        public static int demo_bt_detail = 2131362281;
        public static int demo_bt_full_screen = 2131362282;
        public static int demo_bt_play = 2131362283;
        public static int demo_bt_voice = 2131362284;
        public static int fl_linear_ad = 2131362468;
        public static int image_logo = 2131362712;
        public static int left_bottom_view = 2131362826;
        public static int logo = 2131362851;
        public static int media_view_container = 2131362885;
        public static int media_view_id = 2131362886;
        public static int native_small_view = 2131362946;
        public static int native_video_view = 2131362947;
        public static int progress = 2131363157;
        public static int right_bottom_view = 2131363334;
        public static int splash_ad_view = 2131363466;
        public static int text_copyright = 2131363562;
        public static int text_logo = 2131363566;

        private id() {
        }
    }

    public static final class drawable {
        public static int default_slogan = 2131231124;
        public static int ic_launcher = 2131231508;
        public static int native_button_rounded_corners_shape = 2131231693;
        public static int native_flag_rounded_corners_shape = 2131231694;

        private drawable() {
        }
    }

    public static final class string {
        public static int demo_bt_play_video = 2131951934;
        public static int demo_custom_ad_detail = 2131951935;
        public static int demo_custom_full_screen = 2131951936;
        public static int demo_custom_view_voice = 2131951937;

        private string() {
        }
    }

    public static final class layout {
        public static int activity_splash = 2131558437;
        public static int activity_video_player = 2131558438;
        public static int button_layout = 2131558448;
        public static int media_view = 2131558696;
        public static int native_small_template = 2131558739;
        public static int native_video_template = 2131558740;
        public static int vast_template = 2131558841;

        private layout() {
        }
    }
}
