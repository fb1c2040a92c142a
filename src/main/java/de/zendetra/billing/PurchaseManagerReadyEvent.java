package de.zendetra.billing;

import de.zendetra.events.ReadyEvent;

/**
 * Posted once the store connection is set up, or has failed to be.
 */
public class PurchaseManagerReadyEvent extends ReadyEvent {
}
