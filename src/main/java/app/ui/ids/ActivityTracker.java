/*
 * Tells whether the app is in the foreground by counting activities between their started and
 * stopped callbacks, and runs listener actions on the transitions. The count moves only while an
 * instance is registered as the application's activity lifecycle callbacks. onActivityStarted
 * increments the count and fires every foreground action when it reaches one. onActivityStopped
 * decrements it and fires every background action once it is no longer positive. All state is
 * static, so every instance acts on the same count, listeners and activity references.
 */
package app.ui.ids;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Actions run in the order their listeners were added.
     */
    public static final List<Listener> listeners = new ArrayList<>();

    /**
     * Number of activities between onActivityStarted and onActivityStopped; a positive value means
     * foreground.
     */
    public static int startedCount;

    /**
     * Last activity passed to onActivityStarted; null once that activity is destroyed.
     */
    public static Activity currentActivity;

    /**
     * Holds the last stopped activity as a static reference until another stops or it is destroyed.
     */
    public static Activity stoppedActivity;

    /**
     * Pair of actions, neither of which may be null, run on the foreground and background
     * transitions.
     */
    public static final class Listener {
        public final Function0<Unit> onForeground;

        public final Function0<Unit> onBackground;

        public Listener(Function0<Unit> on_, Function0<Unit> off_) {
            Intrinsics.checkNotNullParameter(on_, "on_");
            Intrinsics.checkNotNullParameter(off_, "off_");
            this.onForeground = on_;
            this.onBackground = off_;
        }

        public final Function0<Unit> getOnBackground() {
            return onBackground;
        }

        public final Function0<Unit> getOnForeground() {
            return onForeground;
        }

    }

    /**
     * A listener added while an activity is started gets its onForeground action at once.
     */
    public final void addListener(Listener event) {
        Intrinsics.checkNotNullParameter(event, "event");
        listeners.add(event);
        if (isForeground()) event.getOnForeground().invoke();
    }

    // 有处于started状态的activity时返回true
    public final boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * Runs every listener's onBackground action, only once the count has dropped to zero.
     */
    public final void notifyBackground() {
        if (!isForeground()) {
            for (Listener listener : listeners) {
                listener.getOnBackground().invoke();
            }
        }
    }

    /**
     * Runs every onForeground action on the first start only. Example: A starts (1), B starts (2),
     * A stops (1): onForeground ran once, onBackground never.
     */
    public final void notifyForeground() {
        if (startedCount == 1) {
            for (Listener listener : listeners) {
                listener.getOnForeground().invoke();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    /**
     * activity启动
     *
     * @param activity
     */
    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Incremented before notifyForeground so that the first started activity sees a count of
        // exactly one.
        startedCount++;
        notifyForeground();
        // Assigned after the listeners have run, so a foreground action still sees the previous
        // currentActivity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Decremented before notifyBackground. Example: with A and B started, stopping A leaves 1
        // and nothing fires; stopping B leaves 0 and every onBackground runs.
        startedCount--;
        notifyBackground();
        stoppedActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Compared by identity, so a reference that points at a different activity is left as it
        // is.
        if (stoppedActivity == activity) stoppedActivity = null;
        if (currentActivity == activity) currentActivity = null;
    }
}
