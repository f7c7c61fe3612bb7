/*
 * Stand-in for the event bus the app knows as lib.event.bus.EventDispatcher: it is greenrobot's
 * EventBus 2.4 (the served jar), and getDefault() answers greenrobot's own default bus, so posts
 * and subscribers meet whichever name they use.
 */
package lib.event.bus;

public class EventDispatcher {

    public static de.greenrobot.event.EventBus getDefault() {
        return de.greenrobot.event.EventBus.getDefault();
    }
}
