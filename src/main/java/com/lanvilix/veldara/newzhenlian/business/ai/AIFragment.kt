/*
 * Runs a chat screen that sends a typed or preset question to an AI endpoint and shows the reply
 * in a jiguang MessageList. New items go to the start of the adapter at position 0. sendQuestion
 * pushes the question, a loading placeholder and a head placeholder. The HTTP result swaps the
 * loading item for the answer through addAIAnswer, and a later AIAnswerEndEvent appends any
 * collected knowledge text. The oneAIAnswer flag allows one request at a time, and
 * canScrollToBottom keeps tRunnable scrolling while an answer is shown. History is restored from
 * DiskCache in initData and written back in onStop, without the placeholders.
 */
package com.lanvilix.veldara.newzhenlian.business.ai

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jiguang.imui.commons.ImageLoader
import cn.jiguang.imui.commons.models.IMessage
import cn.jiguang.imui.messages.CustomMsgConfig
import cn.jiguang.imui.messages.MessageList
import cn.jiguang.imui.messages.MsgListAdapter
import cn.jiguang.imui.messages.ptr.PtrDefaultHeader
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.AIObserver
import com.lanvilix.veldara.base.BaseFragmentLazy
import com.lanvilix.veldara.module.study.bean.EventCenter
import com.lanvilix.veldara.module.study.utils.C
import com.lanvilix.veldara.newzhenlian.business.ai.adapter.AIViewHolder
import com.lanvilix.veldara.newzhenlian.business.ai.adapter.HeadViewHolder
import com.lanvilix.veldara.newzhenlian.business.ai.adapter.LoadViewHolder
import com.lanvilix.veldara.newzhenlian.business.ai.adapter.OriginViewHolder
import com.lanvilix.veldara.newzhenlian.business.ai.bean.AIAnswerBean
import com.lanvilix.veldara.newzhenlian.business.ai.bean.AIAnswerEndEvent
import com.lanvilix.veldara.newzhenlian.business.ai.bean.AIMessage
import com.lanvilix.veldara.newzhenlian.business.ai.bean.ReqBodyAI
import com.lanvilix.veldara.newzhenlian.business.ai.view.SendQuestionPopupWindow
import com.lanvilix.veldara.utils.JSON
import com.lanvilix.veldara.utils.StringUtil
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.UMengUtil
import com.lanvilix.veldara.utils.cache.DiskCache
import com.lanvilix.veldara.utils.http.HttpUtils

import org.greenrobot.eventbus.Subscribe

import q.rorbin.badgeview.DisplayUtil

class AIFragment : BaseFragmentLazy() {
    /**
     * Head placeholder of custom type 16. One instance is reused, so delete(emptyMessage) can find
     * it, and it is re-added at position 0 after every change.
     */
    val emptyMessage by lazy(LazyThreadSafetyMode.NONE) { AIMessage("", 16) }
    /**
     * Loading placeholder of custom type 15, shown while a request is pending.
     */
    val loadMessage by lazy(LazyThreadSafetyMode.NONE) { AIMessage("", 15) }
    val gson by lazy(LazyThreadSafetyMode.NONE) { Gson() }
    /**
     * True while no request is in flight. sendQuestion sets it false, and the end event or
     * endLoading sets it back to true.
     */
    var oneAIAnswer = true
    /**
     * Knowledge text built in onHandleSuccess and held until AIAnswerEndEvent adds it as a type 14
     * item and clears it.
     */
    var knowledgesInfo: String = ""
    /**
     * While true, tRunnable keeps re-posting itself. A touch on the list or the answer end event
     * clears it.
     */
    var canScrollToBottom = false
    /**
     * Adapter size at the last save; saveMessage returns early when the size is unchanged.
     * initData sets it to cached count plus one for emptyMessage: 10 cached items give an adapter
     * of 11 and a value of 11, so an untouched restored list is not rewritten.
     */
    var lastMsgNumber = 0

    private lateinit var messageList: MessageList
    private lateinit var adapter: MsgListAdapter<IMessage>
    private var sendPopupWindow: SendQuestionPopupWindow? = null

    @Subscribe
    fun onEventMainThread(eventCenter: EventCenter<*>?) {
        if (eventCenter != null) {
            if (eventCenter.eventCode == C.CODE.CIRCLLE_MESSAGE_CHANGE) {
                hasFetchData
            }
        }
    }

    @Subscribe
    fun onEventMainThread(tAIAnswerEndEvent: AIAnswerEndEvent) {
        oneAIAnswer = true
        canScrollToBottom = false
        if (knowledgesInfo.isNotEmpty()) {
            addAIAnswerInfo(AIMessage(knowledgesInfo, 14))
            knowledgesInfo = ""
        }
    }

    override fun initView() {
        findView();
        initPopwindow()
    }

    override fun initData() {
        // Cached items are added after anything already in the adapter, then the head placeholder
        // goes to position 0 with a scroll.
        val historyMessage = DiskCache.getInstance(mContext).get("AIMessageList")
        if (!StringUtil.isEmpty(historyMessage)) {
            val list = JSON.parseArray(historyMessage, AIMessage::class.java)
            if (list != null) {
                lastMsgNumber = list.size + 1
                adapter.addToEnd(list);
                adapter.addToStart(emptyMessage, true)
            }
        }
    }

    fun findView() {
        setOnClickListener(R.id.tvNewChat, R.id.tvQuestion1, R.id.tvQuestion2, R.id.tvQuestion3, R.id.btnOpenPop)
        val layout = findViewById(R.id.pull_to_refresh_layout) as PullToRefreshLayout
        val header = PtrDefaultHeader(context)

        val colors = resources.getIntArray(R.array.rainbow)
        header.setColorSchemeColors(colors)

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        header.layoutParams = ViewGroup.LayoutParams(-1, -2)
        header.setPadding(
                0,
                DisplayUtil.dp2px(context, 15f),
                0,
                DisplayUtil.dp2px(context, 10f)
        )
        header.setPtrFrameLayout(layout)

        layout.setLoadingMinTime(1000)
        layout.setDurationToCloseHeader(1500)
        layout.headerView = header
        layout.addPtrUIHandler(header)
        layout.setPinContent(true)
        // refreshComplete runs right after loadNextPage returns, so the header closes once the
        // 1000 ms minimum loading time and 1500 ms close duration allow.
        layout.setPtrHandler {
            loadNextPage()
            layout.refreshComplete()
        }

        messageList = findViewById(R.id.msg_list) as MessageList
        // Any touch stops auto-scrolling so the reader keeps their place; returning false still
        // lets the list handle the touch.
        messageList.setOnTouchListener { _: View?, _: MotionEvent? ->
            canScrollToBottom = false
            false
        }
        val holdersConfig = MsgListAdapter.HoldersConfig()
        val imageLoader: ImageLoader = object : ImageLoader {
            override fun loadAvatarImage(avatarImageView: ImageView, url: String?) {
                Glide.with(mContext)
                        .load(url)
                        .centerCrop()
                        .into(avatarImageView)
            }

            override fun loadImage(imageView: ImageView, url: String?) {
                Glide.with(mContext)
                        .load(url)
                        .centerCrop()
                        .into(imageView)
            }

            override fun loadVideo(imageCover: ImageView?, uri: String?) {
            }
        }
        // The type ids 13 to 16 registered here must match the ids passed to AIMessage in this
        // class, or items get no matching layout and holder.
        adapter = MsgListAdapter("0", holdersConfig, imageLoader)
        val config1 = CustomMsgConfig(13, R.layout.item_receive_ai, false, AIViewHolder::class.java)
        val config2 = CustomMsgConfig(14, R.layout.item_receive_origin, false, OriginViewHolder::class.java)
        val config3 = CustomMsgConfig(15, R.layout.item_receive_load, false, LoadViewHolder::class.java)
        val config4 = CustomMsgConfig(16, R.layout.item_receive_head, false, HeadViewHolder::class.java)
        adapter.addCustomMsgType(13, config1)
        adapter.addCustomMsgType(14, config2)
        adapter.addCustomMsgType(15, config3)
        adapter.addCustomMsgType(16, config4)
        messageList.setAdapter(adapter)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvNewChat -> {
                gotoNewChat()
            }
            R.id.tvQuestion1, R.id.tvQuestion2, R.id.tvQuestion3 -> {
                askQuestion(v as TextView)
            }
            R.id.btnOpenPop -> {
                openpwpl()
            }
        }
    }

    /**
     * Leaves the adapter fully empty, without the head placeholder; sendQuestion checks the size
     * before deleting it.
     */
    private fun gotoNewChat() {
        adapter.clear()
        ToastUtils.showLong(mContext, "已经是新对话，请输入您的疑问")
    }

    private fun askQuestion(textView: TextView) {
        val question = textView.text.toString().trim()
        if (TextUtils.isEmpty(question)) {
            ToastUtils.showLong(mContext, "问题不能为空...")
            return
        }
        sendQuestion(question)
    }

    /**
     * While the popup is shown the rlSend bar is hidden by openpwpl. onBeforeDismiss makes it
     * visible again on any dismiss.
     */
    private fun initPopwindow() {
        sendPopupWindow = SendQuestionPopupWindow(mContext)
        sendPopupWindow?.setOnDismissListener(object : SendQuestionPopupWindow.OnDismissListener {
            override fun onBeforeDismiss() {
                view!!.findViewById<RelativeLayout>(R.id.rlSend).visibility = View.VISIBLE
            }
        })
        sendPopupWindow?.setOnSendClickListener(object : SendQuestionPopupWindow.OnSendClickListener {
            override fun onSendlick(question: String?) {
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showLong(mContext, "问题不能为空...");
                    return
                }
                // Dismissing first runs onBeforeDismiss, so the send bar is back before the
                // question is added.
                sendPopupWindow?.dismiss();
                sendQuestion(question!!)
            }
        })
    }

    private fun openpwpl() {
        sendPopupWindow?.showPopupWindow(view!!.findViewById<LinearLayout>(R.id.viewContent))
        view!!.findViewById<RelativeLayout>(R.id.rlSend).visibility=View.GONE
    }

    private fun sendQuestion(content: String) {
        // A second question during a pending answer is refused with a toast rather than queued.
        if (!oneAIAnswer) {
            ToastUtils.showLong(mContext, "请稍等！");
            return
        }
        oneAIAnswer = false
        val myMsg = AIMessage(content, IMessage.MessageType.SEND_TEXT.ordinal)
        if (adapter.messageList.size > 0) {
            adapter.delete(emptyMessage);
        }
        // Each addToStart inserts at position 0, so after these three calls the order from 0 is
        // head, loading, question. Only the last call scrolls.
        adapter.addToStart(myMsg, false);
        adapter.addToStart(loadMessage, false);
        adapter.addToStart(emptyMessage, true);

        var reqBodyAI = ReqBodyAI()
        // The request carries only the current question, with no earlier turns.
        reqBodyAI.messages.add(ReqBodyAI.MessagesBean("user", content))

        HttpUtils.getInstance().sendAIQuestion(reqBodyAI, object : AIObserver<String>(mContext as Activity) {
            override fun onHandleSuccess(result: String?) {
                if (!TextUtils.isEmpty(result)) {
                    // Only the first choice's delta content is shown. An empty result or empty
                    // choices list ends loading with the network toast.
                    val tAIAnswerBean = gson.fromJson(result, AIAnswerBean::class.java)
                    if (!tAIAnswerBean.choices.isEmpty()) {
                        var answer = tAIAnswerBean.choices[0].delta.content
                        val myMsg = AIMessage(answer, 13)
                        addAIAnswer(myMsg);
                        canScrollToBottom=true
                        // The first scroll comes after 3000 ms; tRunnable then repeats every 3200
                        // ms until canScrollToBottom is cleared.
                        handler.postDelayed(tRunnable, 3000)
                        knowledgesInfo = ""
                        // With names [a, b] and knowledges [x], the text becomes a newline, the
                        // document header, a, b and a blank line, then the fragment header and x.
                        // Knowledges are read only when the name list is non-empty.
                        if (tAIAnswerBean.resp_info.knowledges_info != null) {
                            val knowledge_names = tAIAnswerBean.resp_info.knowledges_info.knowledge_names
                            if (!knowledge_names.isEmpty()) {
                                var docnames = ""
                                for (string in knowledge_names) {
                                    docnames = docnames + string + "\n"
                                }
                                if (docnames.isNotEmpty()) {
                                    knowledgesInfo = "\n#*#*#文档名称\n" + docnames + "\n"
                                }
                                val knowledges = tAIAnswerBean.resp_info.knowledges_info.knowledges
                                var conetnts = ""
                                for (string in knowledges) {
                                    conetnts = conetnts + string + "\n"
                                }
                                if (conetnts.isNotEmpty()) {
                                    knowledgesInfo = knowledgesInfo + "#*#*#知识片段\n" + conetnts
                                }
                            }
                        }
                    } else {
                        endLoading();
                    }
                } else {
                    endLoading();
                }
            }

            // Errors take the same path as an empty reply: placeholders removed, a toast shown,
            // sending unlocked.
            override fun onHandleErrorHint(msg: String?) {
                super.onHandleErrorHint(msg)
                endLoading();
            }
        })
    }

    /**
     * Swaps the loading placeholder for the answer and puts the head back at position 0 with a
     * scroll.
     */
    internal fun addAIAnswer(myMsg: AIMessage) {
        adapter.delete(loadMessage)
        adapter.delete(emptyMessage)
        adapter.addToStart(myMsg, false)
        adapter.addToStart(emptyMessage, true)
    }

    /**
     * Unlike addAIAnswer it deletes no loading item, since it has already gone, and re-adds the
     * head without scrolling.
     */
    private fun addAIAnswerInfo(myMsg: AIMessage) {
        adapter.delete(emptyMessage)
        adapter.addToStart(myMsg, false)
        adapter.addToStart(emptyMessage, false)
    }

    /**
     * Removes both placeholders, re-adds only the head, and unlocks sending.
     */
    internal fun endLoading() {
        adapter.delete(loadMessage)
        adapter.delete(emptyMessage)
        adapter.addToStart(emptyMessage, true)
        ToastUtils.showLong(mContext, "网络异常，请重试！")
        oneAIAnswer = true
    }

    override fun umengPageStart() {
        UMengUtil.onPageStart(mContext, "AIFragment")
    }

    override fun umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "AIFragment")
    }

    /**
     * History is saved whenever the fragment stops, not per message.
     */
    override fun onStop() {
        super.onStop()
        Log.i("devtag", "onStop")
        saveMessage()
    }

    override fun onPause() {
        super.onPause()
        Log.i("devtag", "onPause")
    }

    override fun onDestroy() {
        Log.i("devtag", "onDestroy");
        super.onDestroy()
    }

    override fun isBindEventBusHere(): Boolean {
        return true
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_ai
    }

    // Caches the chat history without the loading and empty placeholder items
    private fun saveMessage() {
        var messageList = adapter.messageList
        // Example: after one question and answer on an 11 item restored list the size is 13, which
        // differs from 11, so the list is saved and 13 is recorded.
        if (messageList.size==lastMsgNumber){
            return
        }
        lastMsgNumber=messageList.size
        // Keeps items 0 to 98 (99 items), the newest ones since new items sit at the start; 150
        // items become 99.
        if (messageList.size > 100) {
            messageList = messageList.subList(0, 99)
        }
        var index1 = -1
        // return@forEachIndexed only ends the current lambda call and the loop goes on, so the
        // index1 < 0 guard keeps the first item whose msgId equals loadMessage's.
        messageList.forEachIndexed { index, iMessage ->
            if (index1 < 0 && iMessage.msgId.contentEquals(loadMessage.msgId)) {
                index1 = index
                return@forEachIndexed
            }
        }
        if (index1 >= 0) {
            messageList.removeAt(index1)
        }
        var index2 = -1
        // Same search for the head placeholder's msgId; only its first match is removed.
        messageList.forEachIndexed { index, iMessage ->
            if (index2 < 0 && iMessage.msgId.contentEquals(emptyMessage.msgId)) {
                index2 = index
                return@forEachIndexed
            }
        }
        if (index2 >= 0) {
            messageList.removeAt(index2)
        }
        Log.i("devtag","saveMessage")
        // Saved as JSON under the same key that initData reads and parses as AIMessage.
        DiskCache.getInstance(mContext).put("AIMessageList", JSON.toJSONString(messageList))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun lazyInitData() {
    }

    /**
     * Scrolls to position 0, the newest item, and re-posts itself while canScrollToBottom stays
     * true. The handler comes from the base class.
     */
    var tRunnable: Runnable = object : Runnable {
        override fun run() {
            if (canScrollToBottom) {
                adapter.layoutManager.scrollToPosition(0)
                handler.postDelayed(this, 3200);
            }
        }
    }

    private fun loadNextPage() {
    }
}
