/*
 * Empty event posted when the user accepts the terms screen.
 */
package de.zendetra.events

class GtcAcceptedEvent
