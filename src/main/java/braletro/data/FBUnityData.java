/*
 * Serializes app name, package name, version and channel id into a JSON string through toString,
 * with the numeric fields written as strings.
 */
package braletro.data;

import braletro.logTool.FBDebug;

import org.json.JSONException;
import org.json.JSONObject;

public class FBUnityData {
    public String appName;
    public String packageName;
    public String appVersionName;
    public long appVersionCode;
    public int channelId;

    @Override
    public String toString() {

        JSONObject object = new JSONObject();

        try {
            // Putting a null value removes the key, so unset string fields are omitted from the
            // output.
            object.put("appName", appName);
            object.put("packageName", packageName);
            object.put("appVersionName", appVersionName);
            // For example, an appVersionCode of 42 is written as "42", not as a number.
            object.put("appVersionCode", String.valueOf(appVersionCode));
            object.put("channelId", String.valueOf(channelId));
        } catch (JSONException e) {
            // On failure the error is logged and the keys added so far are still returned.
            FBDebug.logE("游戏数据序列化错误！！！！！", e);
        }
        return object.toString();
    }
}
