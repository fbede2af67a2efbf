/*
 * Keeps a list of game ads from the ad API and, when asked, shows one of them at random in a
 * NativeView. fetchLinkList posts the channel and appId parameters. On success it replaces gameAds
 * with the result; on failure it only logs. loadAd reads whatever list is current and does nothing
 * while it is empty.
 */
package app.game.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.common.ads.ad.NativeView;
import com.common.ads.bean.GameAd;
import com.renlato.vpn.ad.Constant;
import com.renlato.vpn.refactor.JResponse;

import http.HttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Keeps the game-ad list from the ad API and shows one of them in a NativeView whose ad failed.
 */
public final class GameAdLoader {
    public static final GameAdLoader INSTANCE = new GameAdLoader();
    public List<GameAd> gameAds = new ArrayList<>();

    public void fetchLinkList() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", "google");
        params.put("appId", Constant.Companion.getAppId());
        HttpClient.getInstance().postJson("https://api.appservice.example/v1/sdk/gameAd?m=1", new HttpClient.JsonCallback<JResponse<List<GameAd>>>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                ToastLogger.INSTANCE.log("game_ad: error: " + (exception != null ? exception.getMessage() : null));
            }

            @Override
            public void onSuccess(JResponse<List<GameAd>> response) {
                if (response != null && response.getResult() != null) {
                    // The whole list is replaced. A null response or null result keeps the
                    // previous list.
                    gameAds = response.getResult();
                }
            }
        }, params);
    }

    public void loadAd(NativeView view, final Activity activity) {
        if (gameAds.isEmpty()) {
            return;
        }
        // The index falls in 0..size-1. With 3 ads, nextInt(3) gives 0, 1 or 2.
        final GameAd ad = gameAds.get(new Random().nextInt(gameAds.size()));
        // The view shows the ad's imgPath. A click opens imgUrl with an ACTION_VIEW intent from
        // the given activity.
        view.loadGameAd(ad.getImgPath(), v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getImgUrl()))));
    }
}
