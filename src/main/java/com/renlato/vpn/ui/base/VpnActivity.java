/*
 * Abstract base activity that binds to VpnStateService, starts and stops VPN connections through
 * an ad flow and a server lookup, and passes every service state to the subclass's updateVpnView.
 * onCreate binds the service and creates ConnectAdFlow and Vpner; when the binder arrives,
 * VPNServiceConnection stores mService, registers VPNStateListener and may auto-connect. connect()
 * starts the ad flow and a 10 second timeout, then asks Vpner for a server. The chosen
 * ServerProfileVO becomes the mProfileInfo bundle, which goes straight to the service or waits for
 * the system consent result in onActivityResult. VPNStateListener reacts to state changes with
 * interstitial ads, the success screen and connect-time bookkeeping.
 */
package com.renlato.vpn.ui.base;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.ads.mediation.InterstitialAdController;
import app.ads.mediation.InterstitialShowManager;
import app.ad.core.AdPositionManager;
import app.ad.core.AdSwitch;

import com.renlato.vpn.ad.Constant;
import com.renlato.vpn.ad.ConnectAdFlow;
import com.renlato.vpn.core.R;
import com.renlato.vpn.data.VpnProfile;
import com.renlato.vpn.http.HttpHelper;
import com.renlato.vpn.logic.VpnStateService;
import com.renlato.vpn.model.ServerProfileVO;
import com.renlato.vpn.refactor.Vpner;
import com.renlato.vpn.service.AppFilterService;
import com.renlato.vpn.ui.activity.ConnectSuccessActivity;
import com.renlato.vpn.ui.activity.DisVpnServerActivity;
import com.renlato.vpn.ui.activity.VpnServerInfo;
import com.renlato.vpn.utils.ShareUtils;

public abstract class VpnActivity extends ImmersiveActivity {

    /**
     * Request code that onActivityResult matches to recognise the VpnService consent result.
     */
    public static final int RC_VPN_PREPARE = 8;

    public static final String TAG = VpnActivity.class.getSimpleName();

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it is null until the
     * asynchronous binding completes.
     */
    public VpnStateService mService;

    public ServiceConnection mServiceConnection;

    public VpnStateService.VpnStateListener mStateListener;

    public Vpner vpnInfo;

    public ConnectAdFlow connectAdFlow;

    /**
     * Timeout timer created by connect(); cancelTimer nulls it, so null means no timeout is
     * pending.
     */
    public CountDownTimer countDownTimer;

    public VpnStateService getVpnService() {
        return mService;
    }

    // Bundle with the profile while waiting for the vpn query result.
    public Bundle mProfileInfo;


    /**
     * Builds the profile bundle, then connects now or after consent: with a non-null prepare
     * intent the bundle waits in mProfileInfo until onActivityResult; otherwise it connects unless
     * a connection is already live or in progress.
     */
    private void connect(ServerProfileVO vo) {
        mProfileInfo = new Bundle();
        VpnProfile profile = vo.clone();
        Log.e(TAG, "connect: ++++  UUID " + profile.getUUID());
        // Handling is reset first so that only the filter branch below sets selected-apps mode.
        profile.setSelectedAppsHandling(0);
        if (AppFilterService.getInstance(mContext).isFilterEnabled()) {
            // Selected package names are joined into one string with single spaces between them.
            profile.setSelectedApps(TextUtils.join(" ", AppFilterService.getInstance(mContext).getSelections()));
            profile.setSelectedAppsHandling(VpnProfile.SelectedAppsHandling.SELECTED_APPS_ONLY);
        }
        mProfileInfo.putSerializable("profile", profile);
        mProfileInfo.putInt("b01", vo.getId());
        Intent intent = VpnService.prepare(this);
        if (intent != null) {
            startActivityForResult(intent, RC_VPN_PREPARE);
        } else if (isConnected()) {
            return;
        } else if (mService != null) {
            mService.connect(mProfileInfo, true);
        }
    }

    /**
     * Returns the id stored under "b01" by the last connect(vo); 0 before any connect or when the
     * key is absent.
     */
    public int getCurrentProfileId() {
        if (mProfileInfo != null) {
            return mProfileInfo.getInt("b01", 0);
        } else {
            return 0;
        }
    }
    /**
     * Null while the service is not bound.
     */
    public VpnStateService.State getState() {
        if (mService != null) {
            return mService.getState();
        }
        return null;
    }

    /**
     * The timer is cancelled first so the pending timeout cannot report TIMEOUT after the user has
     * stopped. DISCONNECTING is shown at once, before any of the three service paths below.
     */
    public void disconnect() {
        cancelTimer();
        updateVpnView(VpnStateService.State.DISCONNECTING, "", "",
                VpnStateService.ErrorState.NO_ERROR);
        vpnInfo.disconnect();
        // When the ad switch is on, it is turned off and the service is disconnected at once,
        // bypassing connectAdFlow.
        if (AdSwitch.INSTANCE.isEnabled()) {
            AdSwitch.INSTANCE.setEnabled(false);
            Log.e(TAG, "real disconnect: " );
            if (mService != null)
                mService.disconnect();
            updateVpnView();
        } else if (mService != null && mService.getState() == VpnStateService.State.CONNECTED) {
            // A live connection is torn down only from connectAdFlow's callback. If the service still reports
            // CONNECTED afterwards, DisVpnServerActivity is opened.
            connectAdFlow.disconnect(() -> {
                Log.e(TAG, "real disconnect: " );
                if (mService != null)
                    mService.disconnect();
                if (mService.getState() == VpnStateService.State.CONNECTED) {
                    Intent intent = new Intent(VpnActivity.this, DisVpnServerActivity.class);
                    startActivity(intent);
                }
                updateVpnView();
            });
        } else {
            // Reached when the ad switch is off and the service is not CONNECTED, e.g. CONNECTING
            // or DISABLED; the service is stopped directly.
            if (mService != null) {
                mService.disconnect();
            }
            updateVpnView();
        }
    }

    /**
     * Only changes the view to DISCONNECTING; the service is not touched.
     */
    public void changeToStopConn(){
        updateVpnView(VpnStateService.State.DISCONNECTING, "", "",
                VpnStateService.ErrorState.NO_ERROR);
    }

    /**
     * Forwards the service's state, profile name (empty without a profile), error text and error
     * state to the abstract updateVpnView; does nothing while unbound.
     */
    private void updateVpnView() {
        if (mService == null) {
            return;
        }
        String profileName = "";
        if (mService.getProfile() != null) {
            profileName = mService.getProfile().getName();
        }

        updateVpnView(mService.getState(), profileName, mService.getErrorText(),
                mService.getErrorState());
    }

    /**
     * Order: ad flow, CONNECTING view, timeout timer, then the server lookup whose callbacks
     * either connect or report an error.
     */
    public void connect() {
        connectAdFlow.connect();
        updateVpnView(VpnStateService.State.CONNECTING, "", "",
                VpnStateService.ErrorState.NO_ERROR);
        // 10000 ms total with 1000 ms ticks; onTick is empty, so only onFinish matters. Ten
        // seconds after the call, a service not yet CONNECTED is marked TIME_OUT and shown as
        // TIMEOUT.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (mService != null) {
                    if (mService.getState() != VpnStateService.State.CONNECTED) {
                        // 连接超时
                        mService.setError(VpnStateService.ErrorState.TIME_OUT);
                        updateVpnView(VpnStateService.State.TIMEOUT, "", "",
                                VpnStateService.ErrorState.TIME_OUT);
                    }
                }
                Log.e(TAG, "onFinish:  倒计时结束  " + mService.getState());
                // Also nulls the field so a later cancelTimer call does nothing.
                cancelTimer();
            }
        };
        countDownTimer.start();
        // Success path: connect(vo) builds and sends the profile, the server is posted to
        // VpnServerInfo's profile LiveData (postValue works from any thread), then vpnInfo is
        // disconnected.
        Observer<ServerProfileVO> observer = vo -> {
            connect(vo);
            Log.e("aaa", "connect: ---- " + vo.toString());
            VpnServerInfo.instance.profile.postValue(vo);
            vpnInfo.disconnect();
        };
        // Failure path: marks SERVICE_UNAVAILABLE, sends a "GetServerError" connect log with the
        // message, shows DISABLED with the unreachable text, and shows the message in a dialog.
        Observer<String> error = msg -> {
            if (mService != null)
                mService.setError(VpnStateService.ErrorState.SERVICE_UNAVAILABLE);
            HttpHelper.postConnectLog(mContext, "", 0, "GetServerError", "", msg);
            updateVpnView(VpnStateService.State.DISABLED, "",
                    getString(R.string.err_unreachable), VpnStateService.ErrorState.SERVICE_UNAVAILABLE);
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(msg);
            dialog.setPositiveButton(android.R.string.ok, null);
            dialog.create().show();
            vpnInfo.disconnect();
        };

        vpnInfo.connect(this, observer, error);
    }

    /**
     * Calling it twice is harmless: the second call finds the field null.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Receives the binder from bindService in onCreate; the service is usable only after
     * onServiceConnected runs.
     */
    public class VPNServiceConnection implements ServiceConnection {
        public final VpnActivity activity;

        public VPNServiceConnection(VpnActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes a local in-process binder from VpnStateService.
            mService = ((VpnStateService.LocalBinder) service).getService();
            // The listener is registered here as well as in onStart, because onStart can run
            // before the binder arrives, while mService is still null.
            mService.registerListener(activity.mStateListener);
            activity.updateVpnView();
            // The user timeout is applied as soon as the service exists.
            configService();
            Intent intent = getIntent();
            if (!intent.getBooleanExtra("auto_connect", false)) {
                return;
            }
            // The extra is cleared on the activity's intent so a later onServiceConnected does not
            // auto-connect a second time.
            intent.putExtra("auto_connect", false);
            connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mService = null;
        }
    }

    /**
     * Called by the service on each state change; CONNECTED goes to the ad and success-screen
     * path, every other state to disconnect bookkeeping.
     */
    public class VPNStateListener implements VpnStateService.VpnStateListener {
        public Context mContext;
        public final VpnActivity activity;

        public VPNStateListener(VpnActivity activity, Context context) {
            this.activity = activity;
            this.mContext = context;
        }

        @Override
        public void stateChanged() {
            Log.e(TAG, "stateChanged: " + mService.getState());
            // The ad flow is notified of every change before the state is checked.
            connectAdFlow.onConnectingState();
            if (mService.getState() == VpnStateService.State.CONNECTED) {
                // On CONNECTED an interstitial for positions204 is loaded, and the UI work is
                // handed to showOrRunAfterDelay.
                InterstitialShowManager.INSTANCE.loadAd(this.activity,
                        AdPositionManager.INSTANCE.selectAd(AdPositionManager.INSTANCE.getPositions204()));
                InterstitialAdController.INSTANCE.showOrRunAfterDelay(
                        new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "stateChanged: updateUI");
                                updateVpnView();
                                // startTime marks when the connection came up; every non-CONNECTED
                                // state resets it to -1.
                                VpnServerInfo.instance.startTime = System.currentTimeMillis();
                                // An observer added while the activity is already resumed receives
                                // ON_RESUME at once through lifecycle catch-up, so the success
                                // screen can open immediately.
                                getLifecycle().addObserver(new LifecycleEventObserver() {
                                    public Runnable afterConnectAction = () -> {

                                        if (mService == null) {
                                            return;
                                        }

                                        // The state is checked again on resume because the
                                        // connection may have dropped in between.
                                        if (mService.getState() == VpnStateService.State.CONNECTED) {
                                            ConnectSuccessActivity.start(activity);
                                        }
                                    };

                                    public Runnable showAdAction = () -> InterstitialShowManager.INSTANCE.showAd();
                                    // The first resume opens the success screen, the next one shows the ad and unregisters.
                                    @Override
                                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                                        switch (event) {
                                            case ON_RESUME:
                                                if (afterConnectAction != null) {
                                                    afterConnectAction.run();
                                                    afterConnectAction = null;
                                                    return;
                                                }

                                                if (showAdAction != null) {
                                                    showAdAction.run();
                                                    showAdAction = null;
                                                }
                                                // Removed after the resume that shows the ad, so
                                                // later resumes do nothing.
                                                getLifecycle().removeObserver(this);
                                                break;
                                        }
                                    }
                                });
                            }
                        }
                );
            } else {
                // DISABLED loads a positions202 interstitial, the same one onCreate loads.
                if (mService.getState() == VpnStateService.State.DISABLED) {
                    InterstitialAdController.INSTANCE.loadInterstitialAd(VpnActivity.this,
                            AdPositionManager.INSTANCE.selectAd(AdPositionManager.INSTANCE.getPositions202()));
                }
                // Runs for every non-CONNECTED state, including CONNECTING and DISCONNECTING: the
                // connect time is saved under "totalTime" and as lastConnectTime before startTime
                // is reset.
                ShareUtils.setLongValue(VpnActivity.this, "totalTime", VpnServerInfo.instance.getConnectTime());
                VpnServerInfo.instance.lastConnectTime = VpnServerInfo.instance.getConnectTime();
                connectAdFlow.onDisconnectState();
                VpnServerInfo.instance.startTime = -1;
                activity.updateVpnView();
            }

        }
    }

    /**
     * 当前是否处于连接状态
     */
    public boolean isConnected() {
        // Any error state gives false, even while the service reports CONNECTED.
        if (mService == null) {
            return false;
        }
        if (mService.getErrorState() != VpnStateService.ErrorState.NO_ERROR) {
            return false;
        }
        return mService.getState() == VpnStateService.State.CONNECTED
                || mService.getState() == VpnStateService.State.CONNECTING;
    }

    public boolean isConnecting() {
        return mService.getState() == VpnStateService.State.CONNECTING;
    }

    /**
     * 更新UI，形式为接口函数，子类根据情况在重载
     */
    public abstract void updateVpnView(VpnStateService.State state, String profileName,
            String message, VpnStateService.ErrorState errorState);

    /**
     * 配置VPN service
     */
    public void configService() {
        // Pushes the user timeout from Constant into the service; does nothing while unbound.
        if (mService == null) {
            return;
        }
        mService.setUserTimeout(Constant.Companion.getUser_timeout());
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // This relies on mProfileInfo having been filled by connect(ServerProfileVO) before the
        // consent screen was launched. Without the user's consent nothing connects.
        if (request == RC_VPN_PREPARE) {
            // A declined consent leaves mProfileInfo unused and starts nothing.
            if (result == RESULT_OK && mService != null) {
                mService.connect(mProfileInfo, true);
            }
        } else {
            // Other request codes go to the superclass.
            super.onActivityResult(request, result, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStateListener = new VPNStateListener(this, this);
        mServiceConnection = new VPNServiceConnection(this);
        // BIND_AUTO_CREATE creates the service if it is not running; mService arrives later in
        // onServiceConnected.
        bindService(new Intent(this, VpnStateService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        connectAdFlow = new ConnectAdFlow(this);
        vpnInfo = new Vpner(this);
        // The lookup starts at creation, before any connect request.
        vpnInfo.fetch();

        InterstitialAdController.INSTANCE.loadInterstitialAd(this,
                AdPositionManager.INSTANCE.selectAd(AdPositionManager.INSTANCE.getPositions202()));
    }

    @Override
    public void onDestroy() {
        // The ad flow is released before the service is unbound.
        connectAdFlow.onDestroy();
        // The binding made in onCreate is released whether or not the service has connected.
        unbindService(mServiceConnection);

        // Without this the timeout could still fire onFinish after the activity is gone.
        this.cancelTimer();

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-registers the listener and refreshes the view to catch up on changes missed while
        // stopped.
        if (mService != null) {
            mService.registerListener(mStateListener);
            updateVpnView();
        }
    }

    @Override
    public void onStop() {
        // Unregistering stops state callbacks from updating the view while the activity is
        // stopped.
        if (mService != null) {
            mService.unregisterListener(mStateListener);
        }
        super.onStop();
    }

}
