package braletro.constant;

/**
 * Same values as the first four SubmitGameDataState codes.
 */
public class FBUploadSubmitData {
    //游戏数据类型 1 ：选服,2: 创角色,3: 进入游戏，4: 升级
    public final static int SUBMIT_1 =1;
    public final static int SUBMIT_2 =2;
    public final static int SUBMIT_3 =3;
    public final static int SUBMIT_4 =4;
}
