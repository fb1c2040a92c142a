/*
 * Event type AdsService hands back as its ready event.
 */
package de.zendetra.ads

import de.zendetra.events.ReadyEvent

class AdsReadyEvent : ReadyEvent()
