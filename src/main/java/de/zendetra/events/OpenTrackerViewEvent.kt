/*
 * Empty marker event, with no data; only its type carries meaning.
 */
package de.zendetra.events

class OpenTrackerViewEvent
