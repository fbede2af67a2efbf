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
     * Null, destroyed or finishing activities are not stacked. isDestroyed exists only from API
     * 17, hence the version check.
     */
    public void push(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                return;
            }
        }
        if (activity.isFinishing()) {
            return;
        }
        activities.add(activity);
    }
}
