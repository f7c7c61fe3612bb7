package com.caltavo.student.easechat.chatuidemo.activity;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * Orders conversations by their last message, newest first. Only conversations with a message
 * are compared.
 */
class ConversationTimeComparator implements Comparator<EMConversation> {

    @Override
    public int compare(EMConversation a, EMConversation b) {
        long timeA = a.getLastMessage().getMsgTime();
        long timeB = b.getLastMessage().getMsgTime();
        return timeA == timeB ? 0 : (timeA > timeB ? -1 : 1);
    }
}
