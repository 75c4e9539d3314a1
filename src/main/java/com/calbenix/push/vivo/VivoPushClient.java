/*
 * Adapts the vivo push SDK to the xpush IPushClient contract. init keeps the application context
 * and starts the SDK's PushClient singleton, and every method that calls the SDK fetches that
 * singleton with the stored context, so init must run first. SDK results arrive later through
 * IPushActionListener callbacks. On a state of 0, register saves the registration id under the
 * name "VIVOPush", which getPushToken reads back; the other callbacks only log their state codes.
 */
package com.calbenix.push.vivo;

import android.content.Context;
import android.util.Log;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xuexiang.xpush.core.IPushClient;
import com.xuexiang.xpush.util.PushUtils;

public class VivoPushClient implements IPushClient {
   public static final String VIVO_PLATFORM_NAME = "VIVOPush";
   public static final int VIVO_PLATFORM_CODE = 1005;
   private Context mContext;

   public void init(Context context) {
      // The application context is kept rather than the one passed in. Calling the SDK methods
      // before init passes a null context to getInstance.
      this.mContext = context.getApplicationContext();

      // A failed manifest check is only printed, and initialize still runs after it.
      try {
         PushClient.getInstance(this.mContext).checkManifest();
      } catch (VivoPushException e) {
         e.printStackTrace();
      }

      PushClient.getInstance(this.mContext).initialize();
   }

   public void register() {
      PushClient.getInstance(this.mContext).turnOnPush(new IPushActionListener() {
         public void onStateChanged(int state) {
            Log.d("pushdev", " state= " + state);
            // Only a state of 0 stores a registration id, so a failed turn-on leaves any token
            // saved earlier unchanged.
            if (state == 0) {
               String regId = PushClient.getInstance(VivoPushClient.this.mContext).getRegId();
               PushUtils.savePushToken("VIVOPush", regId);
               Log.d("PushApplication", " regId= " + regId);
            }

         }
      });
   }

   public void unRegister() {
      PushClient.getInstance(this.mContext).turnOffPush(new IPushActionListener() {
         public void onStateChanged(int state) {
            Log.d("turnOffPush", " turnOffPush state= " + state);
            if (state == 0) {
               PushClient.getInstance(VivoPushClient.this.mContext).getRegId();
            }

         }
      });
   }

   public void bindAlias(String alias) {
      PushClient.getInstance(this.mContext).bindAlias(alias, new IPushActionListener() {
         public void onStateChanged(int state) {
            Log.d("setAlias", " bindAlias= " + state);
         }
      });
   }

   public void unBindAlias(String my_alias) {
      PushClient.getInstance(this.mContext).unBindAlias(my_alias, new IPushActionListener() {
         public void onStateChanged(int state) {
            Log.d("unBindAlias", " unbindAlias= " + state);
         }
      });
   }

   public void getAlias() {
      PushClient.getInstance(this.mContext).getAlias();
   }

   public void addTags(String... tags) {
      // A null array returns without calling the SDK. Otherwise each tag gets its own setTopic
      // call and listener, so results arrive one by one.
      if (tags == null) {
         return;
      }
      for (String tag : tags) {
         PushClient.getInstance(this.mContext).setTopic(tag, new IPushActionListener() {
            public void onStateChanged(int state) {
               Log.d("addTags", " setTopic= " + state);
            }
         });
      }
   }

   public void deleteTags(String... tags) {
      // Like addTags, each tag is removed with a separate delTopic call and listener.
      if (tags == null) {
         return;
      }
      for (String tag : tags) {
         PushClient.getInstance(this.mContext).delTopic(tag, new IPushActionListener() {
            public void onStateChanged(int state) {
               Log.d("deleteTags", " delTopic= " + state);
            }
         });
      }
   }

   public void getTags() {
      PushClient.getInstance(this.mContext).getTopics();
   }

   public String getPushToken() {
      // Reads the token that register's callback saved. The literal must match VIVO_PLATFORM_NAME
      // and the key used in register.
      return PushUtils.getPushToken("VIVOPush");
   }

   public int getPlatformCode() {
      return VIVO_PLATFORM_CODE;
   }

   public String getPlatformName() {
      return "VIVOPush";
   }
}
