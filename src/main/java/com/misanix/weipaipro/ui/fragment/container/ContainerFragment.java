package com.misanix.weipaipro.ui.fragment.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page container of the "ui" version: the pages opened through FragmentContainerManager are child
 * fragments shown in this fragment's root view, which gets an id of its own.
 */
public class ContainerFragment extends com.misanix.weipaipro.fragment.manager.ContainerFragment {
	private final int _containerId = View.generateViewId();

	public int getContainerId() {
		return _containerId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		rootView.setId(_containerId);
		return rootView;
	}
}
