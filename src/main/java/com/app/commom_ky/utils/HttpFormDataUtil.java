/*
 * Joins a map into key=value pairs separated by &, URL-encoding each key and value, and returns an
 * empty string for a null map.
 */
package com.app.commom_ky.utils;

import java.util.Map;

public class HttpFormDataUtil {
    public static String formDataConnect(Map<String, String> form_data){
        if(form_data == null){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : form_data.keySet()){
            // The separator goes only between pairs, so {a=1, b=2} gives "a=1&b=2", in the map's
            // own key iteration order.
            if(sb.length()!=0){
                sb.append("&");
            }
            sb.append(UrlEncodeUtil.encode(key)).append("=").append(UrlEncodeUtil.encode(form_data.get(key)));
        }
        return sb.toString();
    }
}
