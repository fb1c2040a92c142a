/*
 * Fetches the partner discount with a plain GET to base/partner and parses the reply into
 * PartnerDiscount.
 */
package de.zendetra.rest.impl

import de.zendetra.rest.PartnerService
import de.zendetra.rest.ResponseListener
import de.zendetra.rest.RestClient
import de.zendetra.rest.ServiceBase
import de.zendetra.rest.Uri
import de.zendetra.rest.dto.PartnerDiscount

/**
 * A null token provider is passed to ServiceBase, and get sends no auth headers, unlike the
 * favorites requests.
 */
class PartnerServiceImpl(client: RestClient) : ServiceBase(client, null), PartnerService {
    override fun get(listener: ResponseListener<PartnerDiscount>) {
        Uri.from("https://training-app.example/rest")
                .addPath("partner")
                .toString().let { url ->
            restClient.get(url, PartnerDiscount::class.java, listener)
        }
    }
}
