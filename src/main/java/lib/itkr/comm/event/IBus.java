package lib.itkr.comm.event;

public interface IBus {

    /**
     * 注册
     * @param object
     */
    void register( Object object );

    /**
     * 解注册
     * @param object
     */
    void unregister( Object object );

    /**
     * 发送普通事件
     * @param event
     */
    void post(AbsEvent event);

    /**
     * Overload for plain objects that are not wrapped in AbsEvent.
     */
    void post(Object event);

    /**
     * 发送黏性事件
     * @param event
     */
    void postSticky(AbsEvent event);

    /**
     * 封装定制Event
     */
    abstract class AbsEvent {

        /**
         * Tag lets subscribers tell event kinds apart when several share the AbsEvent type.
         */
        public abstract int getTag();

    }
}
