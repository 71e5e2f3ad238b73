/*
 * Keeps a process-wide list of Activity classes, and contains reports whether a given context's
 * runtime class is in that list. getInstance lazily creates both the singleton and the static
 * list. addNoDiaplayActivity and removeNoDiaplayActivity use the list without a null check, so
 * getInstance must have run before them. The add, remove and contains methods are synchronized on
 * the single instance.
 */
package com.app.commom_ky.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FloatNoDisplayUtil {

    /**
     * 不需要显示浮标的页面
     */
    private static List<Class<? extends Activity>>  mNoDiaplayActivitys;

    private static  FloatNoDisplayUtil instance;

    private FloatNoDisplayUtil(){

    }

    public static FloatNoDisplayUtil getInstance(){
        if(instance==null){
           instance=new FloatNoDisplayUtil();
        }

        //初始化不允许显示浮标的页面
       if(mNoDiaplayActivitys==null){
           mNoDiaplayActivitys=new ArrayList();
       }

        return instance;
    }


    public synchronized boolean contains(Context context){
        if(context==null){
            return false;
        }
        if(mNoDiaplayActivitys!=null){
            // Matching is by exact class, so a subclass of a listed activity does not match, and
            // an application or service context never matches.
            return mNoDiaplayActivitys.contains(context.getClass());
        }
        return false;
    }

    public synchronized void addNoDiaplayActivity(Class<? extends Activity> clz){
        // Skipping duplicates keeps each class listed at most once, so a single remove clears it.
        if(mNoDiaplayActivitys.contains(clz)){
            return;
        }
        mNoDiaplayActivitys.add(clz);
    }

    public synchronized void removeNoDiaplayActivity(Class<? extends Activity> clz){
        if(!mNoDiaplayActivitys.contains(clz)){
            return;
        }
        mNoDiaplayActivitys.remove(clz);
    }


}
