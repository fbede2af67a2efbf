package store;

import android.app.Activity;
import android.os.Build;

import java.util.Stack;

/*
page栈信息
 */
public class ActivityStack {
    public Stack<Activity> activities = new Stack<>();

    public static final class ActivityStackHolder {
        public static ActivityStack INSTANCE = new ActivityStack();

        public static ActivityStack getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityStack getInstance() {
        return ActivityStackHolder.getInstance();
    }

    /**
     * Null, destroyed or finishing activities are not stacked, and stacked ones that have since
     * been destroyed or finished are dropped. isDestroyed exists only from API 17, hence the
     * version check.
     */
    public void push(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return;
            }
        }
        if (activity.isFinishing()) {
            return;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isDestroyed() || activities.get(i).isFinishing()) activities.remove(i);
        }
        activities.add(activity);
    }
}
