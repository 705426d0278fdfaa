package com.huawei.hms.ads.vast.player;

public final class R {
   private R() {
   }

   public static final class array {
      public static int huawei_module_network_services = 2130903053;

      private array() {
      }
   }

   public static final class color {
      public static int player_ad_time_details_background_balck = 2131100636;
      public static int player_bg_gray = 2131100637;
      public static int player_black = 2131100638;
      public static int player_text_font_gray = 2131100639;
      public static int player_text_font_white = 2131100640;

      private color() {
      }
   }

   public static final class dimen {
      public static int font_size_10 = 2131165460;
      public static int font_size_12 = 2131165461;
      public static int font_size_8 = 2131165462;
      public static int hiad_10_dp = 2131165478;
      public static int hiad_12_dp = 2131165483;
      public static int hiad_20_dp = 2131165505;
      public static int hiad_2_dp = 2131165516;
      public static int hiad_32_dp = 2131165522;
      public static int hiad_40_dp = 2131165527;
      public static int hiad_4_dp = 2131165534;
      public static int hiad_8_dp = 2131165558;
      public static int player_adTip_margin_start = 2131166328;
      public static int player_adTip_max_width = 2131166329;
      public static int player_adTip_padding_bottom = 2131166330;
      public static int player_adTip_padding_end = 2131166331;
      public static int player_adTip_padding_start = 2131166332;
      public static int player_adTip_padding_top = 2131166333;
      public static int player_adTitle_margin_end = 2131166334;
      public static int player_adTitle_margin_start = 2131166335;
      public static int player_ad_bt_font_size = 2131166336;
      public static int player_ad_desc_font_size = 2131166337;
      public static int player_ad_tip_font_size = 2131166338;
      public static int player_ad_title_font_size = 2131166339;
      public static int player_bt_margin_bottom = 2131166340;
      public static int player_bt_margin_end = 2131166341;
      public static int player_bt_margin_top = 2131166342;
      public static int player_bt_padding_bottom = 2131166343;
      public static int player_bt_padding_end = 2131166344;
      public static int player_bt_padding_start = 2131166345;
      public static int player_bt_padding_top = 2131166346;
      public static int player_bt_width = 2131166347;
      public static int player_btn_height = 2131166348;
      public static int player_desc_margin_end = 2131166349;
      public static int player_desc_margin_top = 2131166350;
      public static int player_height = 2131166351;
      public static int player_icon_margin = 2131166352;
      public static int player_icon_width = 2131166353;
      public static int player_textview_redius = 2131166354;
      public static int player_unit_x1 = 2131166355;
      public static int player_unit_x1_2 = 2131166356;
      public static int player_unit_x2 = 2131166357;
      public static int player_unit_x2_2 = 2131166358;
      public static int player_unit_x5 = 2131166359;
      public static int player_unit_x6 = 2131166360;

      private dimen() {
      }
   }

   public static final class drawable {
      public static int drawable_round_edge = 2131231137;
      public static int drawable_round_text_edge = 2131231138;
      public static int hiad_ic_details_more_normal = 2131231342;
      public static int hiad_reward_close_button = 2131231375;
      public static int player_ad_skip_btn = 2131231737;
      public static int player_ad_skip_btn_pressed = 2131231738;
      public static int player_checkbox_mute_selector = 2131231739;
      public static int player_checkbox_play_selector = 2131231740;
      public static int player_image_view_skip_selector = 2131231741;
      public static int player_play_start = 2131231742;
      public static int player_play_stop = 2131231743;
      public static int player_textview_press_color = 2131231744;
      public static int player_video_back_normal = 2131231745;
      public static int player_video_back_press = 2131231746;
      public static int player_video_back_selector = 2131231747;
      public static int player_video_fullscreen = 2131231748;
      public static int player_video_mute_off = 2131231749;
      public static int player_video_mute_on = 2131231750;
      public static int player_view_border = 2131231751;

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
      public static int iv_companion_image = 2131362790;
      public static int player_btn_back = 2131363113;
      public static int player_btn_full_screen = 2131363114;
      public static int player_btn_mute = 2131363115;
      public static int player_btn_play = 2131363116;
      public static int player_iv_skip = 2131363117;
      public static int player_skip_ad_view = 2131363118;
      public static int player_tv_ad = 2131363119;
      public static int player_tv_ad_detail = 2131363120;
      public static int player_tv_ad_skip = 2131363121;
      public static int player_tv_split = 2131363122;
      public static int rl_root = 2131363337;
      public static int scroll_layout = 2131363382;
      public static int skip_layout = 2131363447;
      public static int tv_ad_desc = 2131363714;
      public static int tv_ad_detail = 2131363715;
      public static int tv_ad_tip = 2131363716;
      public static int tv_ad_title = 2131363717;

      private id() {
      }
   }

   public static final class layout {
      public static int activity_landing_page = 2131558435;
      public static int hiad_custom_emui_action_bar = 2131558599;
      public static int hiad_dialog_no_installed_dialog = 2131558600;
      public static int hiad_layout_page_load_fail = 2131558623;
      public static int hiad_open_app_dialog = 2131558637;
      public static int view_companion = 2131558844;
      public static int view_companion_no_title = 2131558845;
      public static int view_controller_default = 2131558846;
      public static int view_player_ad_skip = 2131558852;

      private layout() {
      }
   }

   public static final class menu {
      public static int menu = 2131689498;

      private menu() {
      }
   }

   public static final class plurals {
      public static int player_ad_time_remaining_skip = 2131820553;

      private plurals() {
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
      public static int player_accompany_ad_logo = 2131952655;
      public static int player_accompany_ad_view_details = 2131952656;
      public static int player_ad_details = 2131952657;
      public static int player_ad_time_duration = 2131952658;
      public static int player_ad_time_skip = 2131952659;
      public static int player_local_host = 2131952660;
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
