// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): a message type of the app's own: its layout and holder class.
package cn.jiguang.imui.messages;

public class CustomMsgConfig {
    final int viewType;
    final int resourceId;
    final boolean isSender;
    final Class<? extends BaseMessageViewHolder> clazz;

    public CustomMsgConfig(int viewType, int resourceId, boolean isSender, Class<? extends BaseMessageViewHolder> clazz) {
        this.viewType = viewType;
        this.resourceId = resourceId;
        this.isSender = isSender;
        this.clazz = clazz;
    }
}
