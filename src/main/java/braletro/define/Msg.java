/*
 * Distinct integer message codes signalling download progress, unzip success or failure, splash
 * completion, game entry and errors.
 */
package braletro.define;

public class Msg
{
    public final static int UPDATE_DOWNLOAD_PROCESS = 1; //更新下载

    public final static int FILE_UNZIP_FINISH       = 2; //文件解压完成

    public final static int FILE_UNZIP_FAILED       = 3; // 文件解压失败

    public final static int SPLASH_FINISH           = 4; // 闪屏动画完成

    public final static int ENTER_UNITY             = 5; // 进入游戏场景

    public final static int ERROR_OCCURRED          = 100; // 异常错误
}
