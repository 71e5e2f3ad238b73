/*
 * Holds role, server, guild and login details reported by the game, filled from a JSON string by
 * ParsegameData. Each key is copied only when present, so absent keys leave Java defaults (0, 0L
 * or null). loginTime, in seconds as text, falls back to the current time when the JSON does not
 * supply it.
 */
package braletro.data;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class FBGameData {
    public int dataType; // 游戏数据类型 1 ：选服,2: 创角色,3: 进入游戏，4: 升级
    public String userID;
    public String roleID;
    public String roleName;
    public String roleLevel;
    public int serverID;
    public String serverName;
    public int moneyNum;
    public int vipLevel;
    public int vipExp;
    public int roleOtherLevel;// 其它的等级
    public String token;
    public long createRoleTime;
    public long updateRoleTime;
    public String guildLevel;// 公会等级
    public String guildID;
    public String guildName;// 公会名
    public String guildLeaderName;
    public int rolePower;
    public int professionID;
    public String profession;
    public String professionRoleID;
    public String professionRoleName;
    public String sex;
    public String extToken;// 扩展token
    public String loginExt;// 扩展字段,登录扩展字段
    public String loginTime;// 登录时间戳(单位是秒)，没有传则取当前时间

    /**
     * Parses content into a new instance, setting fields in declaration order. The first
     * JSONException (invalid JSON, or a value that cannot be converted to the requested type)
     * abandons the remaining keys. The partly filled object is still returned, never null.
     */
    public static FBGameData ParsegameData(String content) {
        FBGameData gameData = new FBGameData();
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("dataType")) {
                // getInt accepts a number or a numeric string: "3" yields 3, but "abc" throws and
                // stops the parse here.
                gameData.dataType = jsonObject.getInt("dataType");
            }
            if (jsonObject.has("userID")) {
                gameData.userID = jsonObject.getString("userID");
            }
            if (jsonObject.has("roleID")) {
                gameData.roleID = jsonObject.getString("roleID");
            }
            if (jsonObject.has("roleName")) {
                gameData.roleName = jsonObject.getString("roleName");
            }
            if (jsonObject.has("roleLevel")) {
                gameData.roleLevel = jsonObject.getString("roleLevel");
            }
            if (jsonObject.has("serverID")) {
                gameData.serverID = jsonObject.getInt("serverID");
            }
            if (jsonObject.has("serverName")) {
                gameData.serverName = jsonObject.getString("serverName");
            }
            if (jsonObject.has("moneyNum")) {
                gameData.moneyNum = jsonObject.getInt("moneyNum");
            }
            if (jsonObject.has("vipLevel")) {
                gameData.vipLevel = jsonObject.getInt("vipLevel");
            }
            if (jsonObject.has("vipExp")) {
                gameData.vipExp = jsonObject.getInt("vipExp");
            }
            if (jsonObject.has("roleOtherLevel")) {
                gameData.roleOtherLevel = jsonObject.getInt("roleOtherLevel");
            }
            if (jsonObject.has("token")) {
                gameData.token = jsonObject.getString("token");
            }
            if (jsonObject.has("createRoleTime")) {
                // Both role times are read with getLong and stored without any unit conversion.
                gameData.createRoleTime = jsonObject.getLong("createRoleTime");
            }
            if (jsonObject.has("updateRoleTime")) {
                gameData.updateRoleTime = jsonObject.getLong("updateRoleTime");
            }
            if (jsonObject.has("guildLevel")) {
                gameData.guildLevel = jsonObject.getString("guildLevel");
            }
            if (jsonObject.has("guildID")) {
                gameData.guildID = jsonObject.getString("guildID");
            }
            if (jsonObject.has("guildName")) {
                gameData.guildName = jsonObject.getString("guildName");
            }
            if (jsonObject.has("guildLeaderName")) {
                gameData.guildLeaderName = jsonObject.getString("guildLeaderName");
            }
            if (jsonObject.has("rolePower")) {
                gameData.rolePower = jsonObject.getInt("rolePower");
            }
            if (jsonObject.has("professionID")) {
                gameData.professionID = jsonObject.getInt("professionID");
            }
            if (jsonObject.has("profession")) {
                gameData.profession = jsonObject.getString("profession");
            }
            if (jsonObject.has("professionRoleID")) {
                gameData.professionRoleID = jsonObject.getString("professionRoleID");
            }
            if (jsonObject.has("professionRoleName")) {
                gameData.professionRoleName = jsonObject.getString("professionRoleName");
            }
            if (jsonObject.has("sex")) {
                gameData.sex = jsonObject.getString("sex");
            }
            if (jsonObject.has("extToken")) {
                gameData.extToken = jsonObject.getString("extToken");
            }
            if (jsonObject.has("loginExt")) {
                gameData.loginExt = jsonObject.getString("loginExt");
            }
            if (jsonObject.has("loginTime")) {
                // getString converts a JSON number to its text, so loginTime may arrive either
                // quoted or as a number.
                gameData.loginTime = jsonObject.getString("loginTime");
            }

            // This fallback runs only when parsing reached this point, so after an exception
            // loginTime stays null. Integer division truncates milliseconds to seconds: 12345678
            // ms becomes "12345".
            if (gameData.loginTime == null) {
                long currentTime = System.currentTimeMillis() / 1000;
                gameData.loginTime = String.valueOf(currentTime);
            }
        } catch (JSONException e) {

            // The error is swallowed, so callers cannot tell a failed parse from one where keys
            // were simply missing.
            Log.e("", "ParsegameData: ");
        }
        return gameData;
    }
}
