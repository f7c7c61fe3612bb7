/*
 * Single-method callback for observers that receive the current login state as a boolean.
 */
package com.caltavo.student.easechat.listener;

public interface LoginStateListener {
    void onStateChanged(boolean isLogged);
}
