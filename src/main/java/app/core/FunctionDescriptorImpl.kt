/*
 * Builds a declaration-kind, non-suspend function descriptor whose name, parent and visibility
 * come from the screen, and a non-null second screen sets isScreenReceiver.
 */
package app.core

class FunctionDescriptorImpl(
    ref: DeclarationRef,
    screen: ParentScreen,
    secondScreen: ParentScreen?,
    flags: FlagSet
) : FunctionDescriptorBase(
    ref,
    TrackCollection.EMPTY,
    screen.name(),
    screen.parent(),
    isScreenReceiver = secondScreen != null,
    flags.flags(),
    screen.visibility(),
    null,
    kind = Conductor.Kind.DECLARATION,
    isSuspend = false,
    inlineClassRepresentation = null
)
