/*
 * Declares callbacks for a swipeable list, most of them taking an item position: opening, closing,
 * moving and clicking items, dismissing positions, multi-choice changes, list changes and reaching
 * the first or last item.
 */
package com.misanix.weipaipro.widget;

public interface SwipeListViewListener {
    void onOpened(int position, boolean toRight);

    void onClosed(int position, boolean fromRight);

    void onListChanged();

    void onMove(int position, float x);

    void onStartOpen(int position, int action, boolean right);

    void onStartClose(int position, boolean right);

    void onClickFrontView(int position);

    void onClickBackView(int position);

    void onDismiss(int[] reverseSortedPositions);

    void onChoiceChanged(int position, boolean selected);

    void onChoiceStarted();

    void onChoiceEnded();

    void onFirstListItem();

    void onLastListItem();

    /**
     * The only callback that returns a value; the int it returns is chosen per item position.
     */
    int onChangeSwipeMode(int position);

}
