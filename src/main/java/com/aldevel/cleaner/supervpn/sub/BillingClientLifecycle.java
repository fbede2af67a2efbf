/*
 * Wraps a Google Play BillingClient for subscription purchases as a lifecycle-driven singleton. On
 * ON_CREATE it builds the client, connects, and on a successful connection loads details for the
 * two configured subscription ids and the user's current subscriptions. SKU details are posted to
 * skuDetailsLiveData keyed by product id, and owned purchases are posted to purchasesLiveData.
 * Purchased but unacknowledged items are acknowledged, then purchases are queried again. create
 * must run before launchBillingFlow, queryPurchases or destroy, because those read billingClient
 * without a null check.
 */
package com.aldevel.cleaner.supervpn.sub;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.prefs.PrefKeys;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClientLifecycle implements LifecycleObserver {
    /**
     * Static and shared by every caller; it is filled only once, inside getInstance, when the
     * first instance is made.
     */
    public static List<String> skuList = new ArrayList<>();
    /**
     * Keyed by the value of SkuDetails.getSku, so a purchase screen can look up details by the
     * same ids listed in skuList.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Purchase>> purchasesLiveData = new MutableLiveData<>();
    public Application application;
    public String logTag = "aaa";

    /**
     * 客户端
     */
    public BillingClient billingClient;

    public BillingClientLifecycle(Application application) {
        this.application = application;
    }

    /**
     * 实例
     */
    public static volatile BillingClientLifecycle INSTANCE;

    /**
     * Double-checked locking with the volatile INSTANCE lets only the first call create the object
     * and add the two ids to skuList. The Application passed on any later call is ignored.
     */
    public static BillingClientLifecycle getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class) {
                if (INSTANCE == null) {
                    skuList.add(PrefKeys.primaryKey);
                    skuList.add(PrefKeys.secondaryKey);
                    INSTANCE = new BillingClientLifecycle(application);
                }
            }
        }
        return INSTANCE;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        /**
         * 建立连接的方法，此处需要设置购买更新监听
         */
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                if (billingClient == null) return;
                int responseCode = billingResult.getResponseCode(); //结果的响应代码
                String message = billingResult.getDebugMessage();  //包含响应代码的详细描述
                // The codes are the library's response constants: 0 OK, 1 user canceled, 5
                // developer error and 7 item already owned. Any other code is dropped without
                // logging.
                switch (responseCode) {
                    case 0://设备购买成功
                        if (list == null) {
                            Log.d(logTag, "onPurchasesUpdated: 没有购买商品的列表");
                            //处理成功购买的商品
                            handlePurchase(null);
                        } else for (Purchase purchase : list) {
                            //处理成功购买的商品
                            handlePurchase(purchase);

                        }
                        break;
                    case 1://用户取消购买
                        Log.i(logTag, "onPurchasesUpdated: 用户取消购买");
                        break;
                    case 7://用户已经拥有该条目
                        Log.i(logTag, "onPurchasesUpdated: 用户已经拥有该条目");
                        break;
                    case 5:
                        Log.e(logTag, "onPurchasesUpdated: " + message);
                        break;
                }
            }
        };
        BillingClient.Builder builder =  BillingClient.newBuilder(application);
        builder.setListener(purchasesUpdatedListener);
        // The library of this API generation refuses to build a client unless pending purchases
        // are enabled first.
        builder.enablePendingPurchases();// 允许挂起项目
        billingClient = builder.build();
        //监听连接状态
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Log.e(logTag, "onBillingSetupFinished: 响应码 " + billingResult.getResponseCode() + " ---------- 错误信息 " + billingResult.getDebugMessage());
                    // Only an OK setup triggers the detail and purchase queries; on any other
                    // result nothing is loaded and both LiveData objects stay empty.
                    if (billingResult.getResponseCode() == 0) {
                        querySkuDetails();
                        queryPurchases();
                    }else {
                        int responseCode = billingResult.getResponseCode();
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // The connection is ended only when it is currently ready.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    /**
     * 立即购买
     */
    public void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        // A null SkuDetails, for example when the details map lacks the requested id, returns
        // without opening the purchase screen.
        if (skuDetails == null) return;
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        BillingFlowParams billingParecefault = builder.build();
        BillingResult responseCode = billingClient.launchBillingFlow(activity, billingParecefault);
        // Code 0 only means the purchase screen opened; the outcome arrives later through
        // onPurchasesUpdated.
        if (responseCode.getResponseCode() == 0) {//跳转购买界面成功
            Log.e(logTag, " buy --------------: OK");
        }
    }

    /**
     * 处理购买完成之后的操作。
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase == null) {
            return;
        }
        // State 1 is the library's PURCHASED value, so pending purchases (state 2) are skipped
        // until a later query reports them as purchased.
        if (purchase.getPurchaseState() == 1) {

            if (!purchase.isAcknowledged()) {

                //发送确认购买
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgeParPrecis = builder.build();
                billingClient.acknowledgePurchase(acknowledgeParPrecis, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == 0) {
                            Log.e(logTag, " 确认购买交易: OK");
                            // Querying again after a successful acknowledgement republishes the
                            // list; the same purchase now reports as acknowledged, so it is not
                            // acknowledged a second time.
                            queryPurchases();
                        }
                    }
                });
            }
        }
    }

    public void queryPurchases() {
        if (billingClient.isReady()) {
            // A synchronous query of owned "subs" items. The whole list is posted before each
            // purchase is handled, so observers get it even while acknowledgements are still in
            // progress.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("subs");
            if (purchasesResult == null) {
                handlePurchase(null);
            } else {
                if (purchasesResult.getPurchasesList() == null) {
                    Log.e(logTag, "queryPurchases: null purchase list");
                    handlePurchase(null);
                } else {
                    purchasesLiveData.postValue(purchasesResult.getPurchasesList());
                    for (Purchase purchase : purchasesResult.getPurchasesList()) {
                        handlePurchase(purchase);
                    }
                }
            }
        }
    }

    /**
     * 查询商品详细信息
     */
    public final void querySkuDetails() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setType("subs");
        // Uses the static skuList, so the query includes exactly the ids added in getInstance.
        builder.setSkusList(skuList);
        SkuDetailsParams params = builder.build();
        Log.i(logTag, "querySkuDetailsAsync");
        billingClient.querySkuDetailsAsync(params,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingClient == null) return;
                        int responseCode = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();
                        switch (responseCode) {
                            case 0: // 成功获取到商品详情
                                Log.e(logTag, "onSkuDetailsResponse: 获取到的商品详情个数 " + (skuDetailsList == null ? 0 : skuDetailsList.size()));
                                if (skuDetailsList == null) {
                                    // An empty map is posted rather than nothing, so observers
                                    // still receive a value on success with no details.
                                    skuDetailsLiveData.postValue(Collections.<String, SkuDetails>emptyMap());
                                } else {
                                    HashMap<String, SkuDetails> newSkuDetailsMap = new HashMap<>();
                                    for (SkuDetails s : skuDetailsList) {
                                        Log.e(logTag, "onSkuDetailsResponse: " + s.getDescription());
                                        newSkuDetailsMap.put(s.getSku(), s);
                                    }
                                    skuDetailsLiveData.postValue(newSkuDetailsMap);
                                    //查询到结果存在监听器
                                    final int expectedSkuDetailsCount = newSkuDetailsMap.size();
                                    // For example, with both ids in skuList and only one returned,
                                    // the map size is 1 against 2 and the mismatch is logged; the
                                    // partial map has already been posted.
                                    if (expectedSkuDetailsCount == skuList.size()) {
                                        Log.i(logTag, "onSkuDetailsResponse: Found " + expectedSkuDetailsCount + " SkuDetails");
                                    } else {
                                        Log.e(logTag, "onSkuDetailsResponse: " + " 要查询的个数-" + skuList.size() + "得到了详情的个数：- " + expectedSkuDetailsCount);
                                    }
                                }

                                break;
                            case -1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                // Error codes are only logged; skuDetailsLiveData keeps whatever
                                // value it held before.
                                Log.e(logTag, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                                break;
                            case 1:
                                Log.i(logTag, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                                break;
                            default:
                                Log.e(logTag, "onSkuDetailsResponse: " + responseCode + "--------->" + debugMessage);
                        }
                    }
                });
    }

}
