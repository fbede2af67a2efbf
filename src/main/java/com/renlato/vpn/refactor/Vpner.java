/*
 * Chooses a VPN server and delivers its connection profile to observers bound to a lifecycle.
 * fetch runs loadId and then loadVpnById on a background thread. It posts the outcome to a
 * main-thread handler, which sets the current Vpn holder's status and then its data or its error
 * LiveData. loadId reuses a positive id stored in the "vpn" preferences; otherwise it pings every
 * listed server in parallel and takes the fastest one that answered. connect attaches observers
 * before fetching, and change swaps in a fresh holder and fetches again.
 */
package com.renlato.vpn.refactor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renlato.vpn.Constants;
import com.renlato.vpn.model.ServerProfileVO;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class Vpner {

    public final Context context;

    public final Handler handler;

    public static final Vpner.Companion Companion = new Vpner.Companion();

    /**
     * Replaced as a whole by change; a fetch already running keeps writing to the instance it
     * captured.
     */
    public Vpner.Vpn vpn = new Vpner.Vpn();

    public final boolean isConnect() {
        return this.vpn.isConnect();
    }

    /**
     * Returns a stored positive id at once. Otherwise it blocks for the list request and for up to
     * 30 seconds of pinging, so it must run off the main thread. The chosen id is not saved here,
     * and 0 is returned when the result list is null.
     */
    final int loadId() throws InterruptedException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        int storedId = Companion.getId(this.context);
        if (storedId > 0) {
            return storedId;
        } else {
            JResponse<List<VpnItem>> response = Net.Companion.getInfoListResponse(this.context);
            long ms = System.currentTimeMillis();
            ExecutorService pool = Executors.newCachedThreadPool();
            Iterable<VpnItem> items = response.getResult();
            if (items != null) {
                Iterator<VpnItem> itemIterator = items.iterator();

                // ping every server in parallel and store the measured latency
                while (itemIterator.hasNext()) {
                    VpnItem info = itemIterator.next();
                    pool.submit(new Runnable() {
                        public final void run() {
                            // An exception thrown here stays inside the Future that submit
                            // returns, which is discarded, so nothing reports it and that entry's
                            // speed is unchanged.
                            info.setSpeed(Util.Companion.ping(Objects.requireNonNull(info.getIpAddr())));
                        }
                    });

                }
            }

            // shutdown only stops new tasks; awaitTermination waits at most 30 seconds and does
            // not cancel pings still running, so the entries read below may still hold their
            // earlier speed.
            pool.shutdown();
            pool.awaitTermination(30L, TimeUnit.SECONDS);
            Log.e("TAG", "onLoadCompleted: consume: " + (System.currentTimeMillis() - ms));
            Iterable<VpnItem> results = response.getResult();
            VpnItem best = null;
            if (results != null) {
                List<VpnItem> reachable = new ArrayList<>();
                Iterator<VpnItem> resultIterator = results.iterator();

                while (resultIterator.hasNext()) {
                    VpnItem it = resultIterator.next();
                    // Zero and negative ping results are dropped as unreachable.
                    if (it.getSpeed() > 0) {
                        reachable.add(it);
                    }
                }

                // pick the reachable server with the lowest latency
                VpnItem fastest;
                Iterator<VpnItem> reachableIterator = reachable.iterator();
                if (!reachableIterator.hasNext()) {
                    fastest = null;
                } else {
                    fastest = reachableIterator.next();
                    if (reachableIterator.hasNext()) {
                        int minSpeed = fastest.getSpeed();

                        // The strict comparison keeps the first of several equal speeds; for
                        // speeds 120, -1 and 45 the filter leaves 120 and 45, and the loop ends on
                        // 45.
                        do {
                            VpnItem candidate = reachableIterator.next();
                            int speed = candidate.getSpeed();
                            if (minSpeed > speed) {
                                fastest = candidate;
                                minSpeed = speed;
                            }
                        } while (reachableIterator.hasNext());
                    }
                }

                best = fastest;
            }

            // no server answered the ping: fall back to a random one
            if (best == null && response.getResult() != null) {
                // On an empty list random throws NoSuchElementException, which fetch catches and
                // reports as an error; on a non-empty list this always yields a server.
                best = CollectionsKt.random(response.getResult(), Random.Default);
            }

            int id = best != null ? best.getId() : 0;
            Log.e("aaa", "最优id: " + id + "  --  speed: " + (best != null ? best.getSpeed() : null));
            return id;
        }
    }

    final JVpnInfo loadVpnById(int id) {
        return Net.Companion.getVpnInfo(this.context, id);
    }

    /**
     * Disconnecting first removes the old holder's observers. The fresh holder has status 0, so
     * the fetch always starts, but it has no owner until connect is called.
     */
    public final void change() {
        this.vpn.disconnect();
        this.vpn = new Vpner.Vpn();
        this.fetch();
    }

    public final void disconnect() {
        this.vpn.disconnect();
    }

    public final void fetch() {
        // All later updates go to this captured holder, so a result that arrives after change
        // lands on the old, unobserved instance.
        final Vpner.Vpn v = this.vpn;
        // status: 1 = fetching, 2 = fetched, 3 = failed
        if (v.getStatus() != 1 && v.getStatus() != 2) {
            v.setStatus(1);
            ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                public Unit invoke() {
                    try {
                        int id = Vpner.this.loadId();
                        JVpnInfo info = Vpner.this.loadVpnById(id);
                        Log.e("aaa", "loaded vpn info: ");
                        if (info == null) {
                            // The handler on the main looper keeps LiveData.setValue on the main
                            // thread, which setValue requires; a null info is reported as status 3
                            // with a fixed message.
                            Vpner.this.getHandler().post(new Runnable() {
                                public final void run() {
                                    v.setStatus(3);
                                    v.getError().setValue("net error");
                                }
                            });
                            return Unit.INSTANCE;
                        } else {
                            Vpner.this.getHandler().post(new Runnable() {
                                public final void run() {
                                    v.setStatus(2);
                                    MutableLiveData<ServerProfileVO> data = v.getData();
                                    ServerProfileVO profile = new ServerProfileVO();
                                    // The id is also published through Constants.checkServerId
                                    // before the profile reaches the observers.
                                    if (info != null) {
                                        profile.setId(info.getId());
                                        profile.setName(info.getCountry());
                                        profile.setGateway(info.getIp());
                                        profile.setUserName(info.getName());
                                        profile.setPassword(info.getPassword());
                                        profile.setKey(info.getCertificate());
                                        Constants.checkServerId = info.getId();
                                        Log.e("aaa", "fetch: 查询到的最优解 的ID " + id);
                                    }
                                    data.setValue(profile);
                                }
                            });
                            return Unit.INSTANCE;
                        }
                    } catch (Exception e) {
                        Vpner.this.getHandler().post(new Runnable() {
                            public final void run() {
                                v.setStatus(3);
                                v.getError().setValue(e.getMessage());
                            }
                        });
                        return Unit.INSTANCE;
                    }
                }
            });
        }
    }

    /**
     * Observers are attached before fetch, so a holder that is already loaded (status 2) replays
     * its latest value to the new observer through LiveData, and a failed one (status 3) retries.
     */
    public final void connect(LifecycleOwner owner, Observer<ServerProfileVO> dataObserver,
                              Observer<String> errorObserver) {
        this.vpn.connect(owner, dataObserver, errorObserver);
        this.fetch();
    }

    public Vpner(Context applicationContext) {
        this.context = applicationContext;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final Context getContext() {
        return this.context;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final Vpner.Vpn getVpn() {
        return this.vpn;
    }

    public final void setVpn(Vpner.Vpn vpn) {
        this.vpn = vpn;
    }

    public final class Vpn {
        public int status;

        public LifecycleOwner owner;

        public MutableLiveData<ServerProfileVO> data = new MutableLiveData<>();

        public MutableLiveData<String> error = new MutableLiveData<>();

        public final boolean isConnect() {
            return this.owner != null;
        }

        /**
         * A second call with another owner replaces the stored owner, but the first owner's
         * observers stay attached until that owner is destroyed or they are removed.
         */
        public final void connect(LifecycleOwner owner, Observer<ServerProfileVO> dataObserver,
                Observer<String> errorObserver) {
            this.owner = owner;
            this.data.observe(owner, dataObserver);
            this.error.observe(owner, errorObserver);
        }

        /**
         * Removes only the observers registered under the stored owner; calling it before connect,
         * or twice, does nothing.
         */
        public final void disconnect() {
            LifecycleOwner owner = this.owner;
            if (owner != null) {
                this.owner = null;
                this.data.removeObservers(owner);
                this.error.removeObservers(owner);
            }

        }

        public final int getStatus() {
            return this.status;
        }

        public final void setStatus(int status) {
            this.status = status;
        }

        public final LifecycleOwner getOwner() {
            return this.owner;
        }

        public final void setOwner(LifecycleOwner owner) {
            this.owner = owner;
        }

        public final MutableLiveData<ServerProfileVO> getData() {
            return this.data;
        }

        public final void setData(MutableLiveData<ServerProfileVO> data) {
            this.data = data;
        }

        public final MutableLiveData<String> getError() {
            return this.error;
        }

        public final void setError(MutableLiveData<String> error) {
            this.error = error;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns 0 when nothing is stored, which loadId treats as no saved choice.
         */
        public final int getId(Context context) {
            return context.getSharedPreferences("vpn", Context.MODE_PRIVATE).getInt("vpn_id", 0);
        }

        /**
         * apply updates memory at once and writes to disk in the background; once a positive id is
         * saved, loadId skips pinging.
         */
        public final void setId(Context context, int id) {
            context.getSharedPreferences("vpn", Context.MODE_PRIVATE).edit().putInt("vpn_id", id).apply();
        }
    }
}
