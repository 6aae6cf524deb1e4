/*
 * Handles each constraint state by wrapping it in a ServiceStateAction, publishing that action on
 * the event hub subject and dispatching it to the store, in that order. It then takes the service
 * out of the foreground for unspecified and arguments states.
 */
package app.core

import android.app.Service
import java.util.Objects

internal class ServiceEventHandler<T>(
   private val owner: TrackSortingAction
) :
   Consumer2<ConstraintState> {
   override fun accept(state: ConstraintState) {
      val action = ServiceStateAction(owner.container.getScope(), state)
      (owner.container.stateHolder.getValue() as EventHub).subject.onNext(action)
      owner.container.getStore().dispatch(action)
      val service: Service = Objects.requireNonNull(owner.container)
      when (state) {
         ConstraintState.NoneState -> {}
         is ConstraintState.NamesState -> {}
         is ConstraintState.BoundState -> {}
         ConstraintState.UnspecifiedState -> {
            return service.stopForeground(false)
         }
         is ConstraintState.ArgumentsState -> {
            return service.stopForeground(false)
         }
         is ConstraintState.CompleteState -> if (state.isStrict)
            service.stopForeground(false)
      }
   }
}
