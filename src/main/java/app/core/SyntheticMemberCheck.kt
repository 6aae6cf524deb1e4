/*
 * Holds a reference to Member.isSynthetic, usable as a predicate over reflected members.
 */
package app.core

import java.lang.reflect.Member

val SyntheticMemberCheck = Member::isSynthetic
