/*
 * InterstitialAdController.showOrRunAfterDelay posts this task; when it runs, it shows the
 * controller's ad if that ad has become ready, and otherwise runs the wrapped runnable directly.
 */
package app.ads.mediation;

import android.util.Log;

import app.ad.core.BaseAd;

public final class  DelayedShowRunnable  implements Runnable {
  public final   Runnable  runnable;

  public DelayedShowRunnable(Runnable runnable){

    this.runnable=runnable;
  }

  @Override
  public   final void run() {
      Log.e("aa", "show: 3s 以后");
      BaseAd ad = InterstitialAdController.INSTANCE.getCurrentAd();
      if (ad != null && ad.isReady()) {
          InterstitialAdController.invokeShowAdThenRun(InterstitialAdController.INSTANCE, runnable);
      } else {
        runnable.run();
      }
    }
}
