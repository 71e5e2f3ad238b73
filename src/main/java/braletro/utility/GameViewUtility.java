/*
 * Looks up a resource id by name in the app's own package, using the ViewResType constant's name
 * as the resource type, so constant names must match resource type names.
 */
package braletro.utility;

import android.content.Context;

import braletro.define.ViewResType;

/**
 * 按名字查找资源 id，找不到时返回 0
 */
public class GameViewUtility {

    public static int getValue(Context context, String name, ViewResType type) {
        return context.getResources().getIdentifier(name, type.name(), context.getPackageName());
    }
}
