package com.misanix.weipaipro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.misanix.weipaipro.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A screen holding one fragment of the Module-era classes: the fragment's class and arguments come
 * with the intent; framework fragments and support fragments both fill the whole screen. It is the
 * navigation activity the current version runs in, so the current-version screens the middle version
 * opens (UserHomeFragment, LiveVideoFragment) find their host.
 */
public class FragmentActivity extends BaseActivity {
    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGUMENTS = "arguments";

    public static void start(Context context, Class<?> fragmentClass) {
        start(context, fragmentClass, null);
    }

    public static void start(Context context, Class<?> fragmentClass, Bundle arguments) {
        Intent intent = new Intent(context, FragmentActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentClass.getName())
                .putExtra(EXTRA_ARGUMENTS, arguments);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> fragmentClass) {
        start(context, fragmentClass, null);
    }

    public static void startActivity(Context context, Class<?> fragmentClass, Bundle arguments) {
        start(context, fragmentClass, arguments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen here that closes itself (LiveVideoFragment's 关闭 pops it) closes this host with it,
        // as back does at its last fragment, rather than leaving an empty window.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(android.support.v4.app.FragmentManager fm, android.support.v4.app.Fragment f) {
                for (android.support.v4.app.Fragment shown : fm.getFragments()) {
                    if (shown.getId() == android.R.id.content) {
                        return;
                    }
                }
                if (getFragmentManager().findFragmentById(android.R.id.content) == null && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        // After a restart the framework brings the fragment back itself.
        if (savedInstanceState != null) {
            return;
        }
        Bundle arguments = getIntent().getBundleExtra(EXTRA_ARGUMENTS);
        Object fragment;
        try {
            fragment = Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT)).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("no fragment to show", e);
        }
        if (fragment instanceof android.app.Fragment) {
            ((android.app.Fragment) fragment).setArguments(arguments);
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, (android.app.Fragment) fragment).commit();
        } else {
            ((android.support.v4.app.Fragment) fragment).setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, (android.support.v4.app.Fragment) fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * A screen a current-version fragment here posts (as HomeFragment.onPushFragment takes it) opens
     * over this one while it is in front; the home screen behind does not get it. Over a framework
     * fragment (no support fragment to start it over) it opens in a FragmentActivity of its own.
     */
    @Subscribe(priority = 1)
    public void onPushFragment(me.yokeyword.fragmentation.SupportFragment fragment) {
        EventBus.getDefault().cancelEventDelivery(fragment);
        if (getTopFragment() == null) {
            start(this, fragment.getClass(), fragment.getArguments());
        } else {
            start(fragment);
        }
    }
}
