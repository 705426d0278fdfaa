/*
 * Declares an observer registry and dispatcher for actions. Observers are registered and enabled
 * or disabled separately and receive actions through notify. System actions can be mapped back to
 * the user action they report on.
 */
package com.sollario.reader_sdk.component.action;

import android.content.Context;
import android.view.View;

import java.util.Set;

public interface IActionManager {

    void addObserver(final IActionListener observer);

    void disableObserver(final IActionListener observer);

    void enableObserver(final IActionListener observer, final boolean enable);

    void enableObserver(final IActionListener observer);

    Set<IActionListener> getObservers();

    View.OnClickListener getOnActionClickedListener(final Action action);

    void handleNotSupported(final Context context, final Action action);

    void handleNotSupported(final Action action);

    boolean isEnabled(final IActionListener observer);

    void notify(final Action action);

    void removeAllObservers();

    void removeObserver(final IActionListener observer);

    Action.ActionName translateSystemActionToUserAction(final Action systemAction);

    boolean isObserving(final IActionListener observer);
}
