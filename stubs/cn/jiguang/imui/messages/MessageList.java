// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): the message list: a RecyclerView drawn from the bottom, newest message last on screen.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessageList extends RecyclerView {
    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(MsgListAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(manager);
        adapter.setLayoutManager(manager);
        super.setAdapter(adapter);
    }
}
