/*
 * Keeps which installed apps are selected and whether filtering is on, in a private
 * SharedPreferences file. The constructor loads both values once. addSelection, removeSelection
 * and setFilterEnabled change only memory until store() writes them back. getAppList lists the
 * apps granted INTERNET, marks each one found in the selection set, and puts selected apps first,
 * then the most recently updated. getInstance hands out one shared instance per process.
 */
package com.renlato.vpn.service;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.renlato.vpn.model.AppInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AppFilterService {

    public static final String TAG = "AppFilterService";

    public static final String CNF_FILE = "app_filter.cnf";
    public static final String FUN_ENABLED = "app_filter_enabled";
    public static final String FUN_APPS = "app_filter_apps";

    public static final Object mLock = new Object();
    public static AppFilterService INSTANCE;

    public Context mContext;
    public Set<String> mSelectApps = new TreeSet<String>();
    public boolean mEnabled = false;

    /**
     * Returns negative, zero or positive as a is less than, equal to or greater than b, and avoids
     * the overflow that subtracting two longs can cause.
     */
    private int compare(long a, long b) {
        return Long.compare(a, b);
    }

    private List<AppInfoBean> getAppList(){
        Set<String> selections = getSelections();
        List<AppInfoBean> appList = new ArrayList<>(); //用来存储所有有网络权限的的应用信息
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> listPack =  pm.getInstalledPackages(0);//获取对应的包信息
        for(PackageInfo info :listPack)//轮询
        {
            // INTERNET is granted at install to apps that declare it, so only apps that can use
            // the network reach the list.
            int checkPermission = pm.checkPermission(Manifest.permission.INTERNET, info.packageName);
            //判断这个权限的是否打开,如果打开就显示
            if (checkPermission == PackageManager.PERMISSION_GRANTED) {

                //初始化条目填充需要的相关信息
                AppInfoBean allListItem = new AppInfoBean();
                Drawable appIcon = info.applicationInfo.loadIcon(pm);//应用logo
                String appName = info.applicationInfo.loadLabel(pm).toString();//应用名称
                String pkgName = info.packageName;//应用包名

                //将信息放到我们自定义的AppInfoBean中
                allListItem.setAppIcon(appIcon);
                allListItem.setAppName(appName);
                allListItem.setPkgName(pkgName);
                allListItem.setLastUpdateTime(info.lastUpdateTime);
                // Reads the live selection set, so selections added since the last store() already
                // show as checked.
                allListItem.setChecked(selections.contains(pkgName));
                appList.add(allListItem);//添加到我们的自定义数据集中
            }
        }
        // Selected apps sort before unselected ones. Within a group the times are swapped so newer
        // updates come first: times 200 and 100 give Long.compare(100, 200) = -1, which keeps the
        // app with 200 in front.
        Collections.sort(appList, new Comparator<AppInfoBean>() {
            @Override
            public int compare(AppInfoBean first, AppInfoBean second) {
                if (first.isChecked() != second.isChecked())
                    return second.isChecked() ? 1 : -1;
                return AppFilterService.this.compare(second.getLastUpdateTime(), first.getLastUpdateTime());
            }
        });
        return appList ;

    }

    public AppFilterService(Context context) {
        mContext = context;
        load();
    }

    /**
     * Creates the instance lazily under mLock, with a second null check so two threads cannot both
     * build it. load() uses the first context passed; every later call swaps in the caller's
     * context for store().
     */
    public static AppFilterService getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (mLock) {
                if (INSTANCE == null)
                    INSTANCE = new AppFilterService(context);
            }
        }

        //因为没有根据不同的上下文创建单例，所以要自己更新context也就这里用了。
        AppFilterService app = INSTANCE;
        app.mContext = context;
        return app;
    }

    private void load() {
        SharedPreferences cnf = mContext.getSharedPreferences(CNF_FILE, Context.MODE_PRIVATE);
        mEnabled = cnf.getBoolean(FUN_ENABLED, false);
        // Copy the set: the one returned by SharedPreferences must not be modified
        mSelectApps = new TreeSet<String>(cnf.getStringSet(FUN_APPS, new TreeSet<String>()));
    }

    public void addSelection(String pkgName) {
        mSelectApps.add(pkgName);
    }

    /**
     * Returns the live set, not a copy, so a caller's changes become the selection and are saved
     * by the next store().
     */
    public Set<String> getSelections() {
        return mSelectApps;
    }

    public boolean isFilterEnabled() {
        return mEnabled;
    }

    public void removeSelection(String pkgName) {
        mSelectApps.remove(pkgName);
    }

    public void setFilterEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * apply() updates the in-memory preferences at once and writes the file in the background
     * without reporting failure.
     */
    public void store() {
        SharedPreferences prefs = mContext.getSharedPreferences(CNF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FUN_ENABLED, mEnabled);
        editor.putStringSet(FUN_APPS, mSelectApps);
        editor.apply();
    }
}
