package com.calbenix.push.huawei;

public final class R {
   private R() {}

   public static final class color {
      public static final int emui_color_gray_1 = 2131100003;
      public static final int emui_color_gray_10 = 2131100004;
      public static final int emui_color_gray_7 = 2131100005;
      public static final int upsdk_blue_text_007dff = 2131100366;
      public static final int upsdk_category_button_select_pressed = 2131100367;
      public static final int upsdk_color_gray_1 = 2131100368;
      public static final int upsdk_color_gray_10 = 2131100369;
      public static final int upsdk_color_gray_7 = 2131100370;
      public static final int upsdk_white = 2131100371;

      private color() {}
   }

   public static final class dimen {
      public static final int upsdk_margin_l = 2131166482;
      public static final int upsdk_margin_m = 2131166483;
      public static final int upsdk_margin_xs = 2131166484;
      public static final int upsdk_master_body_2 = 2131166485;
      public static final int upsdk_master_subtitle = 2131166486;

      private dimen() {}
   }

   public static final class drawable {
      public static final int upsdk_btn_emphasis_normal_layer = 2131232355;
      public static final int upsdk_cancel_bg = 2131232356;
      public static final int upsdk_cancel_normal = 2131232357;
      public static final int upsdk_cancel_pressed_bg = 2131232358;
      public static final int upsdk_third_download_bg = 2131232359;
      public static final int upsdk_update_all_button = 2131232360;

      private drawable() {}
   }

   public static final class id {
      public static final int action = 2131296328;
      public static final int allsize_textview = 2131296479;
      public static final int appsize_textview = 2131296493;
      public static final int cancel_bg = 2131296669;
      public static final int cancel_imageview = 2131296671;
      public static final int content_layout = 2131296822;
      public static final int content_textview = 2131296823;
      public static final int divider = 2131296922;
      public static final int download_info_progress = 2131296929;
      public static final int enable_service_text = 2131296969;
      public static final int hms_message_text = 2131297290;
      public static final int hms_progress_bar = 2131297291;
      public static final int hms_progress_text = 2131297292;
      public static final int name_layout = 2131298217;
      public static final int name_textview = 2131298218;
      public static final int scroll_layout = 2131298765;
      public static final int size_layout = 2131298829;
      public static final int third_app_dl_progress_text = 2131298982;
      public static final int third_app_dl_progressbar = 2131298983;
      public static final int third_app_warn_text = 2131298984;
      public static final int version_layout = 2131300361;
      public static final int version_textview = 2131300362;

      private id() {}
   }

   public static final class layout {
      public static final int activity_endisable_service = 2131492947;
      public static final int hms_download_progress = 2131493425;
      public static final int upsdk_app_dl_progress_dialog = 2131493994;
      public static final int upsdk_ota_update_view = 2131493995;

      private layout() {}
   }

   public static final class string {
      public static final int app_name = 2131820897;
      public static final int hms_abort = 2131821183;
      public static final int hms_abort_message = 2131821184;
      public static final int hms_base_vmall = 2131821185;
      public static final int hms_bindfaildlg_message = 2131821186;
      public static final int hms_bindfaildlg_title = 2131821187;
      public static final int hms_cancel = 2131821188;
      public static final int hms_check_failure = 2131821189;
      public static final int hms_check_no_update = 2131821190;
      public static final int hms_checking = 2131821191;
      public static final int hms_confirm = 2131821192;
      public static final int hms_download_failure = 2131821193;
      public static final int hms_download_no_space = 2131821194;
      public static final int hms_download_retry = 2131821195;
      public static final int hms_downloading = 2131821196;
      public static final int hms_downloading_loading = 2131821197;
      public static final int hms_downloading_new = 2131821198;
      public static final int hms_gamebox_name = 2131821199;
      public static final int hms_install = 2131821200;
      public static final int hms_install_message = 2131821201;
      public static final int hms_push_channel = 2131821202;
      public static final int hms_push_google = 2131821203;
      public static final int hms_push_vmall = 2131821204;
      public static final int hms_retry = 2131821205;
      public static final int hms_update = 2131821206;
      public static final int hms_update_continue = 2131821207;
      public static final int hms_update_message = 2131821208;
      public static final int hms_update_message_new = 2131821209;
      public static final int hms_update_nettype = 2131821210;
      public static final int hms_update_title = 2131821211;
      public static final int push_cat_body = 2131821588;
      public static final int push_cat_head = 2131821589;
      public static final int upsdk_app_dl_installing = 2131821909;
      public static final int upsdk_app_download_info_new = 2131821910;
      public static final int upsdk_app_download_installing = 2131821911;
      public static final int upsdk_app_size = 2131821912;
      public static final int upsdk_app_version = 2131821913;
      public static final int upsdk_appstore_install = 2131821914;
      public static final int upsdk_apptouch_store_url = 2131821915;
      public static final int upsdk_cancel = 2131821916;
      public static final int upsdk_checking_update_prompt = 2131821917;
      public static final int upsdk_choice_update = 2131821918;
      public static final int upsdk_connect_server_fail_prompt_toast = 2131821919;
      public static final int upsdk_detail = 2131821920;
      public static final int upsdk_getting_message_fail_prompt_toast = 2131821921;
      public static final int upsdk_no_available_network_prompt_toast = 2131821922;
      public static final int upsdk_ota_app_name = 2131821923;
      public static final int upsdk_ota_cancel = 2131821924;
      public static final int upsdk_ota_force_cancel_new = 2131821925;
      public static final int upsdk_ota_notify_updatebtn = 2131821926;
      public static final int upsdk_ota_title = 2131821927;
      public static final int upsdk_storage_utils = 2131821928;
      public static final int upsdk_store_url = 2131821929;
      public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821930;
      public static final int upsdk_third_app_dl_install_failed = 2131821931;
      public static final int upsdk_third_app_dl_sure_cancel_download = 2131821932;
      public static final int upsdk_update_check_no_new_version = 2131821933;
      public static final int xpush_huawei_client_name = 2131822035;

      private string() {}
   }
}
