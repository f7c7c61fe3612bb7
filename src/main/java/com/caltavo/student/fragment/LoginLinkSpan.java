package com.caltavo.student.fragment;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.caltavo.student.activity.passport.LoginActivity;

/**
 * Clickable text that opens the login screen with plan 1.
 */
class LoginLinkSpan extends ClickableSpan {

    final MessageListFragment messageListFragment;

    LoginLinkSpan(MessageListFragment paramMessageListFragment) {
        this.messageListFragment = paramMessageListFragment;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent(this.messageListFragment.getActivity(), LoginActivity.class);
        localIntent.putExtra("plan", 1);
        // Started from the activity with request code 1, so the result reaches the activity's
        // onActivityResult, not the fragment's.
        this.messageListFragment.getActivity().startActivityForResult(localIntent, 1);
    }
}
