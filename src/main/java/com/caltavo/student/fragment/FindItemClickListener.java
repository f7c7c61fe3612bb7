/*
 * Routes taps in the find list. Position 0 is the chat entry, and each later position maps to
 * urlDetails at position minus one. Chat needs a stored token; with one, it opens the chat main
 * screen if already logged in, or starts a chat login with the stored sid. For a web entry, the
 * isLogin and isParam flags ("Y" or "N") decide two things: whether a token is required, and
 * whether buildUrl adds a time code and signature before openWebPage shows the page.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.UrlDetailBean;
import com.rendatro.helper.ApiRequest;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.easechat.listener.EasemobManager;
import com.caltavo.student.easechat.chatuidemo.activity.EaseMainActivity;

class FindItemClickListener implements AdapterView.OnItemClickListener {
    final FindFragment fragment;

    FindItemClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // Without a stored token, the chat entry opens the login screen instead.
            if (PrefsStore.getToken(this.fragment.getActivity()) != null) {
                if (EasemobManager.getInstance().isLoggedIn()) {
                    this.fragment.startActivity(new Intent(this.fragment.getActivity(), EaseMainActivity.class));
                } else {
                    this.fragment.loginChat(PrefsStore.getSid(this.fragment.getActivity()));
                }
            } else {
                this.fragment.startActivity(new Intent(this.fragment.getActivity(), LoginActivity.class));
            }
        } else {
            // The current time in milliseconds is the code put into the URL and signed, so it
            // changes on every tap.
            String code = String.valueOf(System.currentTimeMillis());
            // A position past the end of urlDetails does nothing.
            if (position - 1 < this.fragment.urlDetails.size()) {
                UrlDetailBean detail = (UrlDetailBean) this.fragment.urlDetails.get(position - 1);
                // Values other than "Y" and "N" in isLogin or isParam lead to no action; a null
                // value would throw from equals.
                if (detail.getIsLogin().equals("Y")) {
                    // When login is required and no token is stored, the login screen opens
                    // instead of the page.
                    if (PrefsStore.getToken(this.fragment.getActivity()) != null) {
                        if (detail.getIsParam().equals("Y")) {
                            this.fragment.openWebPage(detail.getLabel(),
                                    this.fragment.buildUrl(detail.getUrl(), code, ApiRequest.sign("", "", String.valueOf(code))),
                                    detail.getCode());
                        } else if (detail.getIsParam().equals("N")) {
                            this.fragment.openWebPage(detail.getLabel(), detail.getUrl(), detail.getCode());
                        }
                    } else {
                        this.fragment.startActivity(new Intent(this.fragment.getActivity(), LoginActivity.class));
                    }
                } else if (detail.getIsLogin().equals("N")) {
                    if (detail.getIsParam().equals("Y")) {
                        // When login is not required, the URL is signed only if a token exists;
                        // otherwise the code is still added but the signature is empty.
                        if (PrefsStore.getToken(this.fragment.getActivity()) != null) {
                            this.fragment.openWebPage(detail.getLabel(),
                                    this.fragment.buildUrl(detail.getUrl(), code, ApiRequest.sign("", "", String.valueOf(code))),
                                    detail.getCode());
                        } else {
                            this.fragment.openWebPage(detail.getLabel(), this.fragment.buildUrl(detail.getUrl(), code, ""), detail.getCode());
                        }
                    } else if (detail.getIsParam().equals("N")) {
                        this.fragment.openWebPage(detail.getLabel(), detail.getUrl(), detail.getCode());
                    }
                }
            }
        }
    }
}
