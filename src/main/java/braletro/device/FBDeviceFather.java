/*
 * Base class for brand-specific screen-notch helpers. getInstance picks a subclass by matching
 * Build.BRAND exactly and caches it in a shared static. Callers must call init with a Context
 * before the query methods, because the subclasses answer them through mContext. An unmatched
 * brand yields null, so every caller must null-check the result.
 */
package braletro.device;

import android.content.Context;
import android.os.Build;

/**
 * 适配工具类父类
 */
public abstract class FBDeviceFather {
    /**
     * Shared across all callers; destroy resets it.
     */
    private static FBDeviceFather instance = null;
    protected Context mContext;

    //按设备品牌获取适配实例
    public static FBDeviceFather getInstance() {
        if (instance == null) {
            String brand = Build.BRAND;
            // The match is exact and case-sensitive, which is why the spellings "Huawei" and
            // "HUAWEI" are listed as separate cases.
            switch (brand) {
                case "xiaomi"://小米
                    instance = new FBXiaoMi();
                    break;
                case "Huawei"://华为
                case "HUAWEI":
                case "HONOR":
                    instance = new FBHuaWei();
                    break;
                case "OPPO"://OPPO
                    instance = new FBOppo();
                    break;
                case "VIVO"://vivo
                    instance = new FBVivo();
                    break;
                case "Meizu"://魅族
                    instance = new FBMeiZu();
                    break;
                // An unmatched brand leaves instance null, so the switch runs again on every call.
                default://其他
                    break;
            }
        }
        return instance;
    }

    //销毁适配实例
    public void destroy() {
        mContext = null;
        // Clearing the static lets the next getInstance build a fresh helper; any reference a
        // caller kept now has a null context.
        instance = null;
    }

    public void init(Context context) {
        mContext = context;
    }

    //是否异形屏
    public abstract boolean isSupportNotch();

    //异形屏区域是否被隐藏
    public abstract boolean isHideNotch();

    //异形屏宽度
    public abstract int getNotchWidth();

    //异形屏高度
    public abstract int getNotchHeight();

    //底部隐患区域高度
    public abstract int getBottomDangerHeight();
}
