/*
 * Runs one countdown per service instance: onCreate reads the length in minutes from
 * AppConfig.config, using vip_max_time or else 30. A CountDownTimer then broadcasts the remaining
 * seconds each second, and when time runs out it broadcasts an end signal and stops the service.
 * onDestroy cancels the timer, so stopping the service early ends the broadcasts without the end
 * signal.
 */
package com.aldevel.cleaner.supervpn.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;

import com.aldevel.cleaner.supervpn.bean.config.ConfigBean;

import app.ui.ids.AppConfig;

public class CountDownService extends Service {
    public CountDownTimer countDownTimer;
    public int durationMinutes = 30; // 倒计时时间为30分钟

    @Override
    public void onCreate() {
        super.onCreate();

        ConfigBean data = AppConfig.config;
        if (data!=null  && !TextUtils.isEmpty(data.getVip_max_time())){
            // Integer.parseInt throws NumberFormatException here if vip_max_time is not a plain
            // integer, which would crash service creation.
            durationMinutes = Integer.parseInt(AppConfig.config.getVip_max_time()) ;

        }else {
            durationMinutes = 30 ;
        }
        // The length in milliseconds is computed in int arithmetic; for example 30 minutes gives
        // 30 * 60 * 1000 = 1,800,000 ms, with ticks every 1000 ms.
        countDownTimer = new CountDownTimer(durationMinutes * 60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                Intent countDownBroadcast = new Intent("COUNTDOWN_INNER");
                // The cast binds before the division, so the long is narrowed to int first and
                // then divided; for example 1,799,400 ms gives 1799 seconds.
                countDownBroadcast.putExtra("COUNTDOWN_TIME", (int)millisUntilFinished/1000);
                sendBroadcast(countDownBroadcast);
            }
            public void onFinish() {
                // 倒计时结束之后停止服务
                Intent countDownBroadcast = new Intent("COUNTDOWN_END");
                sendBroadcast(countDownBroadcast);
               // Stopping here leads to onDestroy, which then cancels an already finished timer
               // and clears the field.
               stopSelf();
            }
        }.start();
    }
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer=null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
