/*
 * Application subclass that, on creation, keeps itself in a static field for global access and
 * initialises the shared preferences helper with itself.
 */
package app;

import androidx.multidex.MultiDexApplication;

import store.PrefsHelper;

public class App extends MultiDexApplication {

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefsHelper.getInstance().init(instance);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
