package app.prefs;

import android.app.Application;

import com.aldevel.cleaner.supervpn.MyApplication;

import e.p.s;

import f.d.a.a.j_2;

import java.util.Map;

public class ServersViewModel extends e.p.a {
    public ServersViewModel(Application application) {
        super(application);
        // The cast requires the application to be a MyApplication. Any other class throws
        // ClassCastException here.
        s<Map<String, j_2>> skuDetailsLiveData = ((MyApplication) application).getBillingClientLifecycle().skuDetailsLiveData;
    }
}
