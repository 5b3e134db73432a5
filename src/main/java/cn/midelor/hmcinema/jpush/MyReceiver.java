/*
 * Handles push-service broadcasts, and does real work only when the user opens a notification. It
 * builds a JSON body holding the stored member id and phone type "1", RSA-encrypts it with the
 * embedded public key, strips whitespace from the result and URL-encodes it, so it can be sent as
 * the rsa query parameter. The notification's messageType extra then chooses which URL or picture
 * URL goes on the intent, and which unread-state flag is stored in preferences. A service message
 * with no stored member id opens the login screen instead. Any exception inside onReceive stops
 * handling before an activity is started.
 */
package cn.midelor.hmcinema.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.MessageH5Activity;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // SPUtils.get returns an Object, and the cast expects an Integer. The default 0
                // means no member id has been stored.
                int id = (int) SPUtils.get(context, "id", 0);
                Map<String, String> jsonMap = new HashMap<>();
                jsonMap.put("memberId", String.valueOf(id));
                jsonMap.put("phoneType", "1");

                Gson gson = new Gson();
                // For example, member 42 serialises to a JSON object with memberId "42" and
                // phoneType "1". HashMap does not fix the order of the keys.
                String jsonRequest = gson.toJson(jsonMap);
                String publickey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";

                String jsonafterRsa = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey(publickey), "RSA/None/PKCS1Padding");
                // Removes tabs and line breaks from the encrypted text, so they are not
                // percent-escaped into the URL.
                jsonafterRsa = jsonafterRsa.replaceAll("[\\t\\n\\r]", "");
                // URL-encoding turns query-special characters such as +, / and = into percent
                // escapes, so the ciphertext survives as a query parameter.
                String enparams = URLEncoder.encode(jsonafterRsa, "utf-8");

                //打开自定义的Activity
                Intent mainIntent = new Intent(context, MessageH5Activity.class);
                // The parse below throws when the extra is missing or is not a JSON object, and
                // control goes to the catch block without starting anything.
                Object extra = bundle.get("cn.jpush.android.EXTRA");
                String s = (String) extra;
                JSONObject jsonObject = new JSONObject(s);
                String messageType = jsonObject.getString("messageType");
                String hook = "";

                int memberId = (int) SPUtils.get(context, "id", 0);

                if (messageType != null) {
                    // An unrecognised messageType matches no case, so MessageH5Activity still
                    // starts, but with no url, pictureUrl or type extra.
                    switch (messageType) {
                        case "sysMessage":
                            SPUtils.put(context, "jpush_system_message_state", 1);
                            mainIntent.putExtra("type", "Jpush");
                            hook = "https://movie.cinema.example/hm-api/mine/notice/goSysList?rsa=";
                            // The resulting URL is the list address, then the encoded ciphertext,
                            // then "&type=phone".
                            mainIntent.putExtra("url", hook + enparams + "&type=phone");
                            break;
                        case "activityMessage":
                            String detailUrl = jsonObject.getString("detailUrl");
                            // getInt throws when detailShowType is absent or not numeric, which
                            // aborts the launch.
                            int detailShowType = jsonObject.getInt("detailShowType");
                            if (detailShowType == 0) {//0-图片详情
                                SPUtils.put(context, "jpush_activity_message_state", 1);
                                String pictureUrl = "https://movie.cinema.example/hm-api/member/viewFile?file=";
                                // Picture mode appends detailUrl to the file-view address and
                                // passes it as pictureUrl, not as url.
                                mainIntent.putExtra("pictureUrl", pictureUrl + detailUrl);
                                mainIntent.putExtra("type", "Jpush");
                            } else {
                                SPUtils.put(context, "jpush_activity_message_state", 1);
                                // Any show type other than 0 passes detailUrl unchanged as the
                                // page address.
                                mainIntent.putExtra("url", detailUrl);
                                mainIntent.putExtra("type", "Jpush");
                            }
                            break;
                        case "serviceMessage":
                            // Not logged in: login opens instead, marked with the service-message type.
                            if (memberId == 0) {
                                mainIntent.setClass(context, LoginActivity.class);
                                mainIntent.putExtra("type", "JpushServiceMessage");
                            } else {
                                SPUtils.put(context, "jpush_service_message_state", 1);
                                String serviceUrl = "https://movie.cinema.example/hm-api/mine/notice/needToken/goServiceList?rsa=";
                                // Unlike the system list, the service list URL also carries the
                                // stored session token after the encrypted parameters.
                                mainIntent.putExtra("url", serviceUrl + enparams + "&type=phone&token=" + SPUtils.getToken(context));
                                mainIntent.putExtra("type", "Jpush");
                            }
                            break;
                    }
                }
                // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP
                // removes any activities above an existing instance of the target.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a readable dump with one line per extra. Known keys are read with their typed
        // getter, and the JSON extra is expanded into one line per inner key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty JSON extra adds no lines for this key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }

                // If the extra is not valid JSON, only the lines already appended for it are kept.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                }

            } else {
                // getString yields null for values that are not strings, so such keys print as
                // "value:null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
