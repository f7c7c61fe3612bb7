/*
 * A clickable text span in the message list that opens the login screen with extra "plan" set to
 * 1. The screen is started for a result with request code 1, which is delivered to the hosting
 * activity.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltavo.student.activity.passport.LoginActivity;

class LoginLinkSpan extends ClickableSpan {

    final MessageListFragment messageListFragment;

    LoginLinkSpan(MessageListFragment messageListFragment) {
        this.messageListFragment = messageListFragment;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(this.messageListFragment.getActivity(), LoginActivity.class);
        intent.putExtra("plan", 1);
        this.messageListFragment.getActivity().startActivityForResult(intent, 1);
    }
}
