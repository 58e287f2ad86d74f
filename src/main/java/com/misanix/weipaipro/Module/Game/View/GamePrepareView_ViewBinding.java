/*
 * Connects a GamePrepareView to its inflated layout. The constructor looks up each required child
 * by id into the view's fields and attaches click listeners that call onPrepareStart, onSelectGame
 * and onCloseGameContainer. unbind reverses this by nulling the fields and detaching the
 * listeners, and it can succeed only once.
 */
package com.misanix.weipaipro.Module.Game.View;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

/**
 * 游戏
 */

public class GamePrepareView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared and makes a second unbind
     * throw.
     */
    private GamePrepareView target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View prepareStartView;
    private View selectGameView;
    private View selectContainerCloseView;

    public GamePrepareView_ViewBinding(final GamePrepareView target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has a different type; the quoted string names
        // the field in that error message.
        target.shareGroup = Utils.findRequiredViewAsType(source, R.id.prepare_group, "field 'shareGroup'", RadioGroup.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.prepare_title, "field 'titleView'", EditText.class);
        target.addressView = Utils.findRequiredViewAsType(source, R.id.prepare_address, "field 'addressView'", TextView.class);
        target.gamesContainer = Utils.findRequiredViewAsType(source, R.id.games_container, "field 'gamesContainer'", FrameLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.game_grid_view, "field 'gridView'", GridView.class);
        target.gameSelectCrossView = Utils.findRequiredViewAsType(source, R.id.game_select_cross, "field 'gameSelectCrossView'", TextView.class);
        target.gameSelectVerticalView = Utils.findRequiredViewAsType(source, R.id.game_select_vertical, "field 'gameSelectVerticalView'", TextView.class);
        target.selectedGameName = Utils.findRequiredViewAsType(source, R.id.selected_game_name, "field 'selectedGameName'", TextView.class);

        view = Utils.findRequiredView(source, R.id.prepare_start, "method 'onPrepareStart'");
        prepareStartView = view;
        // The debouncing listener drops a click that arrives right after another one, so a double
        // tap cannot start two shares or two fetches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrepareStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_game, "method 'onSelectGame'");
        selectGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectGame();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_container_close, "method 'onCloseGameContainer'");
        selectContainerCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseGameContainer();
            }
        });
    }

    @Override
    public void unbind() {
        GamePrepareView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are reset, so a repeated call fails at the guard
        // above rather than touching fields that are already null.
        this.target = null;

        target.shareGroup = null;
        target.titleView = null;
        target.addressView = null;
        target.gamesContainer = null;
        target.gridView = null;
        target.gameSelectCrossView = null;
        target.gameSelectVerticalView = null;
        target.selectedGameName = null;

        // Removing the listeners stops the views from keeping the unbound target reachable through
        // their click callbacks.
        prepareStartView.setOnClickListener(null);
        prepareStartView = null;
        selectGameView.setOnClickListener(null);
        selectGameView = null;
        selectContainerCloseView.setOnClickListener(null);
        selectContainerCloseView = null;
    }
}
