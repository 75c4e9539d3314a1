/*
 * Renders an appointment-invite chat message as a card. messageRender either reuses a recycled
 * view or inflates a new one, then calls render. render parses the message's JSON content and
 * fills a details line and an address line. isMine and parentView are not declared here; they come
 * from BaseMsgRenderView.
 */
package com.lanvilix.veldara.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.DB.entity.User;
import com.valtetia.im.imcore.entity.MessageTag;
import com.valtetia.im.imcore.entity.TextMessage;
import com.valtetia.im.server.utils.json.JsonMananger;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IMessageData;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IMessageModule;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.entity.JsonInviteAppointmentMessage;
import com.lanvilix.veldara.module.visitsonline.widget.CTMessageFrameLayout;

/**
 * Binds the tag string to JsonInviteAppointmentMessage as the content class for messages of this
 * type.
 */
@MessageTag(value = "cloudtalk:appointment_invite", messageContent = JsonInviteAppointmentMessage.class)
public class AppointmentInviteView extends BaseMsgRenderView implements IMessageModule {

    private CTMessageFrameLayout mLayout;
    public IMessageData iMessageData;
    private TextView tv_detail,tv_address;

    /**
     * Passing attachToRoot false leaves adding the view to the caller. The cast only works if the
     * layout's root element is this class. isMine is set before any render call.
     */
    public static AppointmentInviteView inflater(Context context, ViewGroup viewGroup, boolean isMine){
        AppointmentInviteView convertView = (AppointmentInviteView) LayoutInflater.from(context).inflate(R.layout.tt_mine_invite_message_item, viewGroup, false);
        convertView.setMine(isMine);
        return convertView;
    }

    public AppointmentInviteView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    @Override
    public View messageRender(IMessageData iMessageData, Object object, int n, View view, ViewGroup viewGroup, boolean isMine) {
        this.iMessageData = iMessageData;
        this.isMine = isMine;
        TextMessage m = (TextMessage)object;
        // 2: single-chat session type
        User u = iMessageData.getImService().getContactManager().findContact(m.getFromId(),2);
        AppointmentInviteView btnsMessageView;
        if (view != null && view.getClass().equals(AppointmentInviteView.class)){
            btnsMessageView = (AppointmentInviteView) view;
            btnsMessageView.render(iMessageData,m,u, iMessageData.getCtx());
        }else {
            btnsMessageView  = AppointmentInviteView.inflater(iMessageData.getCtx(),viewGroup,isMine);
            btnsMessageView.render(iMessageData,m,u, iMessageData.getCtx());
        }
        return btnsMessageView;
    }
    @Override
    public void render(IMessageData iMessageData, Message msg, User fromUser, Context ctx) {
        super.render(iMessageData,msg,fromUser,ctx);
        // Children are looked up again on every render because the same view may be recycled for
        // different messages.
        tv_detail = findViewById(R.id.tv_detail);
        tv_address = findViewById(R.id.tv_address);
        mLayout = findViewById(R.id.message_layout);
        JsonInviteAppointmentMessage inviteAppointmentMessage = JsonMananger.jsonToBean(msg.getContent(), JsonInviteAppointmentMessage.class);
        // For example, name "A", job title "B" and department "C" display as "A | B | C".
        tv_detail.setText(inviteAppointmentMessage.getName()+" | "+inviteAppointmentMessage.getJobTitle()+" | "+inviteAppointmentMessage.getDepartment());
        tv_address.setText(inviteAppointmentMessage.getAddress());
        mLayout.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
            }
        });
        // The same bubble drawable is set whatever the value of isMine.
        mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);

    }

    /**
     * Called by inflater right after inflation so that render sees the side of the conversation.
     */
    public void setMine(boolean mine) {
        isMine = mine;
    }
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }
}
