// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): starts the refresh when the list is pulled down.
package cn.jiguang.imui.messages.ptr;

public interface PtrHandler {
    void onRefreshBegin(PullToRefreshLayout layout);
}
