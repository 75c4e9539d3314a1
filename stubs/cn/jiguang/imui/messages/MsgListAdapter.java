// Stand-in for Aurora IMUI (cn.jiguang.imui, not served by any registry): the message adapter, newest message first (the list is drawn bottom-up); types of the app go to their CustomMsgConfig holders, others show as plain text.
package cn.jiguang.imui.messages;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListStyle style);
    }

    public static class HoldersConfig {
    }

    private final List<MESSAGE> messageList = new ArrayList<>();
    private final SparseArray<CustomMsgConfig> customTypes = new SparseArray<>();
    private final MessageListStyle style = new MessageListStyle();
    private RecyclerView.LayoutManager layoutManager;

    /**
     * The stub ignores senderId, holders and imageLoader. In Aurora IMUI they pick each message's
     * side and holder layouts, and they load avatars and pictures.
     */
    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
    }

    public void addCustomMsgType(int type, CustomMsgConfig config) {
        customTypes.put(type, config);
    }

    public List<MESSAGE> getMessageList() {
        return messageList;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Adds the newest message; scroll: show it. */
    public void addToStart(MESSAGE message, boolean scroll) {
        messageList.add(0, message);
        notifyItemInserted(0);
        if (scroll && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** Adds older messages after those shown. */
    public void addToEnd(List<? extends MESSAGE> messages) {
        int start = messageList.size();
        messageList.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    public void delete(MESSAGE message) {
        int index = messageList.indexOf(message);
        if (index >= 0) {
            messageList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        messageList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return messageList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomMsgConfig config = customTypes.get(viewType);
        if (config == null) {
            // Built-in message types show only their text in a bare TextView here, with no bubble,
            // avatar or time. Aurora IMUI's default holders show all of these.
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setGravity(viewType == IMessage.MessageType.SEND_TEXT.ordinal() ? Gravity.END : Gravity.START);
            return new RecyclerView.ViewHolder(text) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(config.resourceId, parent, false);
        try {
            Constructor<? extends BaseMessageViewHolder> c = config.clazz.getDeclaredConstructor(View.class, boolean.class);
            c.setAccessible(true);
            BaseMessageViewHolder holder = c.newInstance(view, config.isSender);
            if (holder instanceof DefaultMessageViewHolder) {
                ((DefaultMessageViewHolder) holder).applyStyle(style);
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + config.clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MESSAGE message = messageList.get(position);
        if (holder instanceof BaseMessageViewHolder) {
            ((BaseMessageViewHolder<MESSAGE>) holder).onBind(message);
        } else {
            ((TextView) holder.itemView).setText(message.getText());
        }
    }
}
