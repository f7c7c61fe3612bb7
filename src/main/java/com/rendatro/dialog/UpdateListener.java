/*
 * Callbacks for UpdateDialog's confirm and cancel buttons, each given the tapped view.
 */
package com.rendatro.dialog;

import android.view.View;

public interface UpdateListener {

    void onSure(View v);

    void onCancel(View v);

}
