package com.lanviro;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background=0x7f06015b;
  }

  public static final class drawable {
    private drawable() {}

    public static int app_components_weather_assets_details_clear_details_day=0x7f0800cd;
    public static int app_components_weather_assets_details_clear_details_night=0x7f0800ce;
    public static int app_components_weather_assets_details_cloudy_details_day=0x7f0800cf;
    public static int app_components_weather_assets_details_cloudy_details_night=0x7f0800d0;
    public static int app_components_weather_assets_details_foggy_details_day=0x7f0800d1;
    public static int app_components_weather_assets_details_foggy_details_night=0x7f0800d2;
    public static int app_components_weather_assets_details_rainy_details_day=0x7f0800d3;
    public static int app_components_weather_assets_details_rainy_details_night=0x7f0800d4;
    public static int app_components_weather_assets_details_snowy_details_day=0x7f0800d5;
    public static int app_components_weather_assets_details_snowy_details_night=0x7f0800d6;
    public static int app_components_weather_assets_details_stormy_details_day=0x7f0800d7;
    public static int app_components_weather_assets_details_stormy_details_night=0x7f0800d8;
    public static int app_components_weather_assets_details_weather_details_gradient_day=0x7f0800d9;
    public static int app_components_weather_assets_details_weather_details_gradient_night=0x7f0800da;
    public static int app_components_weather_assets_details_windy_details_day=0x7f0800db;
    public static int app_components_weather_assets_details_windy_details_night=0x7f0800dc;
    public static int app_components_weather_assets_my_locations_error=0x7f0800dd;
    public static int app_components_weather_assets_weather_cloud=0x7f0800de;
    public static int app_components_weather_assets_weather_cloud_flat=0x7f0800df;
    public static int app_components_weather_assets_weather_cloud_lightning=0x7f0800e0;
    public static int app_components_weather_assets_weather_cloud_lightning_flat=0x7f0800e1;
    public static int app_components_weather_assets_weather_cloud_rain=0x7f0800e2;
    public static int app_components_weather_assets_weather_cloud_rain_flat=0x7f0800e3;
    public static int app_components_weather_assets_weather_cloud_rainbow=0x7f0800e4;
    public static int app_components_weather_assets_weather_cloud_rainbow_flat=0x7f0800e5;
    public static int app_components_weather_assets_weather_cloud_sun=0x7f0800e6;
    public static int app_components_weather_assets_weather_cloud_sun_flat=0x7f0800e7;
    public static int app_components_weather_assets_weather_fog=0x7f0800e8;
    public static int app_components_weather_assets_weather_fog_flat=0x7f0800e9;
    public static int app_components_weather_assets_weather_hail=0x7f0800ea;
    public static int app_components_weather_assets_weather_hail_flat=0x7f0800eb;
    public static int app_components_weather_assets_weather_hot=0x7f0800ec;
    public static int app_components_weather_assets_weather_hot_flat=0x7f0800ed;
    public static int app_components_weather_assets_weather_moon=0x7f0800ee;
    public static int app_components_weather_assets_weather_moon_cloud=0x7f0800ef;
    public static int app_components_weather_assets_weather_moon_cloud_flat=0x7f0800f0;
    public static int app_components_weather_assets_weather_moon_flat=0x7f0800f1;
    public static int app_components_weather_assets_weather_more_cloud_sun=0x7f0800f2;
    public static int app_components_weather_assets_weather_more_cloud_sun_flat=0x7f0800f3;
    public static int app_components_weather_assets_weather_rain=0x7f0800f4;
    public static int app_components_weather_assets_weather_rain_flat=0x7f0800f5;
    public static int app_components_weather_assets_weather_snow=0x7f0800f6;
    public static int app_components_weather_assets_weather_snow_flat=0x7f0800f7;
    public static int app_components_weather_assets_weather_star_flat=0x7f0800f8;
    public static int app_components_weather_assets_weather_storm=0x7f0800f9;
    public static int app_components_weather_assets_weather_storm_flat=0x7f0800fa;
    public static int app_components_weather_assets_weather_sun=0x7f0800fb;
    public static int app_components_weather_assets_weather_sun_cloud_rain=0x7f0800fc;
    public static int app_components_weather_assets_weather_sun_cloud_rain_flat=0x7f0800fd;
    public static int app_components_weather_assets_weather_sun_flat=0x7f0800fe;
    public static int app_components_weather_assets_weather_wind=0x7f0800ff;
    public static int app_components_weather_assets_weather_wind_flat=0x7f080100;
    public static int app_components_weather_assets_widget_clear_widget_day=0x7f080101;
    public static int app_components_weather_assets_widget_clear_widget_night=0x7f080102;
    public static int app_components_weather_assets_widget_cloudy_widget_day=0x7f080103;
    public static int app_components_weather_assets_widget_cloudy_widget_night=0x7f080104;
    public static int app_components_weather_assets_widget_foggy_widget_day=0x7f080105;
    public static int app_components_weather_assets_widget_foggy_widget_night=0x7f080106;
    public static int app_components_weather_assets_widget_gradient_widget_day=0x7f080107;
    public static int app_components_weather_assets_widget_gradient_widget_night=0x7f080108;
    public static int app_components_weather_assets_widget_gradient_widget_night_clear=0x7f080109;
    public static int app_components_weather_assets_widget_rainy_widget_day=0x7f08010a;
    public static int app_components_weather_assets_widget_rainy_widget_night=0x7f08010b;
    public static int app_components_weather_assets_widget_snowy_widget_day=0x7f08010c;
    public static int app_components_weather_assets_widget_snowy_widget_night=0x7f08010d;
    public static int app_components_weather_assets_widget_stormy_widget_day=0x7f08010e;
    public static int app_components_weather_assets_widget_stormy_widget_night=0x7f08010f;
    public static int app_components_weather_assets_widget_windy_widget_day=0x7f080110;
    public static int app_components_weather_assets_widget_windy_widget_night=0x7f080111;
    public static int app_lib_tfvideo_common_assets_ic_thumbnail_play=0x7f080112;
    public static int ic_launcher=0x7f080314;
    public static int netwerk24_resources_img_site_logos_logos_komanikarooexpress=0x7f0803d0;
    public static int netwerk24_resources_img_site_logos_logos_kougaexpress=0x7f0803d1;
    public static int netwerk24_resources_img_site_logos_logos_peexpress=0x7f0803d2;
    public static int netwerk24_resources_img_site_logos_logos_udexpress=0x7f0803d3;
    public static int node_modules_reactnativepaper_src_assets_backchevron=0x7f0803d4;
    public static int node_modules_reactnavigation_elements_src_assets_backicon=0x7f0803d5;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask=0x7f0803d6;
    public static int pw_notification=0x7f08040a;
    public static int rn_edit_text_material=0x7f08041a;
  }

  public static final class font {
    private font() {}

    public static int montserrat=0x7f090000;
    public static int montserrat_bold=0x7f090001;
    public static int montserrat_bolditalic=0x7f090002;
    public static int montserrat_italic=0x7f090003;
    public static int montserrat_regular=0x7f090004;
    public static int opensans=0x7f090005;
    public static int opensans_bold=0x7f090006;
    public static int opensans_bolditalic=0x7f090007;
    public static int opensans_italic=0x7f090008;
    public static int opensans_regular=0x7f090009;
    public static int proximanova=0x7f09000a;
    public static int proximanova_bold=0x7f09000b;
    public static int proximanova_boldit=0x7f09000c;
    public static int proximanova_regular=0x7f09000d;
    public static int proximanova_regularit=0x7f09000e;
    public static int raleway=0x7f090011;
    public static int raleway_bold=0x7f090012;
    public static int raleway_bolditalic=0x7f090013;
    public static int raleway_italic=0x7f090014;
    public static int raleway_regular=0x7f090015;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port=0x7f0b004b;
    public static int react_native_inspector_proxy_port=0x7f0b004c;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f100000;
    public static int ic_launcher_foreground=0x7f100001;
    public static int ic_launcher_round=0x7f100002;
    public static int update_icons=0x7f100003;
  }

  public static final class string {
    private string() {}

    public static int appScheme=0x7f130083;
    public static int app_name=0x7f130084;
    public static int com_crashlytics_android_build_id=0x7f1300c2;
    public static int default_web_client_id=0x7f13013a;
    public static int facebookAuthority=0x7f130206;
    public static int facebook_app_id=0x7f130207;
    public static int facebook_client_token=0x7f130208;
    public static int gcm_defaultSenderId=0x7f130220;
    public static int google_api_key=0x7f130221;
    public static int google_app_id=0x7f130222;
    public static int google_crash_reporting_api_key=0x7f130223;
    public static int google_storage_bucket=0x7f130224;
    public static int project_id=0x7f130438;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=0x7f140018;
  }
}
