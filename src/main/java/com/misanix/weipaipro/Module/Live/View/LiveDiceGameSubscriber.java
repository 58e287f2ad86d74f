/*
 * Serves as an RxJava map function that turns each Long tick into the value
 * LiveDiceGamePopupView.access$5700 computes from the captured game and that tick.
 */
package com.misanix.weipaipro.Module.Live.View;

import com.misanix.weipaipro.Model.Entities.DiceGame;
import rx.functions.Func1;

final class LiveDiceGameSubscriber implements Func1 {
    private final DiceGame game;

    private LiveDiceGameSubscriber(DiceGame game) {
        // Captured so every tick is paired with this same game.
        this.game = game;
    }

    public static Func1 create(DiceGame game) {
        return new LiveDiceGameSubscriber(game);
    }

    @Override
    public Object call(Object tick) {
        return LiveDiceGamePopupView.access$5700(game, (Long) tick);
    }
}
