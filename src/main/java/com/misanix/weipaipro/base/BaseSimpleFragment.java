/*
 * Same lifecycle setup as the swipe-back base but without the swipe wrapper: onCreateView inflates
 * the subclass layout, binds views with ButterKnife and creates a fresh CompositeSubscription, and
 * onDestroyView unsubscribes it and unbinds.
 */
package com.misanix.weipaipro.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.misanix.weipaipro.Application;

import io.realm.Realm;
import rx.subscriptions.CompositeSubscription;

/**
 * Provide lifecycle operation.
 */
public abstract class BaseSimpleFragment extends me.yokeyword.fragmentation.SupportFragment {
    private CompositeSubscription subscriptions;
    private Unbinder unbinder;

    protected BaseSimpleFragment() {
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }
    public Realm getRealm() {
        return Application.instance.realm;
    }

    /**
     * @return The resource id for layout.
     */
    protected abstract int getLayoutId();

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onViewReady() {
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // A new composite is made on each view creation because an unsubscribed
        // CompositeSubscription cannot be reused after onDestroyView.
        subscriptions = new CompositeSubscription();
        return contentView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        subscriptions.unsubscribe();
        unbinder.unbind();
    }
}
