/*
 * Works on the EditText it was built with. setText("") empties that field and leaves the dialog
 * open so the user can type again.
 */
package com.misanix.weipaipro.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Clear icon of NewUserProfileActivity's greeting/report dialog: empties the text.
 */
public class ClearHiListener implements View.OnClickListener {
    private final NewUserProfileActivity activity;
    private final EditText input;

    public ClearHiListener(NewUserProfileActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
