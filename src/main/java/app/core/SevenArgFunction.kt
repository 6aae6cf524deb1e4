/*
 * Generic type with seven parameter types and a result type, declaring no members.
 */
package app.core

interface SevenArgFunction<
    P1,
    P2,
    P3,
    P4,
    P5,
    P6,
    P7,
    R,
    >
