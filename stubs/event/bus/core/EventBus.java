/*
 * Stand-in for the event bus the app knows as event.bus.core.EventBus: it is greenrobot's
 * EventBus 2.4 (the served jar), and getDefault() answers greenrobot's own default bus, so posts
 * and subscribers meet whichever name they use.
 */
package event.bus.core;

public class EventBus {

    public static de.greenrobot.event.EventBus getDefault() {
        return de.greenrobot.event.EventBus.getDefault();
    }
}
