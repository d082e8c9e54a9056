/*
 * Requests a login token from the server and turns the JSON reply into a TwUser. Both auth
 * overloads build the same query map and an MD5 signature, send them by HTTP GET to the server's
 * user/getToken/ path, log only the reply's state, and hand the raw reply to parseAuthResult. The
 * signature covers appID, channelID and extension, plus the app key. Every input apart from the
 * arguments comes from static TwBaseInfo fields, so those must be set before auth is called. Any
 * failure, in the request or in parsing, yields an empty TwUser rather than an exception.
 */
package com.eltator.game.sdk.verify;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TWVerify {
    private static final String TAG = "TWVerify";

    /**
     * @param context   Activity
     * @param extension 额外参数
     * @return TwUser
     */
    public static TwUser auth(Activity context, String extension) {
        TwUser user;
        try {
            // appID is sent as a string. sdkVersionCode and the device fields added after the sign
            // are sent as well, but they are not part of the signed text.
            Map<String, Object> nameValuePairs = new HashMap<String, Object>();
            nameValuePairs.put("appID", "" + TwBaseInfo.gAppId);
            nameValuePairs.put("channelID", TwBaseInfo.gChannelId);
            nameValuePairs.put("extension", extension);
            nameValuePairs.put("sdkVersionCode", TWSDK.getInstance().getSDKVersionCode());

            // The signed text joins name=value pairs with no separators, e.g.
            // appID=5channelID=2extension=abc, and then the app key is appended. The order and the
            // missing separators are part of the signature, so changing either changes every sign.
            StringBuilder sb = new StringBuilder();
            sb.append("appID=").append(TwBaseInfo.gAppId);
            sb.append("channelID=").append(TwBaseInfo.gChannelId);
            sb.append("extension=").append(extension);
            // This log is written before the app key is appended, so the key does not appear in
            // it.
            Log.i("eltator", "sb.toString() : " + sb.toString());
            sb.append(TwBaseInfo.gAppKey);

            // Lower-casing gives the same hex digest whatever letter case md5 returns.
            String sign = TWEncryptUtils.md5(sb.toString()).toLowerCase();

            nameValuePairs.put("sign", sign);
            nameValuePairs.put("devicebrand", SystemUtil.getDeviceBrand());
            nameValuePairs.put("model", SystemUtil.getSystemModel());
            nameValuePairs.put("sdkversion", "3.1.8");
            nameValuePairs.put("systemversion", SystemUtil.getSystemVersion());
            nameValuePairs.put("mnos", SystemUtil.getNetwordType(TwBaseInfo.gContext) + "");
            // httpGet returns the reply text directly, so auth waits for the network on the
            // caller's thread.
            String result = TWHttpUtils.httpGet(TwBaseInfo.gServerUrl + "user/getToken/", nameValuePairs);
            Object state = stateOf(result);
            Log.i("eltator", "The sign is ： " + sign + ", The auth state is ：" + state);
            // Only this overload uploads the sign and state through SystemService.
            SystemService.getInstance().upInfoToServer(TAG, "The sign is " + sign + ", The auth state is " + state);
            user = parseAuthResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            user = new TwUser();
        }
        return user;
    }

    /**
     * @param context   Activity
     * @param extension 额外参数
     * @param mType     登陆类型
     * @return TwUser
     */
    public static TwUser auth(Activity context, String extension, String mType) {
        TwUser user;
        try {
            Map<String, Object> nameValuePairs = new HashMap<String, Object>();
            nameValuePairs.put("appID", "" + TwBaseInfo.gAppId);
            // mType takes the place of the global channel id, both as the channelID parameter and
            // in the signed text, so the sign matches the channel actually sent.
            nameValuePairs.put("channelID", mType);
            nameValuePairs.put("extension", extension);
            nameValuePairs.put("sdkVersionCode", TWSDK.getInstance().getSDKVersionCode());


            StringBuilder sb = new StringBuilder();
            sb.append("appID=").append(TwBaseInfo.gAppId);
            sb.append("channelID=").append(mType);
            sb.append("extension=").append(extension);
            Log.i("eltator", "sb.toString() : " + sb.toString());
            sb.append(TwBaseInfo.gAppKey);

            String sign = TWEncryptUtils.md5(sb.toString()).toLowerCase();
            nameValuePairs.put("sign", sign);
            nameValuePairs.put("devicebrand", SystemUtil.getDeviceBrand());
            nameValuePairs.put("model", SystemUtil.getSystemModel());
            nameValuePairs.put("sdkversion", "3.1.8");
            nameValuePairs.put("systemversion", SystemUtil.getSystemVersion());
            nameValuePairs.put("mnos", SystemUtil.getNetwordType(TwBaseInfo.gContext) + "");
            String result = TWHttpUtils.httpGet(TwBaseInfo.gServerUrl + "user/getToken/", nameValuePairs);
            // Unlike the other overload, the state is only logged locally and not uploaded.
            Log.i("eltator", "The sign is ： " + sign + ", The auth state is ：" + stateOf(result));
            // parseAuthResult still chooses its lenient branch by the global gChannelId, not by
            // mType.
            user = parseAuthResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            user = new TwUser();
        }
        return user;
    }

    /**
     * The reply's state alone, for logs: its data holds the user's token and identity.
     */
    private static Object stateOf(String result) {
        try {
            // opt gives null for a missing state. A null or non-JSON reply throws and also gives
            // null, so building the log line never fails on a bad reply.
            return new JSONObject(result).opt("state");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析验证结果
     *
     * @param sJson 要解析的字符串
     * @return 解析出的用户，失败时为空用户
     */
    private static TwUser parseAuthResult(String sJson) {
        TwUser user;
        // A null reply and an empty reply are both treated as failure.
        if (sJson == null || TextUtils.isEmpty(sJson)) {
            user = new TwUser();
        } else {
            try {
                JSONObject jObj = new JSONObject(sJson);
                int state = jObj.getInt("state");
                // Only state 1 counts as success. A reply with state 0 or -1, for example, gives
                // an empty user without data ever being read.
                if (1 != state) {
                    Log.d("eltator", "auth failed. the state is " + state);
                    user = new TwUser();
                } else {
                    JSONObject data = jObj.getJSONObject("data");

                    // For the Tencent login type the fields are read with opt, so a missing field
                    // becomes 0 or an empty string. Every other channel uses get, where any
                    // missing field throws and ends in the catch below with an empty user.
                    if (TwBaseInfo.gChannelId.equals(TwBaseInfo.gTencentMtype)) {
                        user = new TwUser(data.optInt("userID"),
                                data.optString("sdkUserID"),
                                data.optString("username"),
                                data.optString("sdkUserName"),
                                data.optString("token"),
                                data.optString("extension"));
                    } else {
                        user = new TwUser(data.getInt("userID"),
                                data.getString("sdkUserID"),
                                data.getString("username"),
                                data.getString("sdkUserName"),
                                data.getString("token"),
                                data.getString("extension"));
                    }
                }
            } catch (JSONException e) {
                // Also reached when state is missing or data is not a JSON object.
                Log.e("eltator", "back params no at all");
                user = new TwUser();
            }
        }
        return user;
    }

}
