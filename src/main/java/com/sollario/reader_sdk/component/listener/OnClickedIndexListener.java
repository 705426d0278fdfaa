package com.sollario.reader_sdk.component.listener;

import android.view.View;

/**
 * Abstract class to assist on Click Listeners to determine the index clicked.
 */
public abstract class OnClickedIndexListener implements View.OnClickListener {

    /**
     * Routes every click through getIndex(v), so subclasses only need to implement onClick(View,
     * int).
     */
    @Override
    public void onClick(View v) {
        onClick(v, getIndex(v));
    }

    /**
     * Retrieve the targeted index of the View that was clicked.
     *
     * @param v View.
     * @return Indexed clicked on.
     */
    public int getIndex(View v) {
        // By default this returns -1, so subclasses that don't override it get -1 as the position.
        return -1;
    }

    /**
     * Perform on click actions here.
     *
     * @param v        View.
     * @param position Index position clicked on.
     */
    public abstract void onClick(View v, int position);

}
