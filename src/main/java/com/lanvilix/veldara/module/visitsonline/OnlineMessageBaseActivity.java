/*
 * Runs one chat session. bindUI reads the intent extras and derives the peer id; initData connects
 * to the IM service and has the subclass load the inquiry. When the connection arrives, the
 * connector fills the message list from the service's cache and marks the session read. Sent
 * messages are appended locally at once, while EventBus events either append received messages or
 * reload the whole list from the service after upload and acknowledgement events. Custom messages
 * are drawn by one prototype view per tag, kept in messageViews, and the abstract request methods
 * let each subclass route actions to its own presenter.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.bean.IMUnReadMessageManager;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.veldara.module.visitsonline.bean.PostFreightEntity;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IMessageData;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IMessageModule;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IPluginData;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.entity.JsonCourseServicesMessage;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.entity.JsonTipsMessage;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.moudle.TakePhotoPlugin;
import com.lanvilix.veldara.module.visitsonline.widget.CloseOnlinePopup;
import com.lanvilix.veldara.module.visitsonline.widget.message.AppointmentInviteView;
import com.lanvilix.veldara.module.visitsonline.widget.message.CourseServicesView;
import com.lanvilix.veldara.module.visitsonline.widget.message.InquiryEndRenderView;
import com.lanvilix.veldara.module.visitsonline.widget.message.TipsRenderView;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.DB.entity.PeerEntity;
import com.valtetia.im.DB.entity.User;
import com.valtetia.im.imcore.entity.ImageMessage;
import com.valtetia.im.imcore.entity.MessageTag;
import com.valtetia.im.imcore.entity.TextMessage;
import com.valtetia.im.imcore.event.MessageEvent;
import com.valtetia.im.imcore.service.IMService;
import com.valtetia.im.imcore.service.IMServiceConnector;
import com.valtetia.im.server.utils.json.JsonMananger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.IPresent;
import lib.itkr.comm.mvp.XActivity;

/**
 * The consultation chat with one patient (session "1_imUserId", extras chat_session_key, patient,
 * function): text and image messages through the IM service, the custom messages rendered by
 * their @MessageTag views, quick replies, and the in-chat actions (end inquiry, reception status,
 * course package, questionnaire, freight rules). The two chat screens differ in their presenter.
 */
public abstract class OnlineMessageBaseActivity<P extends IPresent> extends XActivity<P> implements IMessageData, IPluginData, View.OnClickListener {
    private static final Class<?>[] MESSAGE_VIEWS = {AppointmentInviteView.class, CourseServicesView.class,
            InquiryEndRenderView.class, TipsRenderView.class};

    public String orderId;
    protected String currentSessionKey;
    protected OnlineResultBean.ListBean mPatient;
    protected int function;
    protected int peerId;
    protected IMService imService;
    protected User loginUser;
    protected User peerUser;
    /**
     * The list MessageListAdapter shows: it is replaced wholesale on connect and after upload or
     * acknowledgement events, and appended to on send and receive.
     */
    protected final List<Message> messages = new ArrayList<>();
    protected final List<String> imageUrls = new ArrayList<>();
    protected List<PostFreightEntity> postRules = new ArrayList<>();
    private final TakePhotoPlugin takePhotoPlugin = new TakePhotoPlugin();
    /**
     * Maps a custom type string to one view instance, and that instance renders every message of
     * that type.
     */
    private final Map<String, IMessageModule> messageViews = new HashMap<>();
    private RecyclerView rv_message;
    private RecyclerView rv_reply;
    private EditText et_content;
    private TextView tv_reception;
    private MessageListAdapter messageAdapter;
    /**
     * Quick replies shown in the horizontal reply strip; fillReplyData replaces them.
     */
    private final List<OnlineReplyResultBean.ListBean> replies = new ArrayList<>();

    private final IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onIMServiceConnected() {
            // Runs after the asynchronous connect completes; until then imService and loginUser
            // stay null and canSend refuses every send.
            imService = imServiceConnector.getIMService();
            loginUser = imService.getLoginManager().getLoginInfo();
            peerUser = imService.getContactManager().findContact(peerId, 1);
            // The patient's name and avatar from the inquiry overwrite the contact's fields on the
            // peer user object when the inquiry carries a patient user.
            if (mPatient.getTpatientUser() != null) {
                peerUser.setMainName(mPatient.getTpatientUser().getUserName());
                peerUser.setAvatar(mPatient.getTpatientUser().getAvatar());
            }
            // Replaced rather than merged, so the list equals the service's cached session for
            // this key.
            messages.clear();
            messages.addAll(imService.getMessageManager().getMessages(currentSessionKey));
            messageAdapter.notifyDataSetChanged();
            markRead();
        }

        @Override
        public void onServiceDisconnected() {
            imService = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_message;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindUI(View rootView) {
        rv_message = findViewById(R.id.rv_message);
        rv_reply = findViewById(R.id.rv_reply);
        et_content = findViewById(R.id.et_content);
        tv_reception = findViewById(R.id.tv_reception);
        TextView tv_title = findViewById(R.id.tv_title);
        currentSessionKey = getIntent().getStringExtra("chat_session_key");
        mPatient = getIntent().getParcelableExtra("patient");
        function = getIntent().getIntExtra("function", 0);
        // The peer id is the text after the first underscore: "1_2035" gives 2035. A key with no
        // underscore makes indexOf return -1, so the whole key is parsed.
        peerId = Integer.parseInt(currentSessionKey.substring(currentSessionKey.indexOf('_') + 1));
        if (mPatient.getTpatientUser() != null) {
            tv_title.setText(mPatient.getTpatientUser().getUserName());
        }
        // Built once per screen; every custom message with the same tag is later rendered through
        // that same inflated instance.
        for (Class<?> cls : MESSAGE_VIEWS) {
            MessageTag tag = cls.getAnnotation(MessageTag.class);
            messageViews.put(tag.value(), (IMessageModule) LayoutInflater.from(this).inflate(layoutOf(cls), null, false));
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        manager.setStackFromEnd(true);
        rv_message.setLayoutManager(manager);
        messageAdapter = new MessageListAdapter();
        rv_message.setAdapter(messageAdapter);
        rv_reply.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_reply.setAdapter(new ReplyAdapter());
        setReceptionText();
    }

    /**
     * Maps each message view class to its item layout; any class not named here gets the tips
     * layout.
     */
    private static int layoutOf(Class<?> cls) {
        if (cls == AppointmentInviteView.class) {
            return R.layout.tt_mine_invite_message_item;
        } else if (cls == CourseServicesView.class) {
            return R.layout.tt_mine_course_message_item;
        } else if (cls == InquiryEndRenderView.class) {
            return R.layout.tt_message_inquiry_end;
        }
        return R.layout.tt_message_title_tips;
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.iv_photo).setOnClickListener(this);
        findViewById(R.id.tv_end_inquiry).setOnClickListener(this);
        tv_reception.setOnClickListener(this);
        findViewById(R.id.tv_course).setOnClickListener(this);
        findViewById(R.id.tv_inquiry_bills).setOnClickListener(this);
        findViewById(R.id.tv_freight).setOnClickListener(this);
        findViewById(R.id.tv_prescribe).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
    }

    @Override
    public void initData(android.os.Bundle savedInstanceState) {
        // The IM connection finishes later in onIMServiceConnected, while the inquiry requests
        // start right away without waiting for it.
        imServiceConnector.connect(this);
        loadInquiry(mPatient.getId());
    }

    /**
     * The presenter's loads of this inquiry (order, prescription, quick replies).
     */
    protected abstract void loadInquiry(int inquiryId);

    /**
     * Called only after CloseOnlinePopup confirms, with the inquiry id taken from the patient
     * extra.
     */
    protected abstract void requestEndInquiry(int inquiryId);

    /**
     * Called on every tap of the reception label, even when the label already shows the received
     * state.
     */
    protected abstract void requestReceptionStatus(int inquiryId);

    protected abstract void requestPostFreight();

    /**
     * The org's medicine types; the presenter answers setMyPharmacyMedicineType, which opens the prescription.
     */
    protected abstract void requestMedicineTypes();

    /**
     * The prescription tabs of the org's medicine types ("中药颗粒袋装" is the tab "袋装").
     */
    protected static ArrayList<TitlePrescriptionBean> prescriptionTitles(List<OrgMedicineTypeBean> types) {
        ArrayList<TitlePrescriptionBean> titles = new ArrayList<>();
        for (OrgMedicineTypeBean type : types) {
            // The tab name is the last two characters of the full name; a one-character name stays
            // whole because the start index is clamped to 0.
            String name = type.getFullName().substring(Math.max(0, type.getFullName().length() - 2));
            // Title and name share the short label, while the full name stays the key of the
            // extras map below.
            titles.add(new TitlePrescriptionBean(name, name, type.getFullName()));
            // one dose of each type unless set, as OpenPerscriptionFragment.go2SelectMedicine does (the cart reads it)
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().putIfAbsent(type.getFullName(),
                    new PrescriptionInfo.TinstitutionPrescriptionListBean(type.getFullName(), 1));
        }
        // Stored on the singleton, where the prescription screen and the subclass's
        // onActivityResult read the same list; each call replaces the previous tabs, but extras
        // already in the map remain.
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(titles);
        return titles;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_send) {
            // The text is trimmed, so whitespace-only input sends nothing.
            sendText(et_content.getText().toString().trim());
        } else if (v.getId() == R.id.iv_photo) {
            // Passes this activity as both host and data source; the picker's result comes back
            // through onActivityResult, which forwards it to the plugin.
            takePhotoPlugin.onClick(this, this, 0);
        } else if (v.getId() == R.id.tv_end_inquiry) {
            // Ending the inquiry needs a confirm in the popup; closing the popup without
            // confirming sends nothing.
            CloseOnlinePopup popup = new CloseOnlinePopup(this);
            popup.setCloseOnlineListenter(new CloseOnlinePopup.closeOnlineListenter() {
                @Override
                public void onClose() {
                    requestEndInquiry(mPatient.getId());
                }
            });
            popup.showPopupWindow();
        } else if (v.getId() == R.id.tv_reception) {
            requestReceptionStatus(mPatient.getId());
        } else if (v.getId() == R.id.tv_course) {
            // Opens the course package screen with the patient user, the inquiry id and the
            // logged-in user's id.
            CourseProPackageSendActivity.opan(this, mPatient.getTpatientUser(), mPatient.getId(), UserDataUtils.getInstance().getUserInfo().getId());
        } else if (v.getId() == R.id.tv_inquiry_bills) {
            startActivity(new Intent(this, InquiryBillsSelectActivity.class));
        } else if (v.getId() == R.id.tv_freight) {
            requestPostFreight();
        } else if (v.getId() == R.id.tv_title) {
            // Forwards all of this screen's extras, including the session key, patient and
            // function, to the patient page.
            startActivity(new Intent(this, PersonalVisitsOnlineActivity.class).putExtras(getIntent()));
        } else if (v.getId() == R.id.tv_prescribe) {
            requestMedicineTypes();
        }
    }

    private void sendText(String content) {
        // The empty check comes first, so tapping send with a blank input shows no login toast.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!canSend()) {
            return;
        }
        // The message is sent and shown locally at once; its later acknowledgement event reloads
        // the list so the row reflects the send state.
        TextMessage message = TextMessage.buildForSend(content, loginUser, peerUser);
        imService.getMessageManager().sendText(message);
        et_content.setText("");
        addMessage(message);
    }

    /**
     * Sends a custom message (content is the JSON of its @MessageTag content class).
     */
    protected void sendCustom(String customType, Object content) {
        if (!canSend()) {
            return;
        }
        // The content is serialised to JSON and travels as a text message; the custom type tells
        // MessageListAdapter which tag view renders it.
        TextMessage message = TextMessage.buildForSend(JsonMananger.beanToJson(content), loginUser, peerUser);
        message.setCustomType(customType);
        imService.getMessageManager().sendText(message);
        addMessage(message);
    }

    /**
     * Both values are set only by onIMServiceConnected; after a disconnect imService is null
     * again, so sending stays blocked until the next connection.
     */
    private boolean canSend() {
        if (imService == null || loginUser == null) {
            ToastUtils.showShort(this, "请点击开始就诊登录后方可回复和查看！");
            return false;
        }
        return true;
    }

    private void addMessage(Message message) {
        messages.add(message);
        messageAdapter.notifyDataSetChanged();
        // After the add the list holds at least one item, so the scroll target is always a valid
        // last position.
        rv_message.scrollToPosition(messages.size() - 1);
    }

    /**
     * Clears unread state in three places: the IM service when connected, the app's own unread
     * store keyed by the peer id string (persisted by onSave), and an ONLINE_MESSAGE_TIPS
     * broadcast for its listeners.
     */
    private void markRead() {
        if (imService != null) {
            imService.getUnReadMsgManager().readUnreadSession(peerId);
        }
        IMUnReadMessageManager.getInstance().remove(String.valueOf(peerId));
        IMUnReadMessageManager.getInstance().onSave();
        APPUtil.post(new EventCenter(C.CODE.ONLINE_MESSAGE_TIPS));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the subclass's codes 100 and 16444, is also passed to the photo
        // plugin.
        takePhotoPlugin.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Message message = event.getMessageEntity();
        switch (event.getEvent()) {
            case PLUGINCOMPLETE:
                if (!canSend()) {
                    return;
                }
                List<LocalMedia> picked = PictureSelector.obtainMultipleResult(getIntent());
                // Each picked file becomes its own image message, sent and appended in the order
                // it was picked.
                for (LocalMedia media : picked) {
                    ImageMessage image = TakePhotoPlugin.buildForSend(this, media, loginUser, peerUser);
                    imService.getMessageManager().sendImage(image);
                    addMessage(image);
                }
                break;
            case HANDLER_MESSAGE_RECEIVED:
                // a reload on an earlier event may already show it (the session fills on the IM thread): read either way
                if (message != null && currentSessionKey.equals(message.getSessionKey())) {
                    if (!messages.contains(message)) {
                        addMessage(message);
                    }
                    markRead();
                }
                break;
            case IMAGE_UPLOAD_SUCCESS:
            case IMAGE_UPLOAD_FAILD:
            case ACK_SEND_MESSAGE_OK:
            case ACK_SEND_MESSAGE_FAILURE:
                // Reloaded from the service so a pending message shows its sent, failed or
                // uploaded state; the adapter is refreshed even while disconnected.
                if (imService != null) {
                    messages.clear();
                    messages.addAll(imService.getMessageManager().getMessages(currentSessionKey));
                }
                messageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 556: a course-services message was tapped; 704: a questionnaire was picked to send; 705: a
     * course package was saved and its message is to be sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Code 556 only shows the course order number in a toast; the event data must be a
        // JsonCourseServicesMessage or the cast throws.
        if (eventCenter.getEventCode() == 556) {
            JsonCourseServicesMessage course = (JsonCourseServicesMessage) eventCenter.getData();
            ToastUtils.showShort(this, "疗程订单：" + course.getOrderNo());
        } else if (eventCenter.getEventCode() == C.CODE.SEND_INQUIRY_ISSUE_MESSAGE) {
            JsonTipsMessage tips = new JsonTipsMessage();
            // A fixed tips text is sent, whatever data the questionnaire event carries.
            tips.setContent("医生给您发送了问诊单，请填写");
            sendCustom("cloudtalk:tipinfo", tips);
        } else if (eventCenter.getEventCode() == C.CODE.SEND_COURSE_MESSAGE) {
            // The event data is sent as it is, so its JSON becomes the course message's content.
            sendCustom("cloudtalk:course_services", eventCenter.getData());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the service binding made in initData.
        imServiceConnector.disconnect(this);
        super.onDestroy();
    }

    // ---- IMessageData / IPluginData

    @Override
    public IMService getImService() {
        return imService;
    }

    @Override
    public Context getCtx() {
        return this;
    }

    @Override
    public User getLoginUser() {
        return loginUser;
    }

    @Override
    public PeerEntity getPeerEntity() {
        return peerUser;
    }

    // ---- presenter callbacks shared by both screens

    public void endRefreshList() {
    }

    /**
     * Reports RESULT_OK to whoever started this screen but leaves it open; the toast and the
     * broadcast are the only other effects.
     */
    public void endInquiry() {
        ToastUtils.showShort(this, "问诊已结束");
        APPUtil.post(new EventCenter(C.CODE.ONLINE_MESSAGE_TIPS));
        setResult(Activity.RESULT_OK);
    }

    /**
     * Called once the presenter reports the status change, so the label changes only after the
     * request succeeds, not on the tap.
     */
    public void setReceptionStatus() {
        tv_reception.setText("已接诊");
    }

    private void setReceptionText() {
        // Status 0 shows 接诊, and any other value shows 已接诊.
        tv_reception.setText(mPatient.getReceptionStatus() == 0 ? "接诊" : "已接诊");
    }

    /**
     * Stores the prescription picture URLs; nothing in this class displays them.
     */
    public void setImageViews(List<String> urls) {
        imageUrls.clear();
        imageUrls.addAll(urls);
    }

    public void fillReplyData(List<OnlineReplyResultBean.ListBean> list) {
        replies.clear();
        replies.addAll(list);
        rv_reply.getAdapter().notifyDataSetChanged();
    }

    public void postRule(List<PostFreightEntity> list) {
        // A null answer counts as no rules; the toast reports either none or the count, so three
        // rules give "运费规则3条".
        postRules = list == null ? new ArrayList<PostFreightEntity>() : list;
        ToastUtils.showShort(this, postRules.isEmpty() ? "暂无运费规则" : "运费规则" + postRules.size() + "条");
    }

    // ---- lists

    private class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_reply, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final String reply = replies.get(position).getAutoReply();
            TextView tv = holder.itemView.findViewById(R.id.tv_reply);
            tv.setText(reply);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a reply fills the input instead of sending it, so the text can be
                    // edited before 发送.
                    et_content.setText(reply);
                }
            });
        }

        @Override
        public int getItemCount() {
            return replies.size();
        }
    }

    /**
     * Three view types: plain text, image, and a custom message drawn by its tag view.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_CUSTOM = 2;

    private class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            Message m = messages.get(position);
            // The image display type wins over any custom type; other messages use a tag view only
            // when messageViews knows their custom type, and otherwise show as text.
            if (m.getDisplayType() == Message.DISPLAY_IMAGE) {
                return TYPE_IMAGE;
            }
            return messageViews.containsKey(m.getCustomType()) ? TYPE_CUSTOM : TYPE_TEXT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_CUSTOM) {
                // A custom row is an empty frame, and the tag's renderer supplies its child at
                // bind time.
                view = new android.widget.FrameLayout(parent.getContext());
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_message, parent, false);
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Message m = messages.get(position);
            // A message counts as mine when its sender is the logged-in peer; before the
            // connection loginUser is null, so every message is laid out as the peer's.
            boolean isMine = loginUser != null && m.getFromId() == loginUser.getPeerId();
            if (getItemViewType(position) == TYPE_CUSTOM) {
                android.widget.FrameLayout frame = (android.widget.FrameLayout) holder.itemView;
                // The frame's current child goes back to the renderer for reuse, and the frame is
                // swapped only when a different view comes back.
                View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
                View rendered = messageViews.get(m.getCustomType()).messageRender(OnlineMessageBaseActivity.this, m, position, old, frame, isMine);
                if (rendered != old) {
                    frame.removeAllViews();
                    frame.addView(rendered);
                }
                return;
            }
            TextView tv_content = holder.itemView.findViewById(R.id.tv_content);
            ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
            tv_content.setGravity(isMine ? android.view.Gravity.END : android.view.Gravity.START);
            if (m instanceof ImageMessage) {
                ImageMessage image = (ImageMessage) m;
                tv_content.setVisibility(View.GONE);
                iv_image.setVisibility(View.VISIBLE);
                // Uses the uploaded URL when there is one and the local path otherwise, so a
                // just-sent image shows before its upload finishes.
                GlideUtils.onLoadImg(iv_image, TextUtils.isEmpty(image.getUrl()) ? image.getPath() : image.getUrl());
            } else {
                iv_image.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(m.getContent());
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
