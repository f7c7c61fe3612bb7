/*
 * Stand-in for the obfuscated EventBus b.a.a.c: every call hands on to greenrobot's default
 * EventBus 2.4 (the served jar), the same bus the other event-bus names answer.
 * a() = getDefault, register, a(Object) = unregister, b(Object) = post.
 */
package b.a.a;

import de.greenrobot.event.EventBus;

public class c_2 {

    private static final c_2 DEFAULT = new c_2();

    public static c_2 a() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void a(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void b(Object event) {
        EventBus.getDefault().post(event);
    }
}
