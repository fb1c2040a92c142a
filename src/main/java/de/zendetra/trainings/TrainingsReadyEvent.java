/*
 * Marker ReadyEvent subtype with no fields; its class alone tells listeners which setup finished.
 */
package de.zendetra.trainings;

import de.zendetra.events.ReadyEvent;

public class TrainingsReadyEvent extends ReadyEvent {
}
