/*
 * Callbacks for SignTipDialog's two actions, each given the tapped view.
 */
package com.rendatro.dialog;

import android.view.View;

public interface SignTipListener {

    void onShow(View v);
    void onOut(View v);

}
