/*
 * Displays a general tip message from the conversation as a single text line. messageRender picks
 * a reusable view of exactly this class or inflates a new one, then render decodes the JSON
 * content into JsonTipsMessage and shows its text through setTips. If decoding fails or the text
 * is missing, a constant fallback text is shown.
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
import com.lanvilix.veldara.module.visitsonline.helper.plugin.entity.JsonTipsMessage;

/**
 * 公共提示消息
 */
@MessageTag(value = "cloudtalk:tipinfo", messageContent = JsonTipsMessage.class)
public class TipsRenderView extends LinearLayout implements IMessageModule {
    private TextView tv_tips;

    public TipsRenderView(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Returns a detached view (attachToRoot false), and the cast requires the layout root to be a
     * TipsRenderView.
     */
    public static TipsRenderView inflater(Context context, ViewGroup viewGroup) {
        return (TipsRenderView) LayoutInflater.from(context).inflate(
                R.layout.tt_message_title_tips, viewGroup, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_tips = findViewById(R.id.tv_tips);

    }

    @Override
    public View messageRender(IMessageData iMessageData, Object model, int position, View convertView, ViewGroup parentView, boolean isMine) {
        TipsRenderView inst=null;
        TextMessage chatMessage=(TextMessage) model;
        User fromUser = iMessageData.getImService().getContactManager().findContact(chatMessage.getFromId(), 2);
        if(convertView!=null && convertView.getClass().equals(TipsRenderView.class)){
            inst=(TipsRenderView) convertView;
        }else{
            inst= inflater(iMessageData.getCtx(),parentView);
        }

        inst.render(iMessageData,chatMessage,fromUser, iMessageData.getCtx());
        return inst;
    }



    public void render(IMessageData iMessageData, Message message, User fromUser, Context ctx) {
        // Looked up again so render works without relying on the field set in onFinishInflate.
        tv_tips = findViewById(R.id.tv_tips);
        String content = message.getContent();
        try {
            JsonTipsMessage jsonTipsMessage = JsonMananger.jsonToBean(content,  JsonTipsMessage.class);
            String tips = jsonTipsMessage.getContent();
            // Escaped line breaks arrive as a literal backslash followed by n; replacing them lets
            // text such as line1\nline2 wrap onto two lines.
            tips = tips.replace("\\n", "\n");
            setTips(tips);
        }catch (Exception e){
            setTips("暂时不支持该消息类型");
        }

    }
    /*
    设置自定义提示内容
     */
    public void setTips(String content) {
        tv_tips.setText(content);
    }


}
