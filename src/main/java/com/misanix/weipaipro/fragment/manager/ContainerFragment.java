/*
 * Fragment that inflates the fragment_container layout without attaching it to the parent, and
 * keeps the activity it was attached to in a public context field.
 */
package com.misanix.weipaipro.fragment.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misanix.weipaipro.R;

public class ContainerFragment extends Fragment {
    public Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context field is set only here, so it stays null until the fragment is attached.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = null;
        rootView = inflater.inflate(R.layout.fragment_container, container, false);
        return rootView;
    }
}
