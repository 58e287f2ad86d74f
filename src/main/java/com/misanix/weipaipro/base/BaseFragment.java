/*
 * Base swipe-back fragment that inflates the subclass layout, binds views with ButterKnife and
 * owns a CompositeSubscription for the life of its view. onDestroyView unsubscribes everything and
 * unbinds, so subscriptions belong between onCreateView and onDestroyView.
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

public abstract class BaseFragment extends me.yokeyword.fragmentation_swipeback.SwipeBackFragment {
    private CompositeSubscription subscriptions;
    private Unbinder unbinder;

    protected BaseFragment() {
    }

    public Realm getRealm() {
        return Application.instance.realm;
    }
    /**
     * Null until onCreateView runs, and unsubscribed after onDestroyView, so anything added after
     * that point is unsubscribed at once.
     */
    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        subscriptions = new CompositeSubscription();
        return attachToSwipeBack(contentView);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        subscriptions.unsubscribe();
        unbinder.unbind();
    }
    protected abstract int getLayoutId();
}
