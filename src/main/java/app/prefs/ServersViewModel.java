/*
 * ViewModel whose constructor casts the Application to MyApplication to reach the billing
 * lifecycle's SKU details LiveData. Any other Application type makes the cast throw
 * ClassCastException.
 */
package app.prefs;

import android.app.Application;

import com.aldevel.cleaner.supervpn.MyApplication;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.SkuDetails;

import java.util.Map;

public class ServersViewModel extends AndroidViewModel {
    public ServersViewModel(Application application) {
        super(application);
        MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData = ((MyApplication) application).getBillingClientLifecycle().skuDetailsLiveData;
    }
}
