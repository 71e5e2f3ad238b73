package braletro.define;

/**
 * Lower case names mirroring Android resource types, so keep them unchanged.
 */
public enum ViewResType
{
    // android/resource里面的id
    id,

    // android/resource里面的string
    string,     //文本

    // android/resource里面的layout
    layout,     //视图文件
}
