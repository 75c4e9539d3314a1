/*
 * Renders a chat bubble for course-service payment messages. messageRender reuses or inflates the
 * view, then render parses the message's JSON content into a JsonCourseServicesMessage and fills a
 * line with the item and service counts and a line with the total amount. Tapping the bubble posts
 * an event carrying the parsed message, so other code can act on the payment request.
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
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IMessageData;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IMessageModule;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.entity.JsonCourseServicesMessage;
import com.lanvilix.veldara.module.visitsonline.widget.CTMessageFrameLayout;
import com.lanvilix.veldara.utils.APPUtil;

/**
 * The tag maps this message type string to the content class that render parses.
 */
@MessageTag(value = "cloudtalk:course_services", messageContent = JsonCourseServicesMessage.class)
public class CourseServicesView extends BaseMsgRenderView implements IMessageModule {
    private TextView tv_detail;
    private TextView tv_check;
    public IMessageData iMessageData;
    private CTMessageFrameLayout mLayout;
    /**
     * Inflates with attachToRoot false, so the caller must add the returned view to its parent.
     * The cast holds only if the layout's root element is this class.
     */
    public static CourseServicesView inflater(Context context, ViewGroup viewGroup, boolean isMine) {
        CourseServicesView inst = (CourseServicesView) LayoutInflater.from(context).inflate(
                R.layout.tt_mine_course_message_item, viewGroup, false);
        inst.setMine(isMine);
        return inst;
    }
    public CourseServicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View messageRender(IMessageData iMessageData, Object model, int postion, View convertView, ViewGroup parentView, boolean isMine) {
        this.iMessageData = iMessageData;
        this.isMine=isMine;
        TextMessage chatMessage=(TextMessage) model;
        User fromUser = iMessageData.getImService().getContactManager().findContact(chatMessage.getFromId(), 2);
        CourseServicesView inst=null;
        if(convertView!=null&&convertView.getClass().equals(CourseServicesView.class)){
            inst=(CourseServicesView)convertView;
        }else{
            inst= inflater(iMessageData.getCtx(), parentView, isMine);
        }
        inst.render(iMessageData,chatMessage,fromUser, iMessageData.getCtx());
        return inst;
    }


    @Override
    public void render(IMessageData messageData ,Message message, User user,Context ctx) {
        super.render(messageData,message, user,ctx);
        // The views are looked up on every render rather than in onFinishInflate, so they refer to
        // this instance's children when the view is reused.
        tv_detail = findViewById(R.id.tv_detail);
        tv_check = findViewById(R.id.tv_check);
        mLayout = findViewById(R.id.message_layout);
        String content = message.getContent();
        JsonCourseServicesMessage tMessage = JsonMananger.jsonToBean(content, JsonCourseServicesMessage.class);
        // Count and time are inserted with %s, so each value is shown in its string form, whatever
        // type the parsed message holds.
        tv_detail.setText(String.format("共%s个项目，%s次服务", tMessage.getCount(), tMessage.getTime()));
        tv_check.setText(String.format("总计%s元，请尽快支付>>", StringUtils.getString(tMessage.getMoney())));
        // The listener captures this render's tMessage. Re-rendering a reused view replaces the
        // listener, so a tap always sends the message currently shown.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts an EventCenter with code 556 and the parsed message. Any subscriber to
                // that code decides what the tap does.
                APPUtil.post(new EventCenter(556, tMessage));
            }
        });
        mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
    }
    public void setMine(boolean mine) {
        this.isMine = mine;
    }
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

}
