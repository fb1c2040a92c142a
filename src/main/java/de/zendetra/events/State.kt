/*
 * Two values, OPEN and CLOSE, carried by SideMenuEvent for the menu.
 */
package de.zendetra.events

// side menu.

// [-----------------------------------------------------------------------------------]
enum class State {
    OPEN,
    CLOSE
}
