package braletro.define;

/**
 * Constant order fixes ordinal(), so reordering changes any value compared or stored by ordinal.
 */
public enum ActivityState {
    first,  //首次启动
    splashFinish, //闪屏动画完成
    UnZipFinish, //进入游戏前解压完成或已解压
    UnZipFailed,//解压失败
    gotoMain, //进入游戏场景
}
