/*
 * Shows an end-of-inquiry notice as one text line in the chat list. messageRender reuses a
 * matching convertView or inflates the layout, then render parses the JSON content and passes its
 * text to setTips. If parsing or reading the text fails, a fixed fallback message is shown
 * instead.
 */
package com.lanvilix.veldara.module.visitsonline.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.DB.entity.User;
import com.valtetia.im.imcore.entity.MessageTag;
import com.valtetia.im.imcore.entity.TextMessage;
import com.valtetia.im.server.utils.json.JsonMananger;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IMessageData;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IMessageModule;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.entity.JsonInquiryEndTipsMessage;

/**
 * 这条消息视问诊专属
 */
@MessageTag(value = "cloudtalk:inquiry_end", messageContent = JsonInquiryEndTipsMessage.class)
public class InquiryEndRenderView extends LinearLayout implements IMessageModule {
    private TextView tv_tips;
    public InquiryEndRenderView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * The cast assumes the inflated layout's root is this class. attachToRoot is false, so the
     * list adds the view itself.
     */
    public static InquiryEndRenderView inflater(Context context, ViewGroup viewGroup) {
        return (InquiryEndRenderView) LayoutInflater.from(context).inflate(
                R.layout.tt_message_inquiry_end, viewGroup, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_tips = findViewById(R.id.tv_tips);
    }

    @Override
    public View messageRender(IMessageData iMessageData, Object model, int position, View convertView, ViewGroup parentView, boolean isMine) {
        TextMessage chatMessage=(TextMessage) model;
        User fromUser = iMessageData.getImService().getContactManager().findContact(chatMessage.getFromId(), 2);
        InquiryEndRenderView inst=null;
        if(convertView!=null && convertView.getClass().equals(InquiryEndRenderView.class)){
            inst=(InquiryEndRenderView) convertView;
        }else{
            inst= inflater(iMessageData.getCtx(),parentView);
        }
        inst.render(iMessageData,chatMessage,fromUser, iMessageData.getCtx());
        return inst;
    }



    public void render(IMessageData iMessageData,Message message, User fromUser,Context ctx) {
        // The text view is fetched again so that render does not depend on onFinishInflate having
        // set the field.
        tv_tips = findViewById(R.id.tv_tips);
        String content = message.getContent();
        try {
            JsonInquiryEndTipsMessage jsonTipsMessage = JsonMananger.jsonToBean(content,  JsonInquiryEndTipsMessage.class);
            String tips = jsonTipsMessage.getContent();
            // Turns each escaped two-character backslash-n sequence into a real line break; for
            // example, content text a\nb is shown on two lines.
            tips = tips.replace("\\n", "\n");
            setTips(tips);
        }catch (Exception e){
            setTips("暂时不支持该消息类型");
        }


    }
    /*
    设置问诊结束内容
     */
    public void setTips(String content) {
        tv_tips.setText(content);
    }




}
