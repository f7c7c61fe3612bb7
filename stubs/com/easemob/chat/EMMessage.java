// Stands in for the EaseMob chat SDK's message, which can't be had here: a text message between
// two users. A sent message is read; a received one stays unread until its conversation is read.
package com.easemob.chat;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    final Direct direct;
    final String text;
    String from;
    String to;
    long msgTime;
    volatile boolean unread;

    private EMMessage(Direct direct, String text) {
        this.direct = direct;
        this.text = text;
    }

    /** A text message from the current user to the user named to; EMChatManager.sendMessage sends it. */
    public static EMMessage createTxtSendMessage(String text, String to) {
        EMMessage message = new EMMessage(Direct.SEND, text);
        message.to = to;
        return message;
    }

    /** The same message as its receiver gets it: unread. */
    EMMessage receivedCopy() {
        EMMessage message = new EMMessage(Direct.RECEIVE, text);
        message.from = from;
        message.to = to;
        message.msgTime = msgTime;
        message.unread = true;
        return message;
    }

    public Direct getDirect() {
        return direct;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
