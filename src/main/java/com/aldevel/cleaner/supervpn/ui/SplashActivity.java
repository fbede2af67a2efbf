/*
 * Launch screen that asks for privacy consent, fetches remote ad positions and app settings, may
 * show one splash ad, and then opens MainActivity and finishes. onCreate either calls adConfig
 * directly or waits for the consent dialog to call it. A successful adConfig fills
 * AdPositionManager and then runs fetchSplashAD, which maps the chosen position to one of four ad
 * factories. getConfigBean runs on every create, independent of consent, and only stores settings;
 * it never navigates. Navigation goes through actionHome, goToMain or goToNextPage, which differ
 * only in delay and in which object posts the work.
 */
package com.aldevel.cleaner.supervpn.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.aldevel.cleaner.base.view.BaseActivity;
import com.aldevel.cleaner.base.view.WebViewActivity;
import com.aldevel.cleaner.supervpn.R;
import com.aldevel.cleaner.supervpn.bean.config.ConfigBean;
import com.common.ads.bean.Position;
import com.common.ads.bean.Result;
import com.renlato.vpn.ad.Constant;
import com.renlato.vpn.refactor.JResponse;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import app.ads.mediation.AdSdkManager;
import app.game.ads.GameAdLoader;
import app.ad.core.AdListener;
import app.ad.core.AdLoadException;
import app.ad.core.AdPositionManager;
import app.ad.core.AdWrapper;
import app.stats.StatsReporter;
import http.HttpClient;
import store.PrefsHelper;
import app.ui.ids.AppConfig;
import app.text.ColoredLinkSpan;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import okhttp3.Request;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SplashActivity extends BaseActivity {
    private final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Set by fetchSplashAD from the selected factory and reused by onActivityResult; it stays null
     * when no position or factory matches.
     */
    private AdWrapper openAd;
    private ViewGroup splash_container;
    /**
     * Defaults are true here and false for isAgree, so a fresh install takes the consent-dialog
     * branch in onCreate.
     */
    private boolean isFirstRun;
    private boolean isAgree;
    /**
     * Stays null if the package lookup fails, and is then sent as a null pkgVersion in both
     * requests.
     */
    private String versionName;
    private boolean isAdLoaded;
    private final String appId = Constant.Companion.getAppId();
    /**
     * Bound to the main looper and exposed only through getHandler; the navigation helpers post
     * through other objects.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Shared by each request and its retry, so a 503 is retried once per screen.
    private final Ref.IntRef adConfigRetries = new Ref.IntRef(), configRetries = new Ref.IntRef();

    /**
     * Posts through splash_container, so it needs onCreate to have assigned that view first; a
     * delay of 0 still runs the start and finish as a later main-thread message, not inline.
     */
    private void actionHome(long delayMillis) {
        splash_container.postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }, delayMillis);

    }


    private void fetchSplashAD() {
        // Both early exits below use this runnable, which leaves at once with no delay.
        Runnable runnable = () -> goToNextPage();

        Position position = AdPositionManager.INSTANCE.selectAd(AdPositionManager.INSTANCE.getPositions201());
        // With no selectable position the ad is skipped and the app opens straight away.
        if (position == null) {
            runnable.run();
            return;
        }
        // The key is adv, a dash, then ad_type. For example, adv "google" with ad_type 1 gives
        // "google-1" and Google1AdFactory. Any other pair, such as "google-2" or "fb-3" (case
        // matters), finds nothing and leaves.
        Function3 factory = (Function3) MapsKt.mapOf(
                TuplesKt.to("google-1", Google1AdFactory.INSTANCE),
                TuplesKt.to("google-3", Google3AdFactory.INSTANCE),
                TuplesKt.to("FB-3", Fb3AdFactory.INSTANCE),
                TuplesKt.to("csj-3", Csj3AdFactory.INSTANCE)
        ).get(position.getAdv() + "-" + position.getAd_type());

        if (factory == null) {
            runnable.run();
            return;
        }

        // pos_id is passed as the factory's id argument and getPositionId as its positionId.
        this.openAd = (AdWrapper) factory.invoke(this, position.getPos_id(), position.getPositionId());
        if (openAd != null) {
            openAd.load();
        }

        // Readiness is checked right after load() returns. If the ad is not ready at that moment,
        // the app goes home without waiting for a later load.
        if (openAd != null && openAd.isReady()) {
            if (openAd != null) {
                // The listener is attached before show so that closing or failing the displayed ad
                // leads home.
                openAd.setListener(new AdListener() {
                    @Override
                    public void onError(AdLoadException error) {
                        Log.e("aaa", " 广告加载失败 load failed     - error: " + (error != null ? error.getMessage() : null));
                        actionHome(0);

                    }

                    @Override
                    public void onLoaded() {
                        // onLoaded only logs, so navigation depends on onClosed or onError.
                        Log.e(TAG, "onAdLoaded: --   之后才加载成功  ");
                    }

                    @Override
                    public void onClosed() {
                        actionHome(0);

                    }
                });
            }
            if (openAd != null) {
                openAd.show(this);
            }

        } else {
            actionHome(0);
        }


    }


    /**
     * Repeats fetchSplashAD's show-or-leave step with the same openAd, but only for request code
     * 1012 with RESULT_OK; every other result is ignored. A null openAd also goes home.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1012 && resultCode == RESULT_OK) {
            if (openAd != null && openAd.isReady()) {
                if (openAd != null) {
                    openAd.setListener(new AdListener() {
                        @Override
                        public void onError(AdLoadException error) {
                            Log.e("aaa", " 广告加载失败 load failed     - error: " + (error != null ? error.getMessage() : null));
                            actionHome(0);
                        }

                        @Override
                        public void onLoaded() {
                            Log.e(TAG, "onAdLoaded: --   之后才加载成功  ");
                        }

                        @Override
                        public void onClosed() {
                            actionHome(0);

                        }
                    });
                }
                if (openAd != null) {
                    openAd.show(this);
                }

            } else {
                actionHome(0);


            }
        }


    }

    /**
     * Posts package, version, channel and appId. On success it hands the returned positions to
     * AdPositionManager and moves on to the splash ad; on failure it ends in goToMain.
     */
    private void adConfig() {
        Log.e(TAG, "adConfig: 加载广告数据  ");
        Map params = MapsKt.mapOf(
                TuplesKt.to("pkgName", getPackageName()),
                TuplesKt.to("pkgVersion", versionName),
                TuplesKt.to("channel", "google"),
                TuplesKt.to("appId", appId)
        );
        Log.e(TAG, "adConfig: 请求参数 " + new Gson().toJson(params));
        // The local alias lets the anonymous callback reach the per-screen counter that the retry
        // shares.
        Ref.IntRef retryCounter = adConfigRetries;
        HttpClient.getInstance().postJson("https://api.appservice.example/v1/sdk/appPosition?m=1", new HttpClient.JsonCallback<JResponse<Result>>() {
            @Override
            public void onFailure(Request response, Exception exception) {
                Log.e(TAG, "onError: 广告" );
                // A repeat is attempted only while this screen's retryCounter is 0; all other
                // failures go to the main screen after one second.
                if (Intrinsics.areEqual(exception!=null?exception.getMessage():null, "503") && retryCounter.element == 0) {
                    // The retry is issued before the increment, and its callback sees the same
                    // counter. For example, a first 503 finds 0, retries and sets 1; a second 503
                    // then finds 1 and goes to goToMain.
                    adConfig();
                    retryCounter.element++;
                } else {
                    goToMain();
                }
            }

            @Override
            public void onSuccess(JResponse<Result> result) {
                Log.e(TAG, "splash: ------------- 广告");
                // A null response or null result counts as failure and leaves after goToMain's
                // one-second delay.
                if (result != null && result.getResult() != null) {
                    // Positions must be loaded first, because fetchSplashAD selects from
                    // AdPositionManager.
                    AdPositionManager.INSTANCE.loadPositions(result.getResult().getPos());
                    fetchSplashAD();
                } else {
                    Log.e(TAG, "onError: ------------- 广告");
                    goToMain();
                }
            }
        }, params);
    }

    //-------加载配置信息

    private void getConfigBean() {
        // Unlike adConfig, this request sends no pkgName.
        Map params = MapsKt.mapOf(
                TuplesKt.to("pkgVersion", versionName),
                TuplesKt.to("channel", "google"),
                TuplesKt.to("appId", appId)
        );
        Ref.IntRef retryCounter = configRetries;
        HttpClient.getInstance().postJson("https://api.appservice.example/v1/app/mobile/conf?m=1", new HttpClient.JsonCallback<JResponse<ConfigBean>>() {
            @Override
            public void onFailure(Request response, Exception exception) {
                Log.e(TAG, "onFailure: " + (exception != null ? exception.getMessage() : null));
                // Only one 503 retry is made. Every other failure just logs and leaves the
                // settings unchanged, with no effect on navigation.
                if (Intrinsics.areEqual(exception!=null?exception.getMessage():null, "503") && retryCounter.element == 0) {
                    getConfigBean();
                    retryCounter.element++;
                }
            }


            @Override
            public void onSuccess(JResponse<ConfigBean> result) {
                // The whole response is serialized and stored before any checks; a null result is
                // stored as Gson's "null".
                PrefsHelper.getInstance().putStringToFile("ad", "ControlConfig", new Gson().toJson(result));
                // Each limit below is set only when its field is present, so an absent field keeps
                // the StatsReporter value it already had.
                AppConfig.config = result != null ? result.getResult() : null;

                // Each limit must be a decimal integer string, since Integer.parseInt throws on
                // anything else.
                if (result != null && result.getResult() != null && result.getResult().getGoogle_click_count() != null) {
                    // For example, a google_click_count of "5" parses to 5 and becomes the new
                    // maximum.
                    StatsReporter.INSTANCE
                            .setMaxGoogleClickCount
                                    (Integer.valueOf(result != null && result.getResult() != null && result.getResult().getGoogle_click_count() != null ? Integer.parseInt(result.getResult().getGoogle_click_count()) : null));

                }
                if (result != null && result.getResult() != null && result.getResult().getGoogle_show_count() != null) {
                    StatsReporter.INSTANCE.setMaxGoogleShowCount(Integer.valueOf(result != null && result.getResult() != null && result.getResult().getGoogle_show_count() != null ? Integer.parseInt(result.getResult().getGoogle_show_count()) : null));
                }

                if (result != null && result.getResult() != null && result.getResult().getFb_click_count() != null) {
                    StatsReporter.INSTANCE.setMaxFbClickCount(Integer.valueOf(result != null && result.getResult() != null && result.getResult().getFb_click_count() != null ? Integer.parseInt(result.getResult().getFb_click_count()) : null));
                }
                if (result != null && result.getResult() != null && result.getResult().getFb_show_count() != null) {
                    StatsReporter.INSTANCE.setMaxFbShowCount(Integer.valueOf(result != null && result.getResult() != null && result.getResult().getFb_show_count() != null ? Integer.parseInt(result.getResult().getFb_show_count()) : null));
                }

                if (result != null && result.getResult() != null && result.getResult().getUser_timeout() != null) {
                    // user_timeout follows the same pattern; for example, "30" stores 30 in
                    // Constant.
                    Constant.Companion.setUser_timeout(Integer.parseInt(result != null && result.getResult() != null && result.getResult().getUser_timeout() != null ? result.getResult().getUser_timeout() : null));
                }
                if (result != null) {
                    ConfigBean config = result.getResult();
                    if (config != null) {
                        String game_show = config.getGame_show();
                        if (game_show != null) {
                            // A game_show of "1" enables banners, while any other integer such as
                            // "0" disables them.
                            AdSdkManager.INSTANCE.setBannerEnabled(Integer.parseInt(game_show) == 1);
                        }
                    }
                }


            }


        }, params);


    }

    /**
     * new Handler() with no arguments uses the calling thread's looper, not mHandler, and waits
     * one second before leaving.
     */
    private void goToMain() {
        new Handler().postDelayed(() -> {
            goToNextPage();
        }, 1000);
    }

    /**
     * Leaves immediately; this is also the target of goToMain's delay and of fetchSplashAD's early
     * exits.
     */
    private void goToNextPage() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public AdWrapper getOpenAd() {
        return openAd;
    }

    public void setOpenAd(AdWrapper openAd) {
        this.openAd = openAd;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splash_container = findViewById(R.id.splash_container);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();

        // Both flags are written together only by the agree button in showPrivacyDialog.
        isFirstRun = PrefsHelper.getInstance().getBoolean("isFirstRun", true);

        isAgree = PrefsHelper.getInstance().getBoolean("isAgree", false);
        // A stored purchasesSize above 0, for example 2, gives false and turns interstitials off;
        // 0 or a missing value turns them on.
        boolean currentBuy = PrefsHelper.getInstance().getIntFromFile("vpn", "purchasesSize", 0) > 0 ? false : true;
        AdSdkManager.INSTANCE.setInterstitialEnabled(currentBuy);
        try {
            // 获取PackageManager对象
            PackageManager packageManager = getPackageManager();
            // 获取PackageInfo对象
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // 获取版本名称
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("aa", "异常 catch::  ------------------   " + e);
        }
        // Returning users and users who have already agreed go straight to the ad request; only a
        // first run without consent shows the dialog.
        if (!isFirstRun || isAgree) {
            adConfig();
        } else {

            showPrivacyDialog();
        }
        // The settings request runs even while the consent dialog is open.
        getConfigBean();

        GameAdLoader.INSTANCE.fetchLinkList();


    }


    /**
     * key is compiled as a regular expression, so characters such as "." or "(" in the text act as
     * pattern syntax. Each match gets its own span with the same listener, and no match leaves the
     * text plain.
     */
    private void findSpannableString(SpannableString ss, String key, View.OnClickListener l) {//在ss中查找与key匹配的文本，并设置点击事件l
        Matcher matcher;
        Pattern pattern = Pattern.compile(key);
        matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ColoredLinkSpan coloredLinkSpan = new ColoredLinkSpan(l);
            ss.setSpan(coloredLinkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    private void setTextHighLightWithClick(TextView textView, String content) {//设置TextView内容并使其拥有点击且高亮的部分
        textView.setClickable(true);
        // A color of 0 is fully transparent, so a tapped link shows no highlight.
        textView.setHighlightColor(0);
        // LinkMovementMethod is what sends taps to the clickable spans; without it the link text
        // could not be tapped.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(content);
        // Only occurrences of privacy_text2 become links, in both dialog texts, and each opens
        // WebViewActivity with type 1.
        String privacyText2 = getString(R.string.privacy_text2);
        findSpannableString(spannableString, privacyText2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });
        textView.setText(spannableString);
    }


    private void showPrivacyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_privacy, null);
        // Because the dialog is not cancelable, Back and outside taps cannot dismiss it, so only
        // the two buttons end it.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setView(view).create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.tip_bg));
        }
        // The texts are filled after show, which still works because they belong to the inflated
        // view the dialog displays.
        dialog.show();
        TextView textView = view.findViewById(R.id.txt_privacy);
        String privacy = getString(R.string.privacy2);
        setTextHighLightWithClick(textView, privacy);
        TextView textView2 = view.findViewById(R.id.txt_privacy2);
        String privacy_2 = getString(R.string.privacy_2);
        setTextHighLightWithClick(textView2, privacy_2);

        TextView yes = view.findViewById(R.id.agree);
        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> {
            // Declining saves nothing, so the dialog appears again on the next launch.
            finish();
        });
        yes.setOnClickListener(v -> {
            // Either stored flag alone skips the dialog on later launches, through the check in
            // onCreate.
            PrefsHelper.getInstance().putBoolean("isFirstRun", false);
            PrefsHelper.getInstance().putBoolean("isAgree", true);

            isAgree = true;
            dialog.dismiss();
            // Only the ad request starts here, because getConfigBean already ran from onCreate.
            adConfig();


        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // KEYCODE_HOME is consumed, while KEYCODE_BACK and all other keys go to the default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, keyEvent);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        } else {
            return true;
        }
    }


}
