// Stand-in for the UMeng share SDK's UMShareAPI: no platform apps, so a profile request answers
// on the main thread as for a user who agrees, with a profile naming the platform asked.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** Answers onStart, then onComplete with uid/openid/screen_name/profile_image_url. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String user = platform.name().toLowerCase() + "-user";
                Map<String, String> data = new HashMap<>();
                data.put("uid", user);
                data.put("openid", user);
                data.put("screen_name", user);
                data.put("profile_image_url", user + ".png");
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Platform screens are never opened by the stand-in, so there is no result to forward. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
