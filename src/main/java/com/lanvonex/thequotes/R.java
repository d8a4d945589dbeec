package com.lanvonex.thequotes;

public final class R {
   private R() {
   }

   public static final class color {
      public static int accent = 2131034137;
      public static int cdv_splashscreen_background = 2131034162;
   }

   public static final class drawable {
      public static int ic_action_next_item = 2131165299;
      public static int ic_action_previous_item = 2131165300;
      public static int ic_action_remove = 2131165301;
      public static int ic_cdv_splashscreen = 2131165302;
      public static int notiicon = 2131165317;
      public static int plain_logo = 2131165320;
      public static int preview = 2131165321;
      public static int rounded_corner = 2131165322;
      public static int splashscreen = 2131165324;
   }

   public static final class id {
      public static int appwidget_app_name = 2131230785;
      public static int appwidget_quote = 2131230786;
      public static int appwidget_title = 2131230787;
   }

   public static final class layout {
      public static int quote_widget = 2131427383;
   }

   public static final class mipmap {
      public static int ic_launcher = 2131492864;
      public static int notiicon = 2131492865;
   }

   public static final class string {
      public static int activity_name = 2131623963;
      public static int add_widget = 2131623964;
      public static int api_url = 2131623966;
      public static int app_id = 2131623967;
      public static int app_name = 2131623968;
      public static int app_widget_description = 2131623969;
      public static int default_notification_channel_id = 2131623990;
      public static int default_notification_channel_name = 2131623991;
      public static int default_web_client_id = 2131623992;
      public static int firebase_database_url = 2131623997;
      public static int gcm_defaultSenderId = 2131623998;
      public static int google_api_key = 2131623999;
      public static int google_app_id = 2131624000;
      public static int google_crash_reporting_api_key = 2131624001;
      public static int google_storage_bucket = 2131624002;
      public static int launcher_name = 2131624003;
      public static int project_id = 2131624020;
      public static int quote_text = 2131624021;
      public static int quote_title = 2131624022;
      public static int shared_pref_key = 2131624031;
   }

   public static final class style {
      public static int Theme_App_SplashScreen = 2131689747;
   }

   public static final class xml {
      public static int cdv_core_file_provider_paths = 2131820544;
      public static int config = 2131820545;
      public static int emailcomposer_provider_paths = 2131820546;
      public static int localnotification_provider_paths = 2131820549;
      public static int quote_widget_info = 2131820550;
      public static int sharing_paths = 2131820551;
   }
}
