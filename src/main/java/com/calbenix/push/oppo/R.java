package com.calbenix.push.oppo;

public final class R {
   private R() {}

   public static final class string {
      public static final int system_default_channel = 2131821842;
      public static final int xpush_oppo_client_name = 2131822036;

      private string() {}
   }
}
