package com.calbenix.push.xiaomi;

public final class R {
   private R() {}

   public static final class string {
      public static final int xiaomi_register_fail;
      public static final int xiaomi_register_success;
      public static final int xiaomi_set_accept_time_fail;
      public static final int xiaomi_set_accept_time_success;
      public static final int xiaomi_set_account_fail;
      public static final int xiaomi_set_account_success;
      public static final int xiaomi_set_alias_fail;
      public static final int xiaomi_set_alias_success;
      public static final int xiaomi_subscribe_topic_fail;
      public static final int xiaomi_subscribe_topic_success;
      public static final int xiaomi_unregister_fail;
      public static final int xiaomi_unregister_success;
      public static final int xiaomi_unset_account_fail;
      public static final int xiaomi_unset_account_success;
      public static final int xiaomi_unset_alias_fail;
      public static final int xiaomi_unset_alias_success;
      public static final int xiaomi_unsubscribe_topic_fail;
      public static final int xiaomi_unsubscribe_topic_success;
      public static final int xpush_xiaomi_client_name = 2131822038;

      static {
         xiaomi_register_fail = 2131822017;
         xiaomi_register_success = 2131822018;
         xiaomi_set_accept_time_fail = 2131822019;
         xiaomi_set_accept_time_success = 2131822020;
         xiaomi_set_account_fail = 2131822021;
         xiaomi_set_account_success = 2131822022;
         xiaomi_set_alias_fail = 2131822023;
         xiaomi_set_alias_success = 2131822024;
         xiaomi_subscribe_topic_fail = 2131822025;
         xiaomi_subscribe_topic_success = 2131822026;
         xiaomi_unregister_fail = 2131822027;
         xiaomi_unregister_success = 2131822028;
         xiaomi_unset_account_fail = 2131822029;
         xiaomi_unset_account_success = 2131822030;
         xiaomi_unset_alias_fail = 2131822031;
         xiaomi_unset_alias_success = 2131822032;
         xiaomi_unsubscribe_topic_fail = 2131822033;
         xiaomi_unsubscribe_topic_success = 2131822034;
      }

      private string() {}
   }
}
