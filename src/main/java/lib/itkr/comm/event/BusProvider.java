/*
 * Hands out one lazily created IBus whose every call forwards to the default EventBus, so all
 * users of getBus share one set of subscribers.
 */
package lib.itkr.comm.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线提供者: the one IBus of the app, backed by the default EventBus (so @Subscribe
 * methods receive what is posted here).
 */
public class BusProvider {

    private static IBus bus;

    public static synchronized IBus getBus() {
        if (bus == null) {
            bus = new EventBusImpl();
        }
        return bus;
    }

    private static class EventBusImpl implements IBus {

        @Override
        public void register(Object object) {
            // The check makes repeated register calls on the same object harmless.
            if (!EventBus.getDefault().isRegistered(object)) {
                EventBus.getDefault().register(object);
            }
        }

        @Override
        public void unregister(Object object) {
            // Unregistering an object that was never registered does nothing.
            if (EventBus.getDefault().isRegistered(object)) {
                EventBus.getDefault().unregister(object);
            }
        }

        @Override
        public void post(AbsEvent event) {
            EventBus.getDefault().post(event);
        }

        @Override
        public void post(Object event) {
            EventBus.getDefault().post(event);
        }

        @Override
        public void postSticky(AbsEvent event) {
            // A sticky event stays stored, so subscribers that register later also receive it.
            EventBus.getDefault().postSticky(event);
        }
    }
}
