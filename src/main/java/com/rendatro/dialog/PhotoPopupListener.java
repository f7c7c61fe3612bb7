/*
 * Callbacks for the popup's take and pick actions; cancel has no callback.
 */
package com.rendatro.dialog;

import android.view.View;

public interface PhotoPopupListener {

    void onTake(View v);

    void onPick(View v);

}
