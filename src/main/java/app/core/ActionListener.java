/*
 * Defines a callback that hands a view to the listener together with an action object. Each nested
 * final class is an empty ActionEvent subtype, so a handler can only tell actions apart by their
 * type.
 */
package app.core;

import android.view.View;

public interface ActionListener {

    boolean onViewAction(final View view, final ActionEvent type);

    /**
     * Action types passed to {@link #onViewAction(View, ActionEvent)}.
     */
    abstract class ActionEvent {
    }

    final class PlayAction extends ActionEvent {
    }

    final class PauseAction extends ActionEvent {
    }

    final class StopAction extends ActionEvent {
    }

    final class SeekAction extends ActionEvent {
    }

    final class VolumeAction extends ActionEvent {
    }

    final class EventBuilder extends ActionEvent {
    }

    final class RepeatAction extends ActionEvent {
    }
}
