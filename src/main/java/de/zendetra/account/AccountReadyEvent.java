package de.zendetra.account;

import de.zendetra.events.ReadyEvent;

/**
 * AccountService initialization done/failed.
 */
public class AccountReadyEvent extends ReadyEvent {
}
