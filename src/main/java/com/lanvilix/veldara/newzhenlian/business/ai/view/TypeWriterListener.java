package com.lanvilix.veldara.newzhenlian.business.ai.view;

/**
 * Use interface to expose character typing methods.
 * 暴露字符输入方法。
 */
public interface TypeWriterListener {

    /**
     * Called once per typed character. The index gives the position of that character within the
     * text.
     */
    void onCharacterTyped(String text, int index);
    void onTypingStart(String text);
    void onTypingRemoved(String text);
    void onTypingEnd(String text);

}
