/*
 * Carries the side menu's OPEN or CLOSE state, compared by value.
 */
package de.zendetra.events

data class SideMenuEvent(val state: State)
