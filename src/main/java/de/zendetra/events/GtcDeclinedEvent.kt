/*
 * Empty event posted when the terms are declined, including by back.
 */
package de.zendetra.events

class GtcDeclinedEvent
