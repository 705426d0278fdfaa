package com.huawei.hms.ads.vast;

public final class R {
    private R() {
    }

    public static final class array {
        public static int huawei_module_network_services = 2130903053;

        private array() {
        }
    }

    public static final class dimen {
        public static int hiad_10_dp = 2131165478;
        public static int hiad_12_dp = 2131165483;
        public static int hiad_20_dp = 2131165505;
        public static int hiad_2_dp = 2131165516;
        public static int hiad_32_dp = 2131165522;
        public static int hiad_40_dp = 2131165527;
        public static int hiad_4_dp = 2131165534;
        public static int hiad_8_dp = 2131165558;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int drawable_round_edge = 2131231137;
        public static int drawable_round_text_edge = 2131231138;
        public static int hiad_ic_details_more_normal = 2131231342;
        public static int hiad_reward_close_button = 2131231375;

        private drawable() {
        }
    }

    public static final class id {
        public static int divider = 2131362328;
        public static int hiad_id_back_btn = 2131362592;
        public static int hiad_id_menu_btn = 2131362594;
        public static int hiad_id_title_tv = 2131362595;
        public static int hiad_menu_item_copy_link = 2131362633;
        public static int hiad_menu_item_open_in_browser = 2131362634;
        public static int hiad_menu_item_refresh = 2131362637;
        public static int hiad_open_app_nomore_remind = 2131362642;
        public static int hiad_open_app_tips = 2131362643;
        public static int hiad_tv_close = 2131362669;
        public static int hiad_vast_webview = 2131362674;
        public static int id_landing_webview = 2131362701;
        public static int scroll_layout = 2131363382;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_landing_page = 2131558435;
        public static int hiad_custom_emui_action_bar = 2131558599;
        public static int hiad_dialog_no_installed_dialog = 2131558600;
        public static int hiad_layout_page_load_fail = 2131558623;
        public static int hiad_open_app_dialog = 2131558637;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu = 2131689498;

        private menu() {
        }
    }

    public static final class string {
        public static int aimodule_exclude_domain = 2131951691;
        public static int app_name = 2131951748;
        public static int hiad_adxServer = 2131952181;
        public static int hiad_analyticsServer = 2131952183;
        public static int hiad_appDataServer = 2131952185;
        public static int hiad_app_close = 2131952196;
        public static int hiad_app_not_install = 2131952200;
        public static int hiad_configServer = 2131952229;
        public static int hiad_copy_link = 2131952241;
        public static int hiad_data_size_prompt = 2131952242;
        public static int hiad_default_app_name = 2131952243;
        public static int hiad_detail = 2131952246;
        public static int hiad_dialog_allow = 2131952250;
        public static int hiad_dialog_reject = 2131952261;
        public static int hiad_dnkeeperServer = 2131952264;
        public static int hiad_eventServer = 2131952280;
        public static int hiad_landing_page_open_app = 2131952299;
        public static int hiad_link_already_copied = 2131952300;
        public static int hiad_no_more_remind = 2131952309;
        public static int hiad_open_in_browser = 2131952316;
        public static int hiad_page_load_failed = 2131952317;
        public static int hiad_refresh = 2131952339;
        public static int hiad_vast_str_2 = 2131952366;
        public static int hiad_vast_str_3 = 2131952367;
        public static int networkkit_httpdns_domain = 2131952508;
        public static int spec_ip_0 = 2131952798;
        public static int spec_ip_1 = 2131952799;
        public static int spec_ip_2 = 2131952800;

        private string() {
        }
    }

    public static final class style {
        public static int HiAdBaseThemeNoActionBar = 2132017570;

        private style() {
        }
    }
}
