/*
 * Marker event that UpdateService posts through setupFinished when no forced update blocks
 * startup.
 */
package de.zendetra.update;

import de.zendetra.events.ReadyEvent;

public class UpdateReadyEvent extends ReadyEvent {
}
