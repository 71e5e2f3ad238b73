/*
 * Maps prompt type codes to localized text: each constant is an index into errorCodeString, whose
 * entry names a string resource looked up through GameViewUtility. getPromptText returns "" when
 * the context is null and uses index 0 for a code past the end of the array. For example,
 * UPDATE_COMPLETE_RESTART (6) resolves the resource named "restart_tip".
 */
package braletro.ui;

import android.content.Context;

import braletro.define.ViewResType;
import braletro.utility.GameViewUtility;

public class PromptText {
    //提示类型常量 值对应相应 错误字符串
    public static final int CONFIG_FILE_NO_EXIT = 0x01;	//配置文件不存在
    public static final int IO_LOAD_ERROR = 0x02;			//IO错误
    public static final int VERSION_LOAD_NETWORK_ERROR	= 0X03;	//版本网络请求
    public static final int UPDATE_COMPLETE_RESTART = 0X06; 	//游戏已经跟新 请重启类型
    public static final int BTN_LATE_RESTART = 0X07; //按钮 拒绝更新重启 按钮
    public static final int BTN_RESTART	= 0X08;	//按钮 更新重启 按钮
    public static final int BTN_CANCEL = 0X09;				//按钮类型 取消按钮
    public static final int BTN_CONFIRM	= 0X0A;				//按钮类型 确认按钮
    public static final int UPDATE_DLL_DESCRIBE = 0X0B; 		//动态库更新说明文字
    public static final int UPDATE_DLL_TITLE = 0X0C;			//动态库更新标题 文字
    public static final int EXIT = 0X0D;						//退出
    public static final int UPDATE = 0X0E;					//更新包体
    public static final int Dll_UPDATE_WIFI = 0X0F;			//动态库更新 wifi
    /**
     * The order of this array is what the codes rely on: its 19 names cover codes 0 to 18, and
     * inserting a name shifts every code after it.
     */
    private static String[] errorCodeString={"game_error","config_file_no_exit","error_iodata","versionInfo_network",
            "specialInfo_network","dllInfo_network","restart_tip","soft_update_restartbtnlater","soft_update_restartbtn","cancel","confirm",
            "dll_update_tip","dll_update_tipTitle","soft_update_cancel","soft_update_updatebtn","dll_update_wifi","soft_update_title","soft_update_info","down_apk_no_url"};
    public static  String getPromptText(int errorCode,Context context)
    {
        if(context==null)
            return "";
        // A code equal to or larger than the array length falls back to "game_error".
        return context.getString(GameViewUtility.getValue(context, errorCodeString.length>errorCode ? errorCodeString[errorCode]:errorCodeString[0], ViewResType.string)) ;
    }
}
