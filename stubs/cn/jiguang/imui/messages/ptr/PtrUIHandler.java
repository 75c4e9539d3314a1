// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): a view told of the pull-to-refresh states.
package cn.jiguang.imui.messages.ptr;

public interface PtrUIHandler {
    void onUIRefreshBegin(PullToRefreshLayout layout);

    void onUIRefreshComplete(PullToRefreshLayout layout);
}
