package com.pelroria.dreamcircle.App;

import android.app.Activity;
import android.app.Application;

import com.pelroria.dreamcircle.Utils.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities so that screens can be closed by name, and counts
 * the app's starts.
 */
public class App extends Application {

    private static App instance;

    private final List<Activity> activities = new ArrayList<>();

    public static App GetInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceUtils.SetStartCount(PreferenceUtils.GetStartCount() + 1);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    /**
     * Closes every open activity, which ends the app.
     */
    public void finishActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public void finishClassActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * The folder for downloaded voice clips, ending in "/".
     */
    public String getVoiceDir() {
        File dir = new File(getCacheDir(), "voice");
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
