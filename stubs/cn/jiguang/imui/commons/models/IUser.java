// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): the sender of a message.
package cn.jiguang.imui.commons.models;

public interface IUser {
}
