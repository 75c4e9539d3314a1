// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): the look of the message list, handed to each holder.
package cn.jiguang.imui.messages;

public class MessageListStyle {
}
