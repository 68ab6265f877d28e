/*
 * Tracks live activities in creation order so they can be finished all together or by class.
 * Activities register in onCreate and must call onDestroy to be removed from the list.
 */
package com.alverix.beling.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    private List<Activity> mListActivity ;

    private static final ActivityManager ourInstance = new ActivityManager();

    public static ActivityManager get() {
        return ourInstance;
    }

    private ActivityManager() {
        mListActivity = new ArrayList<>() ;
    }

    /**
     * Skips an activity that is already listed, so repeated onCreate calls add it only once.
     */
    public void onCreate(Activity activity){
        if(!mListActivity.contains(activity)){
            mListActivity.add(activity) ;
        }
    }

    public void finishAll(){
        for(Activity activity : mListActivity){
            if(!activity.isDestroyed()){
                activity.finish();
            }
        }
    }

    /**
     * Finishes each listed, not-yet-destroyed activity whose exact class equals one of the
     * arguments; subclasses do not match.
     */
    public void finishByClass(Class... activityClass)  {
        for(Activity activity : mListActivity){
            if(!activity.isDestroyed()){
                for (Class c : activityClass) {
                    if(activity.getClass().equals(c)){
                        activity.finish();
                    }
                }
            }
        }
    }

    public void onDestroy(Activity activity){
        mListActivity.remove(activity) ;
    }

}
