/*
 * Handles a tap on a defender row: it dismisses the list dialog and starts another
 * NewUserProfileActivity for that defender's uid.
 */
package com.misanix.weipaipro.activity;

import android.app.Dialog;
import android.content.Intent;
import com.misanix.weipaipro.adapter.DefendersAdapter;
import com.misanix.weipaipro.bean.DefenderBean;

/**
 * A defender in NewUserProfileActivity's list dialog: closes the dialog and opens that user's
 * profile.
 */
public class SearchUserItemClickListener implements DefendersAdapter.OnItemClickListener {
    private final NewUserProfileActivity activity;
    private final Dialog dialog;

    public SearchUserItemClickListener(NewUserProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(DefenderBean defender) {
        // Dismissed before the new screen starts, so the dialog is not left over this profile when
        // the user navigates back.
        dialog.dismiss();
        Intent intent = new Intent(activity, NewUserProfileActivity.class);
        intent.putExtra("user_id", defender.getUid());
        activity.startActivity(intent);
    }
}
