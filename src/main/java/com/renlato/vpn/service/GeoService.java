/*
 * Tracks the chosen server location and fetches the matching server profile. load() restores the
 * location from JSON saved under "lac" and otherwise uses a localized auto-select entry;
 * setCurrentGeo saves each new choice the same way. getServerProfile sends the current location's
 * id and turns each failure into a ServerException with a displayable message.
 * getServerProfileAsync runs it on a new thread and delivers the result on the main thread.
 */
package com.renlato.vpn.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.res.StringRes;

import com.renlato.vpn.http.HttpHelper;
import com.renlato.vpn.model.RespondsResult;
import com.renlato.vpn.model.ServerProfileVO;
import com.renlato.vpn.model.ServerVO;
import com.renlato.vpn.utils.Log;
import com.renlato.vpn.utils.ShareUtils;

import org.json.JSONObject;

public class GeoService {
    public static final String TAG = "GeoService";

    public static final Object mLock = new Object();
    public static GeoService INSTANCE;

    public ServerVO mCurrentGeo;

    public Context mContext;

    public static class ServerException extends Exception {
        public ServerException(String message){
            super(message);
        }
    }

    public interface Callback {
        public void loaded(ServerProfileVO profile);
        public void error(String message);
    }

    private ServerVO buildAutoSelectBean() {
        return new ServerVO(0, "", mContext.getResources().getString(StringRes.geo_auto_title), mContext.getResources().getString(StringRes.geo_auto_caption), 0, false);
    }

    public GeoService(Context context) {
        mContext = context;
        load();
    }

    public static GeoService getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (mLock) {
                if (INSTANCE == null)
                    INSTANCE = new GeoService(context);
            }
        }

        //因为没有根据不同的上下文创建单例，所以要自己更新context也就这里用了。
        GeoService app = INSTANCE;
        app.mContext = context;
        return app;
    }

    private void load() {
        // When ServerVO.parse returns null, as for nothing stored or unreadable text, the
        // auto-select entry takes its place, so mCurrentGeo is not null after load().
        mCurrentGeo = ServerVO.parse(ShareUtils.getStringValue(mContext, "lac", ""));
        if (mCurrentGeo == null)
            mCurrentGeo = buildAutoSelectBean();
    }

    public ServerVO getCurrentGeo() {
        return mCurrentGeo;
    }

    public ServerProfileVO getServerProfile() throws ServerException {
        // Runs synchronously on the calling thread. Failure comes in three stages: no parsable
        // response gives the unreachable message. An unsuccessful or empty result, and a profile
        // that fails to parse, use the server's message when there is one and that same text
        // otherwise.
        RespondsResult<JSONObject> result = RespondsResult.parseJSONObject(HttpHelper.requestServerProfile(mContext, mCurrentGeo.getId()));
        if (result == null)
            throw new ServerException(mContext.getString(StringRes.err_unreachable));

        if (!result.isSuccess() || result.getResult() == null)
            throw new ServerException(TextUtils.isEmpty(result.getMessage()) ? mContext.getString(StringRes.err_unreachable) : result.getMessage());

        ServerProfileVO profile = ServerProfileVO.parse(result.getResult());
        if (profile == null)
            throw new ServerException(TextUtils.isEmpty(result.getMessage()) ? mContext.getString(StringRes.err_unreachable) : result.getMessage());

        return profile;
    }

    public void getServerProfileAsync(Callback callback) {
        // Posting through a main-looper handler makes loaded and error run on the main thread,
        // whatever thread called this.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                ServerProfileVO profileVO = getServerProfile();
                handler.post(() -> callback.loaded(profileVO));
            } catch (ServerException ex) {
                Log.e(TAG, ex);
                handler.post(() -> callback.error(ex.getMessage()));
            }
        }).start();
    }

    public void setCurrentGeo(ServerVO vo) {
        mCurrentGeo = vo;
        // Saving right away lets the next instance's load() restore this choice; vo must not be
        // null, because its toJSONString is called.
        ShareUtils.setStringValue(mContext, "lac", mCurrentGeo.toJSONString());
    }
}
