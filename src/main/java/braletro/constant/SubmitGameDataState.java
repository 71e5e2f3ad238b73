/*
 * Integer codes for the kind of game data reported: codes 1–4 match the meanings on
 * FBGameData.dataType, plus 5 for layout.
 */
package braletro.constant;

public class SubmitGameDataState {
    /**
     * 游戏数据类型
     * 1 ：选服
     * 2: 创角色
     * 3: 进入游戏
     * 4: 升级
     * 5: 游戏布局
     */
    public final static int SELECT_SERVER = 1;
    public final static int CREATE_ROLE = 2;
    public final static int GOTO_GAME = 3;
    public final static int UP_LEVEL = 4;
    public final static int LAYOUT_GAME = 5;
}
