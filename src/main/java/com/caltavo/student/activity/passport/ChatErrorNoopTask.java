/*
 * Runnable that ChatLoginListener.onError posts to the UI thread; its run body is empty.
 */
package com.caltavo.student.activity.passport;

class ChatErrorNoopTask implements Runnable {
    final ChatLoginListener owner;

    ChatErrorNoopTask(ChatLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

    }
}
