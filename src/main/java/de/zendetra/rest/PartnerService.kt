/*
 * Callback contract that delivers the partner discount to a listener.
 */
package de.zendetra.rest

import de.zendetra.rest.dto.PartnerDiscount

interface PartnerService {
    fun get(listener: ResponseListener<PartnerDiscount>)
}
