/*
 * Resolves resource ids by name and type through getIdentifier on CommonPartyInit.mContext, with
 * one method per resource type, all built the same way. Names are resolved at run time against the
 * context's own package, not through compiled R fields. Every method returns 0 both when mContext
 * is not set and when no resource of that name and type exists, so a caller cannot tell the two
 * cases apart.
 */
package com.app.commom_ky.utils;

import com.app.commom_ky.CommonPartyInit;

public class ResourceUtils {
    public static int getViewId(String idName){
        if(CommonPartyInit.mContext!=null){
            // For example, getViewId("toast_text_tv") returns the same int as the compiled id
            // entry of that name, or 0 if none exists.
            return CommonPartyInit.mContext.getResources().getIdentifier(idName, "id", CommonPartyInit.mContext.getPackageName());
        }
        // 0 is never a valid resource id, so callers can test for it.
        return 0;
    }

    public static int getLayoutId(String idName){
        if(CommonPartyInit.mContext!=null){
            return CommonPartyInit.mContext.getResources().getIdentifier(idName, "layout", CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }

    public static int getDrawableId(String idName){
        if(CommonPartyInit.mContext!=null){
            return CommonPartyInit.mContext.getResources().getIdentifier(idName, "drawable", CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }

    public static int getMipmapId(String idName){
        if(CommonPartyInit.mContext!=null){
            return CommonPartyInit.mContext.getResources().getIdentifier(idName, "mipmap", CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }

    public static int getStringId(String idName){
        if(CommonPartyInit.mContext!=null){
            return CommonPartyInit.mContext.getResources().getIdentifier(idName, "string", CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }

    /**
     * Returns the id of an array resource, not its contents; the caller must load the array
     * through Resources with this id.
     */
    public static int getArray(String idName){
        if(CommonPartyInit.mContext!=null){
            return CommonPartyInit.mContext.getResources().getIdentifier(idName, "array", CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }

    public static int getStyleId(String idName){
        if(CommonPartyInit.mContext!=null){
            return CommonPartyInit.mContext.getResources().getIdentifier(idName, "style", CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }

    public static int getColorId(String idName){
        if(CommonPartyInit.mContext!=null){
            return CommonPartyInit.mContext.getResources().getIdentifier(idName, "color", CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }

    public static int getDimenId(String idName){
        if(CommonPartyInit.mContext!=null){
            return CommonPartyInit.mContext.getResources().getIdentifier(idName, "dimen", CommonPartyInit.mContext.getPackageName());
        }
        return 0;
    }
}
