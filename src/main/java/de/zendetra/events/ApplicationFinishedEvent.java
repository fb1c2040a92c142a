/*
 * Marker event with no data, signalling that the application has finished.
 */
package de.zendetra.events;

public class ApplicationFinishedEvent {
}
